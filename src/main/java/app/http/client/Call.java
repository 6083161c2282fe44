package app.http.client;

import async.Callback;
import calls.RealCall;

/**
 * A single request execution that can be run synchronously or queued, and cancelled.
 */
public abstract interface Call extends Cloneable {

  public void enqueue(Callback result);

  public void cancel();

  public HttpResponse2 request();

  public boolean isCanceled();

  public Response execute();

  /**
   * Builds a RealCall for one request; each call gets its own instance.
   */
  interface Factory {
    RealCall create(
            HttpResponse2 request);
  }
}
