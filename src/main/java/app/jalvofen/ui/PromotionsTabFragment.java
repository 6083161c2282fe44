/*
 * Shows a paged list of promotions in a RecyclerView and fetches each page from the backend
 * through a Retrofit client that onCreate builds with its own OkHttp timeouts. onCreateView sets
 * up the list and a scroll listener that requests the next page when the end of the list comes
 * into view. The scroll listener is guarded by canLoadNextPage, so loads it starts never overlap.
 * loadPage appends each page to the adapter's items and notifies the inserted range. On a missing
 * body or a failure it moves currentPage back, so the same page is requested again. onDestroyView
 * keeps the adapter's list in promotions, so a recreated view reuses it instead of fetching again.
 */
package app.jalvofen.ui;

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

public class PromotionsTabFragment extends HiltPromotionsTabFragmentBase {
    /**
     * Last page requested; it starts from the "page" argument, which is 0 when that key is absent.
     */
    public int currentPage;

    /**
     * True means the next page may be requested. It is cleared when a scroll-triggered load starts
     * and set again after any response or a failure.
     */
    public boolean canLoadNextPage;

    public NewsAdapter promotionsAdapter;

    /**
     * The adapter's list as it was when the view was destroyed, read again by onCreateView.
     */
    public List<NewsItem> promotions;

    public OkHttpClient httpClient;

    public GkGazoilClient promotionsApi;

    public LinearProgressIndicator progressIndicator;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle arguments = getArguments();
        if (arguments != null) {
            currentPage = arguments.getInt("page");
        }

        // Timeouts of 20 seconds for connect and write and 30 seconds for read, used only by this
        // fragment's client.
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);

        httpClient = builder.build();

        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        Objects.requireNonNull(httpClient, "client == null");
        retrofitBuilder.client(httpClient);
        // The base URL comes from a string resource passed through BackendUrl.INSTANCE.of.
        retrofitBuilder.baseUrl(BackendUrl.INSTANCE.of(getString(R.string.gk_jalvofen_base_url)));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        promotionsApi = retrofit.create(GkGazoilClient.class);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_type_promotions, container, false);

        progressIndicator = view.findViewById(R.id.type_promotion_fragment__progress_indicator);
        RecyclerView recyclerView = view.findViewById(R.id.type_promotion_fragment__recycler_view);

        recyclerView.setHasFixedSize(false);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        // Set to true on every view creation, so a flag left false by an earlier view cannot block
        // loading.
        canLoadNextPage = true;

        promotionsAdapter = new NewsAdapter(getActivity());

        // Reuses the saved list object only when it has items, and later pages are appended to
        // that same object.
        promotionsAdapter.items =
                promotions != null && !promotions.isEmpty() ? promotions : new ArrayList<>();

        recyclerView.setAdapter(promotionsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        int visibleCount = layoutManager.getChildCount();
                        int reachedCount = layoutManager.getItemCount();
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();

                        // Example: 5 visible children, first visible position 15 and 20 items give
                        // 5 + 15 = 20 >= 20, so the next page is requested.
                        if (canLoadNextPage && visibleCount + firstVisible >= reachedCount) {
                            canLoadNextPage = false;
                            // Pre-increment, so the page requested is the new value of
                            // currentPage.
                            loadPage(++currentPage);
                        }
                    }
                }
            });

        // A null or empty list starts the first fetch again from the argument page. A saved list
        // with items just hides the progress bar.
        if (promotions == null || promotions.isEmpty()) {
            // Resets the page to the argument, because scroll loads in an earlier view may have
            // advanced currentPage.
            if (getArguments() != null) currentPage = getArguments().getInt("page");
            loadPage(currentPage);
        } else {
            this.progressIndicator.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Keeps the list object the adapter was filling, so items loaded so far survive until the
        // next onCreateView.
        promotions = promotionsAdapter.items;
    }

    public final void loadPage(int page) {
        progressIndicator.setVisibility(View.VISIBLE);
        // The second argument is the section id read from an integer resource.
        promotionsApi.getPromotions(page, getResources().getInteger(R.integer.SECTION_PROMOTIONS))
            .enqueue(new Callback<List<NewsItem>>() {
                    @Override
                    public final void onResponse(
                            Call<List<NewsItem>> call,
                            Response<List<NewsItem>> response) {
                        // A response without a body (an error status) is handled as a failure.
                        if (response.body() != null) {
                            // Size before the append gives the start of the inserted range; for
                            // example, 10 existing items and 10 new ones notify positions 10 to
                            // 19.
                            int pos = promotionsAdapter.items.size();

                            promotionsAdapter.items.addAll(response.body());
                            promotionsAdapter.notifyItemRangeInserted(
                                    pos, promotionsAdapter.items.size() - pos);

                            progressIndicator.setVisibility(View.GONE);
                            canLoadNextPage = true;
                        } else {
                            progressIndicator.setVisibility(View.GONE);
                            // Example: if page 3 returns no body, currentPage becomes 2, and the
                            // next scroll's ++currentPage asks for page 3 again.
                            currentPage = page - 1;
                            canLoadNextPage = true;
                        }
                    }

                    @Override
                    public final void onFailure(
                            Call<List<NewsItem>> call,
                            Throwable t) {
                        getContext();
                        Utils.logException(t);
                        progressIndicator.setVisibility(View.GONE);
                        // The next scroll requests the failed page again.
                        currentPage = page - 1;
                        canLoadNextPage = true;
                    }
                });
    }
}
