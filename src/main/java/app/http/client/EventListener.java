/*
 * Per-call listener base with an empty NONE instance and a factory keyed by Call.
 */
package app.http.client;

public abstract class EventListener {
  public static final EventListener NONE = new EventListener() {
  };

  public interface Factory {
    EventListener create(Call call);
  }
}
