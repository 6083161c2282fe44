package app.http.client;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Creates a call for a request together with its result holder.
 */
public interface CallFactory {

  Request newCall(Route request, Response result);

  Authenticator.Companion Companion = Authenticator.Companion;
}
