/*
 * Accepts a settings response whose key equals the given int.
 */
package app.settings;

import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse;

import io.reactivex.rxjava3.functions.Predicate;

public final class ResponseKeyMatcher implements Predicate {
    public final int key;

    public ResponseKeyMatcher(int key){
        this.key = key;
    }

    @Override
    public final boolean test(Object object) {
        // A null response key throws NullPointerException.
        return ((GetSettingsResponse)object).getKey().equals(key);
    }
}
