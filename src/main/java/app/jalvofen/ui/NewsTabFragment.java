package app.jalvofen.ui;

import adapters.NewsAdapter;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Paged news list. The starting page comes from the "page" argument, and later pages load as the
 * list is scrolled down.
 */
public class NewsTabFragment extends HiltNewsTabFragmentBase {
    private static final String PAGE_ARG = "page";

    public int pageNumber;
    public List<NewsItem> news;
    public LinearProgressIndicator progressIndicator;
    public NewsAdapter newsAdapter;
    public OkHttpClient httpClient;
    public GkGazoilClient newsApi;
    public boolean canLoadMore;

    public NewsTabFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // A missing "page" key makes getInt return 0. Without arguments at all, pageNumber
            // also stays 0.
            pageNumber = arguments.getInt(PAGE_ARG);
        }

        OkHttpClient defaultClient = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = defaultClient.newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts of 20, 20 and 30 seconds are set on the builder before the client is built.
        clientBuilder.connectTimeout(20L, unit);
        clientBuilder.writeTimeout(20L, unit);
        clientBuilder.readTimeout(30L, unit);
        this.httpClient = clientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient client = this.httpClient;
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(BackendUrl.INSTANCE.of(getString(R.string.gk_jalvofen_base_url)));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        // Built once per fragment creation and reused for every page request.
        newsApi = retrofitBuilder.build().create(GkGazoilClient.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_type_news, container, false);
        progressIndicator = root.findViewById(R.id.type_news_fragment__progress_indicator);
        RecyclerView recyclerView = root.findViewById(R.id.type_news_fragment__recycler_view);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Paging is re-armed each time the view is created.
        canLoadMore = true;
        newsAdapter = new NewsAdapter(getActivity());
        // Items kept by onDestroyView are reused when the view is recreated. A kept but empty list
        // is loaded again below.
        newsAdapter.items = news != null && !news.isEmpty() ? news : new ArrayList<>();
        recyclerView.setAdapter(newsAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewScrollListener(layoutManager));
        // With no kept items the list starts again from the argument page. Otherwise the kept items
        // are shown and the indicator is hidden.
        if (news == null || news.isEmpty()) {
            if (getArguments() != null) pageNumber = getArguments().getInt(PAGE_ARG);
            loadPage(pageNumber);
        } else {
            progressIndicator.setVisibility(View.GONE);
        }
        return root;
    }

    public class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager layoutManager;

        public RecyclerViewScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls can start a page load.
            if (dy > 0) {
                int visibleItems = layoutManager.getChildCount();
                int totalItems = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Loads the next page once the end of the list is reached.
                if (canLoadMore && visibleItems + firstVisibleItem >= totalItems) {
                    // Cleared before the request so further scroll events don't load twice. Any
                    // answer, or a failure, sets it again.
                    canLoadMore = false;
                    // The page number advances before the request (a failure steps it back): page 0
                    // becomes 1.
                    loadPage(++pageNumber);
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Keeps the adapter's own list object so a recreated view shows the same items.
        news = newsAdapter.items;
    }

    public class NewsCallback implements Callback<List<NewsItem>> {
        @Override
        public final void onResponse(Call<List<NewsItem>> call, Response<List<NewsItem>> response) {
            // An error status has no body: as on a failure, the page goes back and paging is on
            // again.
            if (response.body() != null) {
                int notifyFrom = newsAdapter.items.size();
                newsAdapter.items.addAll(response.body());
                NewsAdapter adapter = newsAdapter;
                int newSize = adapter.items.size();
                // Arguments are the old size and the number added. For example, 10 items plus 10
                // received gives (10, 10).
                adapter.notifyItemRangeInserted(notifyFrom, newSize - notifyFrom);
                progressIndicator.setVisibility(View.GONE);
                canLoadMore = true;
            } else {
                progressIndicator.setVisibility(View.GONE);
                pageNumber--;
                canLoadMore = true;
            }
        }

        @Override
        public final void onFailure(Call<List<NewsItem>> call, Throwable t) {
            Utils.logException(t);
            progressIndicator.setVisibility(View.GONE);
            pageNumber--;
            canLoadMore = true;
        }
    }

    public final void loadPage(int page) {
        progressIndicator.setVisibility(View.VISIBLE);
        // The section id comes from the SECTION_NEWS integer resource. Results are appended by
        // NewsCallback.
        newsApi.getNews(page, getResources().getInteger(R.integer.SECTION_NEWS)).enqueue(new NewsCallback());
    }
}
