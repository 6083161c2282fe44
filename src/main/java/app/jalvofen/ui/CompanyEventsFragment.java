/*
 * Shows a paged list of company event news and loads later pages from the backend as the user
 * scrolls down. onCreate builds one HTTP client and one Retrofit service per fragment.
 * onCreateView builds the list, either reusing items kept by onDestroyView or requesting the
 * starting page. Every request goes through loadPage. Its callback appends the results to the
 * adapter, or on an error status or failure moves pageNumber back by one. pageNumber and
 * canLoadMore are shared by the scroll listener and that callback, and a scroll-started load
 * clears canLoadMore until its callback runs.
 */
package app.jalvofen.ui;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.NewsAdapter;
import api.GkGazoilClient;
import app.network.BackendUrl;
import app.features.Utils;
import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.gkgazoil.R;

public class CompanyEventsFragment extends HiltCompanyEventsFragmentBase {

    /**
     * Owns the list on screen; loadPage appends to its items, and onDestroyView keeps them in
     * newsItems.
     */
    public NewsAdapter adapter;
    /**
     * Items kept from the previous view, so a rebuilt view shows them without a request; null
     * until a view is first destroyed.
     */
    public List<NewsItem> newsItems;
    public LinearProgressIndicator progressIndicator;
    /**
     * Page last requested; set from the "page" argument, and left at 0 when there are no
     * arguments.
     */
    public int pageNumber;
    /**
     * True when a scroll may start a load, that is, when no scroll-started request is pending.
     */
    public boolean canLoadMore;

    public GkGazoilClient eventsService;
    public OkHttpClient httpClient;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            pageNumber = bundle.getInt("page");
        }
        // Allows 20 s to connect, 20 s per write and 30 s per read; eventsService sends every
        // request of this fragment through this client.
        OkHttpClient baseClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(20L, unit);
        clientBuilder.writeTimeout(20L, unit);
        clientBuilder.readTimeout(30L, unit);
        httpClient = clientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        Objects.requireNonNull(httpClient, "client == null");
        retrofitBuilder.client(httpClient);
        retrofitBuilder.baseUrl(BackendUrl.INSTANCE.of(getString(R.string.gk_jalvofen_base_url)));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        eventsService = retrofitBuilder.build().create(GkGazoilClient.class);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment outlives its view, so the list kept here lets the next onCreateView show it
        // again. adapter is set in onCreateView, which runs before this.
        newsItems = adapter.items;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_company_events, container, false);

        progressIndicator = view.findViewById(R.id.type_company_events_fragment__progress_indicator);

        RecyclerView recyclerView = view.findViewById(R.id.type_company_events_fragment__recycler_view);
        recyclerView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        canLoadMore = true;

        adapter = new NewsAdapter(getActivity());
        // A non-empty kept list is reused as the same object, so later pages append to it.
        adapter.items = newsItems != null && !newsItems.isEmpty() ? newsItems : new ArrayList<>();
        recyclerView.setAdapter(adapter);

        // requests the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Visible count plus first visible position reaching the total means the last
                    // row is on screen: 4 rows visible from position 6 of 10 gives 10 >= 10.
                    if (canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Cleared before the request so further scroll events start no duplicate
                        // load. A successful response or a failure sets it back.
                        canLoadMore = false;
                        // Pre-increment moves the field to the next page, and back if that request
                        // later fails.
                        loadPage(++pageNumber);
                    }
                }
            }
        });

        // Null or empty means nothing was loaded before, and the list starts again from the
        // argument page. Otherwise the restored list is shown and no request is made.
        if (newsItems == null || newsItems.isEmpty()) {
            // The argument page is read again so an empty rebuilt view restarts from it rather
            // than from a page the scroll reached.
            if (getArguments() != null) pageNumber = getArguments().getInt("page");
            // This first load is not incremented. If it fails, pageNumber drops by one, so with
            // page 1 the field becomes 0 and the next scroll asks for page 1 again.
            loadPage(pageNumber);
        } else {
            progressIndicator.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Shows the progress indicator and requests one page of the events section, whose id is an
     * integer resource. The parameter shadows the field, so the callbacks write the field through
     * CompanyEventsFragment.this.
     */
    public final void loadPage(int pageNumber) {
        progressIndicator.setVisibility(View.VISIBLE);
        eventsService.getNewsPage(pageNumber, getResources().getInteger(R.integer.SECTION_EVENTS))
                .enqueue(new Callback<List<NewsItem>>() {
                    // An error status has no body: as on a failure, the page goes back and
                    // canLoadMore is set again.
                    @Override
                    public final void onResponse(Call<List<NewsItem>> call, Response<List<NewsItem>> response) {
                        if (response.body() != null) {
                            // index is the old size, so only the new rows are announced: 20 items
                            // plus 10 received calls notifyItemRangeInserted(20, 10). An empty
                            // page inserts nothing and keeps pageNumber advanced.
                            int index = adapter.items.size();
                            adapter.items.addAll(response.body());
                            adapter.notifyItemRangeInserted(index, adapter.items.size() - index);

                            progressIndicator.setVisibility(View.GONE);
                            canLoadMore = true;
                        } else {
                            progressIndicator.setVisibility(View.GONE);
                            CompanyEventsFragment.this.pageNumber = pageNumber - 1;
                            canLoadMore = true;
                        }
                    }

                    // On failure the page goes back and canLoadMore is set again, so the next
                    // scroll requests the same page.
                    @Override
                    public final void onFailure(Call<List<NewsItem>> call, Throwable t) {
                        Utils.logException(t);
                        progressIndicator.setVisibility(View.GONE);
                        CompanyEventsFragment.this.pageNumber = pageNumber - 1;
                        canLoadMore = true;
                    }
                });
    }
}
