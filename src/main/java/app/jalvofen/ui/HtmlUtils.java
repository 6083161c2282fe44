/*
 * Static helpers that render an HTML string to a Spanned in legacy mode and fail a
 * CompletableFuture with a given exception.
 */
package app.jalvofen.ui;

import android.text.Html;
import android.text.Spanned;

import java.util.concurrent.CompletableFuture;

public final class HtmlUtils {
    public static Spanned fromHtml(final String string) {
        return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void completeExceptionally(CompletableFuture future, Throwable e) {
        future.completeExceptionally(e);
    }
}
