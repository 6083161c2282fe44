/*
 * An RxJava function that takes a settings response, switches the item with key 64 on or off, and
 * sends the whole response back through the repository. With no item list, or no item with that
 * key, it returns an already-completed Completable and sends nothing.
 */
package app.settings;

import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse;
import com.cydeto.jalvofen.retrofit.pojo.SettingsItem;

import io.reactivex.rxjava3.core.Completable;

import filters.ItemFilter;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;


import app.api.CardsRepository;

import io.reactivex.rxjava3.functions.Function;

public final class EnableSettingUpdater implements Function {
    public final CardsRepository repository;

    /**
     * Written into the item as 1 when true and 0 when false.
     */
    public final boolean enabled;

    public EnableSettingUpdater(CardsRepository repository, boolean enabled) {
        this.enabled = enabled;
        this.repository = repository;
    }

    // Sets the matched item's value and saves it back after the remaining filtered items.
    @Override
    public final Object apply(Object object) {
        Object result;
        update: {
            GetSettingsResponse response = (GetSettingsResponse)object;
            List settingItems = response.getItems();
            if (settingItems != null) {
                // Only the first item accepted by SettingKeyMatcher is changed.
                SettingsItem settingItem = (SettingsItem)ListSearch.findFirst(settingItems, new SettingKeyMatcher(64));
                if (settingItem != null) {
                    // The value changes in place before filtering, so ItemFilter sees the updated
                    // item.
                    settingItem.setValue(this.enabled ? 1 : 0);
                    ItemFilter filter = new ItemFilter();
                    Observable source = Observable.fromIterable(settingItems);
                    // blockingGet waits on the calling thread until the filtered list is complete.
                    Collection remainingItems = (Collection) source.filter(filter).toList().blockingGet();
                    LinkedList list = new LinkedList<>(remainingItems);
                    list.add(settingItem);
                    response.setItems(list);
                    Integer key = response.getKey();
                    // The response's own key goes with it. For example, enabled true with items
                    // [key 5, key 64] sends the kept items followed by item 64 with value 1.
                    result = repository.updateSettings(key, response);
                    break update;
                }
            }

            result = Completable.complete();
        }

        return result;
    }
}
