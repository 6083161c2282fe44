/*
 * Shows a news list that loads more as you scroll. onCreate builds an OkHttp client with fixed
 * timeouts and a Retrofit news API. onCreateView sets up the RecyclerView and asks for the first
 * page, unless a list kept from an earlier view exists; onDestroyView keeps the adapter list for
 * that case. Paging runs through the page and loadingMore fields, which PaginatorScrollListener
 * and the loadNews callbacks share. The listener clears loadingMore and advances page before a
 * request, and the callbacks set loadingMore again and step page back when no page arrived. Loaded
 * items are appended to the adapter list in place.
 */
package app.jalvofen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.NewsAdapter;
import api.GkGazoilClient;
import app.network.BackendUrl;
import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import app.features.Utils;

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

public class AllNewsFragment extends HiltAllNewsFragmentBase
{

	/**
	 * Last requested page number. It starts from the "page" argument, the scroll listener advances
	 * it before each request, and it steps back when a request fails or returns no body.
	 */
	public int                     page;
	public GkGazoilClient          newsApi;
	public NewsAdapter             newsAdapter;
	/**
	 * Holds the adapter's list between onDestroyView and the next onCreateView, so a recreated
	 * view shows the loaded items without requesting them again.
	 */
	public List<NewsItem>          newsItems;
	/**
	 * True when the scroll listener may start the next page; the listener clears it before its
	 * request and the callbacks set it again.
	 */
	public boolean                 loadingMore;
	public OkHttpClient            httpClient;
	public LinearProgressIndicator progressIndicator;

	public AllNewsFragment() {
		super();
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			page = getArguments().getInt("page");
		}
		// The default client is only a template: newBuilder copies its settings, the three
		// timeouts are added, and the built client replaces the field.
		this.httpClient = new OkHttpClient();
		final OkHttpClient.Builder builder = httpClient.newBuilder();
		builder.connectTimeout(20, TimeUnit.SECONDS);
		builder.writeTimeout(20, TimeUnit.SECONDS);
		builder.readTimeout(30, TimeUnit.SECONDS);
		this.httpClient = builder.build();
		final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
		Objects.requireNonNull(httpClient, "client == null");
		retrofitBuilder.client(httpClient);
		// The base URL comes from a string resource passed through BackendUrl; the Gson converter
		// turns each JSON response body into the declared List<NewsItem>.
		retrofitBuilder.baseUrl(BackendUrl.INSTANCE.of(this.getString(R.string.gk_jalvofen_base_url)));
		retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
		this.newsApi = retrofitBuilder.build().create(GkGazoilClient.class);
	}

	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_all_news, container, false);
		this.progressIndicator = view.findViewById(R.id.all_news_type_fragment__progress_indicator);
		final RecyclerView recyclerView = view.findViewById(R.id.all_news_type_fragment__recycler_view);
		recyclerView.setHasFixedSize(false);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		this.loadingMore = true;
		this.newsAdapter = new NewsAdapter(getActivity());
		// When a kept list exists, the adapter gets that same list object, not a copy, so later
		// appends also land in newsItems.
		this.newsAdapter.items = (newsItems == null || newsItems.isEmpty()) ? new ArrayList<>() : newsItems;
		recyclerView.setAdapter(newsAdapter);
		recyclerView.addOnScrollListener(new PaginatorScrollListener(layoutManager));
		// A saved list with items skips the request and just hides the indicator. Without items the
		// list starts again from the argument page.
		if (this.newsItems == null || this.newsItems.isEmpty()) {
			if (getArguments() != null) this.page = getArguments().getInt("page");
			loadNews(this.page);
		} else {
			this.progressIndicator.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		this.newsItems = this.newsAdapter.items;
	}

	public final void loadNews(final int page)
	{
		// Запрашиваем новости для страницы page
		this.progressIndicator.setVisibility(View.VISIBLE);
		// The section comes from an integer resource. The call runs on OkHttp's threads, and
		// Retrofit on Android delivers the callbacks below on the main thread, where they update
		// views and fields.
		final Call<List<NewsItem>> call = newsApi.getNews(
				page, getResources().getInteger(R.integer.SECTION_ALL));
		call.enqueue(new Callback<List<NewsItem>>()
		{
			@Override
			public final void onResponse(Call<List<NewsItem>> call, Response<List<NewsItem>> response)
			{
				// An error status has no body: nothing is appended, and as after a failure the page
				// counter goes back and loadingMore is set again.
				if (response.body() != null)
				{
					// The inserted range starts at the old size: with 10 items and a page of 5,
					// this notifies positions 10 to 14 with notifyItemRangeInserted(10, 5). An
					// empty page notifies a count of 0.
					final int start = newsAdapter.items.size();
					newsAdapter.items.addAll(response.body());
					newsAdapter.notifyItemRangeInserted(start, newsAdapter.items.size() - start);
					progressIndicator.setVisibility(View.GONE);
					// Pagination is re-armed after a page has been appended.
					loadingMore = true;
				}
				else
				{
					progressIndicator.setVisibility(View.GONE);
					// Uses the requested page held in the parameter, not the field: if a scroll
					// took the field from 3 to 4, a failed request for page 4 sets it back to 3.
					AllNewsFragment.this.page = page - 1;
					loadingMore = true;
				}
			}

			@Override
			public final void onFailure(Call<List<NewsItem>> call, Throwable t)
			{
				Utils.logException(t);
				// After a failure the page counter goes back and loadingMore is set again, so the
				// next scroll requests the same page.
				progressIndicator.setVisibility(View.GONE);
				AllNewsFragment.this.page = page - 1;
				loadingMore = true;
			}
		});
	}

	/**
	 * Starts the next page once the list is scrolled down to its end, using the layout manager it
	 * was given to read positions.
	 */
	private class PaginatorScrollListener extends RecyclerView.OnScrollListener
	{

		private final LinearLayoutManager layoutManager;

		public PaginatorScrollListener(final LinearLayoutManager layoutManager)
		{
			this.layoutManager = layoutManager;
		}

		@Override
		public final void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy)
		{
			// Если пользователь начал прокручивать страницу вниз
			if (dy > 0)
			{
				int visibleItemCount = layoutManager.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
				// Fires when the last visible position reaches the end: with first visible 15, 5
				// children and 20 items, 15 + 5 >= 20 asks for the next page. loadingMore false
				// holds off further requests until a callback runs.
				if (loadingMore && (firstVisibleItemPosition + visibleItemCount) >= totalItemCount)
				{
					loadingMore = false;
					// The page counter advances before the call, and goes back again if the
					// request fails.
					loadNews(++page);
				}
			}
		}
	}
}
