package app.http.client;

import cookies.NoCookies;

import java.util.List;

/**
 * Stores cookies from responses and supplies them for later requests.
 */
public abstract interface CookieJar {
    /**
     * Interface fields are implicitly static, so every jar shares this one instance.
     */
    public final NoCookies NO_COOKIES = new NoCookies();

    void saveFromResponse(CollectionsHelper request, List<Cookie> cookie);

    void loadForRequest(CollectionsHelper request);

}
