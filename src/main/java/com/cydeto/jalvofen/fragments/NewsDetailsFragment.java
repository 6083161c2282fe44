/*
 * Shows one news item fetched from the backend. onCreate builds a Retrofit client for
 * GkGazoilClient. onCreateView reads the news ID from the arguments, shows a loading overlay and
 * enqueues the item request. Its callback fills the title, date and HTML description, then starts
 * a background image load through BitmapLoader that ends in a BitmapDisplayConsumer. The pending
 * call and the image subscription are kept in fields so onDestroy can stop both.
 */
package com.cydeto.jalvofen.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.jalvofen.ui.BitmapDisplayConsumer;
import app.jalvofen.ui.BitmapLoader;
import app.jalvofen.ui.HiltNewsDetailsFragmentBase;
import app.jalvofen.ui.HtmlUtils;
import app.jalvofen.ui.NewsDetailsFragmentArgs;
import ui.NewsImageMapper;

import api.GkGazoilClient;
import app.network.BackendUrl;

import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import java.io.IOException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.gkgazoil.R;

public class NewsDetailsFragment extends HiltNewsDetailsFragmentBase {
    public static final int defaultFlag;

    public GkGazoilClient newsApi;
    public Disposable newsDisposable;
    /** The item's request, cancelled when the fragment is destroyed. */
    public Call<NewsItem> newsCall;

    public int newsId;

    static {
        defaultFlag = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // build the API client
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends with '/'; the
        // same resource is reused in onResponse to build the image URL.
        builder.baseUrl(BackendUrl.INSTANCE.of(getString(R.string.gk_jalvofen_base_url)));
        // Gson converts the response JSON into NewsItem objects.
        builder.addConverterFactory(GsonConverterFactory.create());

        // create returns a proxy whose getNewsItem builds the Call used in onCreateView.
        newsApi = builder.build().create(GkGazoilClient.class);
    }

    /**
     * Callback for when fragment view is created and is transferred for setup
     * @param inflater A LayoutInflater that can be used to inflate any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments, newsId keeps its previous value, 0 on a new instance, and that ID is
        // requested.
        if (arguments != null) {
            newsId = NewsDetailsFragmentArgs.fromBundle(arguments).getNewsId();
            Log.d("MyLogs", String.valueOf(newsId));
        }


        View view = inflater.inflate(R.layout.fragment_news_details, container, false);
        FrameLayout newsDetailsProgressCircle = view.findViewById(
                R.id.news_details_fragment__frame_layout
        );
        TextView title = view.findViewById(R.id.news_title__news_detail_fragment__text_view);
        TextView date = view.findViewById(R.id.news_create_date__news_detail_fragment__text_view);
        TextView description = view.findViewById(R.id.new_description__news_detail_fragment__text_view);
        ImageView image = view.findViewById(R.id.news_image__news_detail_fragment__image_view);
        CircularProgressIndicator progressIndicator = view.findViewById(
                R.id.news_image__news_detail_fragment__circular_progress_indicator
        );

        // Hidden again in onResponse and in onFailure, except when onFailure sees a cancelled
        // call.
        newsDetailsProgressCircle.setVisibility(View.VISIBLE);

        (newsCall = newsApi.getNewsItem(newsId))
                .enqueue(new Callback<NewsItem>() {
                    @Override
                    public final void onResponse(Call<NewsItem> call, Response<NewsItem> response) {
                        // A null body, as Retrofit gives for an unsuccessful HTTP status, leaves
                        // the fields empty but still hides the overlay, without a toast.
                        if (response.body() != null) {
                            Log.d("MyLogs", response.body().toString());
                            NewsItem newsItem = response.body();
                            title.setText(newsItem.getTitle());
                            date.setText(newsItem.getDate());
                            // LinkMovementMethod makes links in the rendered HTML clickable.
                            description.setMovementMethod(LinkMovementMethod.getInstance());
                            // On Android N and later the text goes through HtmlUtils; older
                            // versions use the single-argument Html.fromHtml.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                description.setText(
                                        HtmlUtils.fromHtml(newsItem.getDescription())
                                );
                            } else {
                                description.setText(
                                        Html.fromHtml(newsItem.getDescription())
                                );
                            }

                            // The outer instance is needed because this inside the callback refers
                            // to the anonymous Callback.
                            NewsDetailsFragment fragment = NewsDetailsFragment.this;
                            // When getContext() returns null the image step is skipped, and the text fields
                            // stay filled.
                            if (fragment.getContext() != null && newsItem.getImage() != null) {
                                // The image path is appended to the base URL after each "./" in it
                                // is replaced with "/", so "./img/a.png" is appended as
                                // "/img/a.png".
                                StringBuilder urlPath = new StringBuilder(BackendUrl.INSTANCE.of(fragment.getContext().getString(R.string.gk_jalvofen_base_url)));
                                urlPath.append(
                                        newsItem.getImage().replace("./", "/")
                                );

                                try {
                                    // new URL throws MalformedURLException, an IOException, for a
                                    // malformed address; the catch below prints it and no image is
                                    // loaded.
                                    URL url = new URL(urlPath.toString());

                                    BitmapLoader loader = new BitmapLoader(url);
                                    // fromCallable runs the loader only when subscribed, and that
                                    // subscription happens on the io scheduler.
                                    Maybe source = Maybe.fromCallable(loader);
                                    Observable observable;
                                    observable = source.toObservable();
                                    Scheduler scheduler = Schedulers.io();
                                    Objects.requireNonNull(scheduler, "scheduler is null");
                                    Observable subscribeOn = observable.subscribeOn(scheduler);
                                    Scheduler mainThread = AndroidSchedulers.mainThread();
                                    int bufferSize = Flowable.bufferSize();
                                    // Results move to the main thread before NewsImageMapper and
                                    // BitmapDisplayConsumer run, so the consumer can touch the
                                    // image view and progress indicator.
                                    Observable observeOn = subscribeOn.observeOn(mainThread, false, bufferSize);
                                    NewsImageMapper mapper = new NewsImageMapper();
                                    Observable mapped = observeOn.map(mapper);
                                    BitmapDisplayConsumer consumer = new BitmapDisplayConsumer(
                                            image, progressIndicator
                                    );
                                    Disposable observer = mapped.subscribe(consumer);
                                    // Stored so onDestroy can dispose it. It stays null when no image load
                                    // was started.
                                    fragment.newsDisposable = observer;

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Runs after the body check, so the overlay is hidden whether the body was
                        // null or the text was filled.
                        newsDetailsProgressCircle.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onFailure(Call<NewsItem> call, Throwable t) {
                        // A request cancelled because the screen was left reports nothing.
                        if (call.isCanceled()) return;
                        // String.valueOf turns a null message into "null".
                        Log.d("MyLogs", String.valueOf(t.getMessage()));
                        newsDetailsProgressCircle.setVisibility(View.GONE);

                        // Shown for any failure that is not a cancellation, such as a network
                        // error or a response that cannot be converted.
                        Toast.makeText(
                                view.getContext(),
                                view.getContext().getString(R.string.request_error),
                                Toast.LENGTH_LONG).show();
                    }
                });

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Either field can be null: newsDisposable when no image load started, newsCall when
        // onCreateView never ran.
        if (newsDisposable != null) newsDisposable.dispose();
        // Cancelling makes Retrofit call onFailure with isCanceled() true, which returns early.
        if (newsCall != null) newsCall.cancel();
    }
}
