/*
 * Blocking task that opens the URL, decodes the response stream into a Bitmap and closes the
 * stream on return or exception.
 */
package app.jalvofen.ui;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Callable;

/**
 * Loads a bitmap from a URL.
 */
public final class BitmapLoader implements Callable {
    public final URL url;

    public BitmapLoader(URL url) {
        this.url = url;
    }

    @Override
    public final Object call() throws IOException {
        URLConnection connection = url.openConnection();
        try (InputStream stream = connection.getInputStream()) {
            // Returns null when the data cannot be decoded as an image.
            return BitmapFactory.decodeStream(stream);
        }
    }
}
