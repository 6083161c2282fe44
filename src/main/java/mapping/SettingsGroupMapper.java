package mapping;

import app.settings.ListSearch;
import app.settings.ResponseKeyMatcher;

import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * Picks the settings group with key 3, the one holding the e-mail receipt item.
 */
public final class SettingsGroupMapper implements Function<List<GetSettingsResponse>, GetSettingsResponse> {
    @Override
    public GetSettingsResponse apply(List<GetSettingsResponse> settings) {
        return ListSearch.findFirst(settings, new ResponseKeyMatcher(3));
    }
}
