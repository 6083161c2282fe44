package filters;

import com.cydeto.jalvofen.retrofit.pojo.SettingsItem;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Keeps every settings item except the e-mail receipt one (key 64), which EnableSettingUpdater
 * appends again after changing it.
 */
public final class ItemFilter implements Predicate<SettingsItem> {
    @Override
    public boolean test(SettingsItem item) {
        return !Integer.valueOf(64).equals(item.getKey());
    }
}
