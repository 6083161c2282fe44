package imaging;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a decoded bitmap in its view; ImageLoader posts it to the UI thread (kind 1).
 */
public final class ImageUpdateRunnable implements Runnable {
    public final int kind;
    public final ImageView imageView;
    public final Bitmap bitmap;

    public ImageUpdateRunnable(int kind, ImageView imageView, Bitmap bitmap) {
        this.kind = kind;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }
}
