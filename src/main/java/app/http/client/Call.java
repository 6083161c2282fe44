/*
 * One HTTP call over okhttp types: execute runs it in place and enqueue reports through a
 * Callback, while Factory makes a RealCall per Request.
 */
package app.http.client;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

public abstract interface Call extends Cloneable {

  public void enqueue(Callback callback);

  public void cancel();

  public Request request();

  public boolean isCanceled();

  public Response execute();

  interface Factory {
    RealCall create(
            Request request);
  }
}
