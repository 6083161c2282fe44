/*
 * Puts a decoded bitmap into its ImageView and removes the progress indicator from the layout.
 * ImageLoaderThread decodes off the main thread and posts this runnable with runOnUiThread, so
 * both view changes happen on the UI thread.
 */
package adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ImageApplyRunnable implements Runnable {
    public final ImageView imageView;
    public final Bitmap bitmap;
    public final CircularProgressIndicator progressIndicator;

    public ImageApplyRunnable(Bitmap bitmap, ImageView imageView, CircularProgressIndicator progressIndicator) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
        progressIndicator.setVisibility(View.GONE);
    }
}
