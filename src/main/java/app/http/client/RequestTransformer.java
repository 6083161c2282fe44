package app.http.client;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Single-method interface, so a lambda can be used as a transformer.
 */
public interface RequestTransformer {
    Response transform(Interceptor.Chain request);
}
