/*
 * Request body backed by an okio ByteString that writes the whole string and reports its size as
 * the content length, with the media type fixed at construction.
 */
package app.http.client;

import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;
import okio.ByteString;

public final class ByteStringBody extends RequestBody {

  public final ByteString content;

  public final MediaType contentType;

  public ByteStringBody(MediaType contentType, ByteString content) {
    this.content = content;
    this.contentType = contentType;
  }

  @Override
  public final long contentLength() {
    return content.size();
  }

  @Override
  public final MediaType contentType() {
    return contentType;
  }

  @Override
  public final void writeTo(BufferedSink sink) throws IOException {
    // Writes every byte, matching the size given by contentLength.
    sink.write(content);
  }
}
