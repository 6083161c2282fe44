/*
 * Accepts a settings item whose key equals the given int.
 */
package app.settings;

import com.cydeto.jalvofen.retrofit.pojo.SettingsItem;

import io.reactivex.rxjava3.functions.Predicate;

public final class SettingKeyMatcher implements Predicate {
    public final int key;

    public SettingKeyMatcher (int key){
        this.key = key;
    }

    @Override
    public final boolean test(Object object) {
        // A null item key throws NullPointerException.
        return ((SettingsItem)object).getKey().equals(key);
    }
}
