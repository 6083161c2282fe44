/*
 * Base for the request bodies in this package: each subclass names a media type and writes its
 * bytes to an okio sink, and may override the default unknown length.
 */
package app.http.client;

import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;

public abstract class RequestBody {
  public static final RequestBody.Companion Companion = new RequestBody.Companion();

  public abstract MediaType contentType();

  // -1 means the length is not known in advance.
  public long contentLength() {
    return -1;
  }

  public abstract void writeTo(BufferedSink sink) throws IOException;

  public static final class Companion {
  }
}
