package app.jalvofen.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.NewsAdapter;

import client.GkGazoilClient;
import app.features.Utils;

import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.gkgazoil.R;

/**
 * Paged promotions list. Loaded items outlive the view through the promotions field, so coming
 * back to this fragment does not fetch them again.
 */
public class PromotionsFragment2 extends HiltInjectedFragmentV2 {
    public int currentPage;

    /**
     * True means the next page may be requested. It is cleared when a scroll-triggered load starts
     * and set again only after a response that has a body.
     */
    public boolean isLoading;

    public NewsAdapter promotionsAdapter;

    public List<NewsItem> promotions;

    public cg.x_2 httpClient;

    public GkGazoilClient promotionsApi;

    public LinearProgressIndicator progressIndicator;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives 0, the same as having no arguments at all.
            currentPage = arguments.getInt("page");
        }

        // The builder starts from a default client and then gets three timeouts of 20, 20 and 30
        // seconds.
        final cg.x_2.a_2 builder = new cg.x_2.a_2(new cg.x_2());
        builder.a(20L, TimeUnit.SECONDS);
        builder.c(20L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);

        httpClient = new cg.x_2(builder);

        final dh.g0_2.b_2 retrofitBuilder = new dh.g0_2.b_2();
        Objects.requireNonNull(httpClient, "client == null");
        retrofitBuilder.b = httpClient;
        retrofitBuilder.b(getString(R.string.gk_jalvofen_base_url));
        retrofitBuilder.a(fh.a_2.c());
        dh.g0_2 http = retrofitBuilder.c();

        promotionsApi = http.b(GkGazoilClient.class);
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

        Context ctx = getContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);

        recyclerView.setLayoutManager(layoutManager);
        isLoading = true;

        promotionsAdapter = new NewsAdapter(getActivity());

        // A saved non-empty list becomes the adapter's backing list, so later pages are appended
        // to it directly.
        promotionsAdapter.items =
                promotions != null && !promotions.isEmpty() ? promotions : new ArrayList<>();

        recyclerView.setAdapter(promotionsAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls can trigger paging.
                    if (dy > 0) {
                        int visibleCount = layoutManager.getChildCount();
                        int reachedCount = layoutManager.getItemCount();
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();

                        // This fires when the last item is on screen. For example, 5 visible items
                        // starting at position 15 of 20 gives 20 >= 20.
                        if (isLoading && visibleCount + firstVisible >= reachedCount) {
                            isLoading = false;
                            loadPage(++currentPage);
                        }
                    }
                }
            });

        // Only a null list starts the first fetch. A saved list, even an empty one, just hides the
        // progress bar.
        if (promotions == null) {
            loadPage(currentPage);
        } else {
            this.progressIndicator.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Keeps the adapter's list so that the next onCreateView can reuse it.
        promotions = promotionsAdapter.items;
    }

    public final void loadPage(int page) {
        progressIndicator.setVisibility(View.VISIBLE);
        promotionsApi.getPromotions(page, getResources().getInteger(R.integer.SECTION_PROMOTIONS))
            .C(new dh.d_2<List<NewsItem>>() {
                    @Override
                    public final void a(
                            dh.b_2<List<NewsItem>> call,
                            dh.f0_2<List<NewsItem>> response) {
                        // A response without a body leaves the list and the flag unchanged.
                        if (response.b != null) {
                            int pos = promotionsAdapter.items.size();

                            promotionsAdapter.items.addAll(response.b);
                            promotionsAdapter.notifyItemRangeChanged(
                                    pos, promotionsAdapter.items.size());

                            progressIndicator.setVisibility(View.GONE);
                            isLoading = true;
                        }
                    }

                    @Override
                    public final void b(
                            dh.b_2<List<NewsItem>> call,
                            Throwable t) {
                        getContext();
                        Utils.logException(t);
                        progressIndicator.setVisibility(View.GONE);
                    }
                });
    }
}
