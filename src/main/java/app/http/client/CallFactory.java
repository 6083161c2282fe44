package app.http.client;

/**
 * Creates a call for a request together with its result holder.
 */
public interface CallFactory {

  HttpResponse2 newCall(HttpRequest request, Response result);

  CallFactoryCompanion Companion = new CallFactoryCompanion();
}
