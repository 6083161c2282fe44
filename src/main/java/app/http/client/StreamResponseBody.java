package app.http.client;

import buffer.ByteSource;
import buffer.MemoryBuffer;

/**
 * Response body backed by a source, with its type and length supplied by the caller.
 */
public final class StreamResponseBody extends ResponseEvent {

  public final ByteSource source;
  public final MediaType contentType;
  public final long length;

  /**
   * The source is received as a MemoryBuffer but exposed only as a ByteSource.
   */
  public StreamResponseBody(
      MediaType contentType,
      long length,
      MemoryBuffer source) {
    this.source = source;
    this.contentType = contentType;
    this.length = length;
  }

  @Override
  public final long contentLength() {
    // Returns the length given to the constructor; it is never checked against the source.
    return length;
  }

  @Override
  public final MediaType contentType() {
    return contentType;
  }

  @Override
  public final ByteSource source() {
    return source;
  }
}
