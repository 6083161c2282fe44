/*
 * Wraps an okio Buffer as an okhttp ResponseBody whose media type and length are fixed at
 * construction. source() returns the same Buffer on each call, so whatever one reader consumes is
 * gone for the next.
 */
package app.http.client;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class StreamResponseBody extends ResponseBody {

  public final BufferedSource source;
  public final MediaType contentType;
  public final long length;

  /**
   * The source is received as a Buffer but exposed only as a BufferedSource.
   */
  public StreamResponseBody(
      MediaType contentType,
      long length,
      Buffer source) {
    this.source = source;
    this.contentType = contentType;
    this.length = length;
  }

  @Override
  public final long contentLength() {
    // Returned as given; okhttp reads -1 as an unknown length.
    return length;
  }

  @Override
  public final MediaType contentType() {
    return contentType;
  }

  @Override
  public final BufferedSource source() {
    return source;
  }
}
