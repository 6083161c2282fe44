/*
 * Request body that writes a slice of a byte array, length bytes starting at offset, and reports
 * that length up front with a media type fixed at construction.
 */
package app.http.client;

import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;

public final class ByteArrayBody extends RequestBody {

  public final byte[] content;

  public final MediaType contentType;

  public final int length;
  public final int offset;

  public ByteArrayBody(MediaType contentType, byte[] content, int length, int offset) {
    this.content = content;
    this.contentType = contentType;
    this.length = length;
    this.offset = offset;
  }

  @Override
  public final long contentLength() {
    return length;
  }

  @Override
  public final MediaType contentType() {
    return contentType;
  }

  @Override
  public final void writeTo(BufferedSink sink) throws IOException {
    // offset plus length must lie within content.
    sink.write(content, offset, length);
  }
}
