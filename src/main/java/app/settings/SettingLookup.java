/*
 * Picks one setting out of a list of settings responses: the response with key 3, then its item
 * with key 64, wrapped in a Maybe. Any missing step gives an empty Maybe: no matching response, a
 * null item list, or no matching item.
 */
package app.settings;

import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse;
import com.cydeto.jalvofen.retrofit.pojo.SettingsItem;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeEmpty;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeJust;

public final class SettingLookup implements Function {
    public final int responseKey;
    public final int settingKey;

    public SettingLookup() {
        // Both keys are fixed in the constructor and cannot be chosen by callers.
        this.responseKey = 3;
        this.settingKey = 64;
    }

    @Override
    public final Object apply(Object object) {
        Object result;
        lookup: {
            List responses = (List)object;
            GetSettingsResponse response = (GetSettingsResponse)ListSearch.findFirst(responses, new ResponseKeyMatcher(responseKey));
            if (response != null) {
                List responseItems = response.getItems();
                if (responseItems != null) {
                    SettingsItem settingItem = (SettingsItem)ListSearch.findFirst(responseItems, new SettingKeyMatcher(settingKey));
                    if (settingItem != null) {
                        // The found item itself is emitted, so changes to it affect the response
                        // it came from.
                        result = new MaybeJust<>(settingItem);
                        break lookup;
                    }
                }
            }

            result = MaybeEmpty.INSTANCE;
        }

        return result;
    }
}
