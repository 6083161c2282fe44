/*
 * Builds a Ktor request for a URL. As a predicate, it accepts a settings response with key 3.
 */
package app.settings;

import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse;

import kotlin.jvm.functions.Function1;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.HttpRequestKt;

import io.reactivex.rxjava3.functions.Predicate;

public final class SettingsRequestFactory implements Predicate {

    public static HttpRequestBuilder buildUrlRequest(String url, Function1 feature) {
        HttpRequestBuilder httpRequest = new HttpRequestBuilder();
        HttpRequestKt.url(httpRequest, url);
        // The block runs after the URL is set, so it can read or override it.
        feature.invoke(httpRequest);
        return httpRequest;
    }

    @Override
    public boolean test(Object object) {
        return ((GetSettingsResponse)object).getKey().equals(3);
    }
}
