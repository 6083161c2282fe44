package app.jalvofen.ui;

import adapters.NewsAdapter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;
import app.features.Utils;
import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.gkgazoil.R;

/**
 * Paged news list. The starting page comes from the "page" argument, and later pages load as the
 * list is scrolled down.
 */
public class NewsFragment2 extends HiltInjectedFragmentB {
    private static final String PAGE_ARG = "page";

    public int pageNumber;
    public List<NewsItem> news;
    public LinearProgressIndicator progressIndicator;
    public NewsAdapter newsAdapter;
    public cg.x_2 httpClient;
    public ApiService newsApi;
    public boolean canLoadMore;

    public NewsFragment2() {
    }

    @Override
    public final void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);

        BaseBundle arguments = this.y;
        if (arguments != null) {
            // A missing "page" key makes getInt return 0. Without arguments at all, pageNumber
            // also stays 0.
            pageNumber = arguments.getInt(PAGE_ARG);
        }

        cg.x_2 defaultClient = new cg.x_2();
        cg.x_2.a_2 clientBuilder = new cg.x_2.a_2(defaultClient);
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts of 20, 20 and 30 seconds are set on the builder before the client is built.
        clientBuilder.a(20L, unit);
        clientBuilder.c(20L, unit);
        clientBuilder.b(30L, unit);
        this.httpClient = new cg.x_2(clientBuilder);

        dh.g0_2.b_2 retrofitBuilder = new dh.g0_2.b_2();
        cg.x_2 client = this.httpClient;
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.b = client;
        retrofitBuilder.b(p(R.string.gk_jalvofen_base_url));
        retrofitBuilder.a(fh.a_2.c());
        // Built once per fragment creation and reused for every page request.
        newsApi = retrofitBuilder.c().b(ApiService.class);
    }

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_type_news, container, false);
        progressIndicator = (LinearProgressIndicator) root.findViewById(R.id.type_news_fragment__progress_indicator);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.type_news_fragment__recycler_view);
        recyclerView.setHasFixedSize(false);
        k();
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);
        // Paging is re-armed each time the view is created.
        canLoadMore = true;
        newsAdapter = new NewsAdapter(i());
        // Items kept by H are reused when the view is recreated. A kept but empty list still skips
        // loading below, so the list stays empty.
        newsAdapter.items = news != null && !news.isEmpty() ? news : new ArrayList<>();
        recyclerView.setAdapter(newsAdapter);
        recyclerView.i(new RecyclerViewScrollListener(layoutManager));
        // With no kept list the current page is fetched. Otherwise the kept items are shown and
        // the indicator is hidden (8 is View.GONE).
        if (news == null) {
            loadPage(pageNumber);
        } else {
            progressIndicator.setVisibility(8);
        }
        return root;
    }

    public class RecyclerViewScrollListener extends RecyclerView.r_2 {
        private final LinearLayoutManager layoutManager;

        public RecyclerViewScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public final void b(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can start a page load.
            if (dy > 0) {
                int visibleItems = layoutManager.x();
                int totalItems = layoutManager.B();
                int firstVisibleItem = layoutManager.Q0();
                // Loads the next page once the end of the list is reached.
                if (canLoadMore && visibleItems + firstVisibleItem >= totalItems) {
                    // Cleared before the request so further scroll events don't load twice. Only a
                    // response with a body sets it again, so a failure stops paging.
                    canLoadMore = false;
                    // The page number advances before the request, even if it fails: page 0
                    // becomes 1.
                    loadPage(++pageNumber);
                }
            }
        }
    }

    @Override
    public final void H() {
        W = true;
        // Keeps the adapter's own list object so a recreated view shows the same items.
        news = newsAdapter.items;
    }

    public class NewsCallback implements dh.d_2<List<NewsItem>> {
        @Override
        public final void a(dh.b_2<List<NewsItem>> call, dh.f0_2<List<NewsItem>> response) {
            // A null body changes nothing. The indicator stays visible and paging stays off.
            if (response.b != null) {
                int notifyFrom = newsAdapter.items.size();
                newsAdapter.items.addAll(response.b);
                NewsAdapter adapter = newsAdapter;
                int newSize = adapter.items.size();
                // Arguments are the old and new sizes. For example, 10 items plus 10 received
                // gives (10, 20).
                adapter.a.d(notifyFrom, newSize, null);
                progressIndicator.setVisibility(8);
                canLoadMore = true;
            }
        }

        @Override
        public final void b(dh.b_2<List<NewsItem>> call, Throwable t) {
            k();
            Utils.logException(t);
            progressIndicator.setVisibility(8);
        }
    }

    public final void loadPage(int page) {
        progressIndicator.setVisibility(0);
        // The section id comes from the SECTION_NEWS integer resource. Results are appended by
        // NewsCallback.
        newsApi.getNews(page, o().getInteger(R.integer.SECTION_NEWS)).C(new NewsCallback());
    }
}
