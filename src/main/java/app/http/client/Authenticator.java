package app.http.client;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers an authentication challenge with the request to retry or null.
 */
public interface Authenticator {

  Request authenticate(Route route, Response response);

  okhttp3.Authenticator.Companion Companion = okhttp3.Authenticator.Companion;
}
