package app.http.client;

import okhttp3.Response;

/**
 * Single-method interface, so a lambda can be used as an interceptor.
 */
public interface Interceptor {
    Response intercept(okhttp3.Interceptor.Chain chain);
}
