/*
 * RxJava consumer for the image load result: a Bitmap is shown in the image view, then the loading
 * indicator is hidden either way.
 */
package app.jalvofen.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the loaded bitmap, if any, and hides the progress indicator.
 */
public final class BitmapDisplayConsumer implements Consumer<Object> {
    public final ImageView imageView;
    public final CircularProgressIndicator loadingIndicator;

    public BitmapDisplayConsumer(ImageView imageView,
                                 CircularProgressIndicator loadingIndicator) {
        this.imageView = imageView;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public final void accept(Object o) {
        // A non-Bitmap value throws ClassCastException here; null passes the cast.
        Bitmap result = (Bitmap) o;
        if (result != null) {
            imageView.setImageBitmap(result);
            imageView.setVisibility(View.VISIBLE);
        }
        // Outside the null check, so a null result still removes the spinner.
        loadingIndicator.setVisibility(View.GONE);
    }
}
