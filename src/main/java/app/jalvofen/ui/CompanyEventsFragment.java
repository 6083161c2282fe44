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
import app.features.Utils;
import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.gkgazoil.R;

/**
 * Event news list that loads one page per request. The page number comes from the fragment
 * arguments, and the loaded items outlive the view through newsItems.
 */
public class CompanyEventsFragment extends HiltInjectedBaseFragment {

    public NewsAdapter adapter;
    public List<NewsItem> newsItems;
    public LinearProgressIndicator progressIndicator;
    public int pageNumber;
    public boolean canLoadMore;

    public GkGazoilClient eventsService;
    public cg.x_2 httpClient;

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        BaseBundle bundle = y;
        if (bundle != null) {
            // A missing "page" key reads as 0, so paging then starts from page 0.
            pageNumber = bundle.getInt("page");
        }
        // The three timeouts are 20, 20 and 30 seconds, the same values FragmentEventConsumer uses
        // for its client.
        cg.x_2 baseClient = new cg.x_2();
        cg.x_2.a_2 clientBuilder = new cg.x_2.a_2(baseClient);
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.a(20L, unit);
        clientBuilder.c(20L, unit);
        clientBuilder.b(30L, unit);
        httpClient = new cg.x_2(clientBuilder);

        dh.g0_2.b_2 retrofitBuilder = new dh.g0_2.b_2();
        cg.x_2 client = httpClient;
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.b = client;
        retrofitBuilder.b(getString(R.string.gk_jalvofen_base_url));
        retrofitBuilder.a(fh.a_2.c());
        eventsService = retrofitBuilder.c().b(GkGazoilClient.class);
    }

    @Override
    public final void H() {
        super.H();
        // Keeps the adapter's list so the next onCreateView can reuse it without reloading.
        newsItems = adapter.items;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_company_events, container, false);

        progressIndicator = view.findViewById(R.id.type_company_events_fragment__progress_indicator);

        RecyclerView recyclerView = view.findViewById(R.id.type_company_events_fragment__recycler_view);
        recyclerView.setHasFixedSize(false);

        getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);

        canLoadMore = true;

        adapter = new NewsAdapter(i());
        // A non-empty saved list is reused as the same instance, so new pages keep appending to
        // it. An empty or null one is replaced by a fresh list.
        adapter.items = newsItems != null && !newsItems.isEmpty() ? newsItems : new ArrayList<>();
        recyclerView.setAdapter(adapter);

        // requests the next page once the list is scrolled to its end
        recyclerView.i(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    int visibleItemCount = layoutManager.x();
                    int totalItemCount = layoutManager.B();
                    int pastVisibleItems = layoutManager.Q0();

                    // Fires once the last row is reached. For example, 5 visible plus 15 past
                    // gives 20, which is at least a total of 20.
                    if (canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        // Cleared before the request so further scroll events start no duplicate
                        // load. Only a successful response sets it back.
                        canLoadMore = false;
                        // Pre-increment moves the field to the next page even if that request
                        // later fails.
                        loadPage(++pageNumber);
                    }
                }
            }
        });

        // Null means nothing was loaded before. Otherwise the restored list is shown and no
        // request is made.
        if (newsItems == null) {
            loadPage(pageNumber);
        } else {
            progressIndicator.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Shows the indicator and requests one page of the events section. Results are appended to the
     * adapter's current list.
     */
    public final void loadPage(int pageNumber) {
        progressIndicator.setVisibility(View.VISIBLE);
        eventsService.getNewsPage(pageNumber, o().getInteger(R.integer.SECTION_EVENTS))
                .C(new dh.d_2<List<NewsItem>>() {
                    // When response.b is null, nothing changes: the indicator stays visible and
                    // canLoadMore stays false.
                    @Override
                    public final void a(dh.b_2<List<NewsItem>> call, dh.f0_2<List<NewsItem>> response) {
                        if (response.b != null) {
                            // Taken before addAll, so it is the first appended position. For
                            // example, 20 rows already shown gives 20.
                            int index = adapter.items.size();
                            adapter.items.addAll(response.b);
                            adapter.a.d(index, adapter.items.size(), null);

                            progressIndicator.setVisibility(View.GONE);
                            canLoadMore = true;
                        }
                    }

                    // On failure canLoadMore stays false, so scrolling requests no more pages.
                    @Override
                    public final void b(dh.b_2<List<NewsItem>> call, Throwable t) {
                        CompanyEventsFragment.this.getContext();
                        Utils.logException(t);
                        progressIndicator.setVisibility(View.GONE);
                    }
                });
    }
}
