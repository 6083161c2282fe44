/*
 * Downloads one news image on its own thread. It opens the URL, decodes the stream into a Bitmap
 * and, when decoding gives a bitmap, hands it to ImageApplyRunnable on the UI thread. On any
 * exception it logs the message and only hides the progress indicator, leaving the image view as
 * it was.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.io.InputStream;
import java.net.URL;

public final class ImageLoaderThread extends Thread {
    public final NewsAdapter adapter;
    public final URL url;
    public final ImageView imageView;
    public final CircularProgressIndicator progressIndicator;

    public ImageLoaderThread(NewsAdapter adapter,
                             URL url,
                             ImageView imageView,
                             CircularProgressIndicator progressIndicator) {
        this.adapter = adapter;
        this.url = url;
        this.imageView = imageView;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public void run() {
        // Try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream stream = url.openConnection().getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // decodeStream returns null for data it cannot decode; then no runnable is posted and
            // the progress indicator keeps its state.
            if (bitmap != null) {
                adapter.activity.runOnUiThread(new ImageApplyRunnable(bitmap, imageView, progressIndicator));
            }
        } catch (Exception e) {
            Log.d("MyLogs", "Image not found " + e.getLocalizedMessage());
            // Views may only be touched on the UI thread.
            adapter.activity.runOnUiThread(() -> progressIndicator.setVisibility(View.GONE));
        }
    }
}
