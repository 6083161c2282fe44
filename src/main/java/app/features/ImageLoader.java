/*
 * Decodes a base64 image string on a new background thread, then posts the bitmap to an ImageView
 * and hides a progress indicator on the UI thread. load and loadBase64Image behave the same.
 */
package app.features;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import imaging.ImageUpdateRunnable;

public final class ImageLoader {
    // loadBase64Image under the name the promotions list calls.
    public static void load(Activity activity, String base64, ImageView imageView, CircularProgressIndicator circularProgressIndicator) {
        loadBase64Image(activity, base64, imageView, circularProgressIndicator);
    }

    public static void loadBase64Image(Activity activity, String base64, ImageView imageView, CircularProgressIndicator circularProgressIndicator) {
        // A null activity, string or view returns at once without starting the thread, and the
        // indicator stays as it is.
        if (activity == null || base64 == null || imageView == null) return;
        try {
            (new Thread() {
                public void run() {
                    try {
                        // Malformed base64 throws IllegalArgumentException, which the catch below
                        // logs.
                        final byte[] bytes = Base64.decode(base64, Base64.CRLF);
                        // decodeByteArray gives null for bytes that are not an image, and that
                        // null is passed on to the update.
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        activity.runOnUiThread(new ImageUpdateRunnable(1, imageView, bitmap));
                    } catch (Exception e) {
                        Log.e("MyLogs", "Error", e);
                    } finally {
                        // Runs when decoding has finished, so the indicator is hidden whether or
                        // not the image loads.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                circularProgressIndicator.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // This outer catch covers only creating and starting the thread; decoding errors are
            // handled inside run.
            Log.e("MyLogs", "Error", e);
            return;
        }
    }
}
