package app.http.client;

import chain.HttpRequestBuilder;

/**
 * Single-method interface, so a lambda can be used as a transformer.
 */
public interface RequestTransformer {
    Response transform(HttpRequestBuilder request);
}
