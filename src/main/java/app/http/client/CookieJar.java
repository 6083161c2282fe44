/*
 * Cookie storage contract keyed by HttpUrl; NO_COOKIES re-exposes okhttp's jar that keeps nothing.
 */
package app.http.client;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public abstract interface CookieJar {
    public final okhttp3.CookieJar NO_COOKIES = okhttp3.CookieJar.NO_COOKIES;

    void saveFromResponse(HttpUrl url, List<Cookie> cookies);

    void loadForRequest(HttpUrl url);

}
