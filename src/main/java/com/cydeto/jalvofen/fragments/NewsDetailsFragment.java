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

import api.NewsService;

import checks.ArgumentChecks;

import com.cydeto.jalvofen.models.NewsItem;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import converters.JsonConverters;

import disposables.DisposableUtils;

import fusion.ObservableFusible;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import j$.util.Objects;

import java.io.IOException;
import java.net.URL;

import maybes.CallableSource;
import maybes.SourceToObservable;

import observables.ObserveOnObservable;
import observables.SubscribeOnObservable;
import observables.TransformedObservable;

import observers.ConsumerObserver;

import rest.ApiResponse;
import rest.RestClient;
import rest.RetrofitCall;
import rest.RetrofitCallback;

import ru.gkgazoil.R;

import rx.ResponseMapper;

import rxmain.RxSchedulers;

import schedulers.BackgroundScheduler;

/**
 * Shows one news item: title, date, HTML description and image, requested by newsId.
 */
public class NewsDetailsFragment extends HiltNewsDetailsFragmentBase {
    public static final int defaultFlag;

    public NewsService newsApi;
    public ConsumerObserver newsDisposable;

    public int newsId;

    static {
        defaultFlag = 0;
    }

    @Override
    public final void A(Bundle savedInstanceState) {
        // newsApi is built here with the base URL resource and a JSON converter. onCreateView
        // calls it, so it must exist before the view is created.
        super.A(savedInstanceState);

        // build the API client
        RestClient.Builder builder = new RestClient.Builder();
        builder.baseUrl(p(R.string.gk_jalvofen_base_url));
        builder.addConverterFactory(JsonConverters.create());

        newsApi = builder.build().create(NewsService.class);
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
        // Without arguments newsId keeps its current value, which is 0 on a fresh instance, and
        // that ID is requested.
        Bundle arguments = this.y;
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

        // The overlay stays visible until the request finishes; both onResponse and onFailure hide
        // it.
        newsDetailsProgressCircle.setVisibility(View.VISIBLE);

        newsApi.getNewsItem(newsId)
                .enqueue(new RetrofitCallback<NewsItem>() {
                    @Override
                    public final void onResponse(RetrofitCall<NewsItem> call, ApiResponse<NewsItem> response) {
                        // A null body skips all filling, but the overlay is still hidden below.
                        if (response.body != null) {
                            Log.d("MyLogs", response.body.toString());
                            NewsItem newsItem = response.body;
                            title.setText(newsItem.getTitle());
                            date.setText(newsItem.getDate());
                            // Lets links inside the HTML description be tapped.
                            description.setMovementMethod(LinkMovementMethod.getInstance());
                            // API 24 and above go through HtmlUtils; older versions use the
                            // one-argument Html.fromHtml.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                description.setText(
                                        HtmlUtils.fromHtml(newsItem.getDescription())
                                );
                            } else {
                                description.setText(
                                        Html.fromHtml(newsItem.getDescription())
                                );
                            }

                            int flag = NewsDetailsFragment.defaultFlag;
                            NewsDetailsFragment fragment = NewsDetailsFragment.this;
                            // When k() returns null the image step is skipped, and the text fields
                            // stay filled.
                            if (fragment.k() != null) {
                                StringBuilder urlPath = new StringBuilder(fragment.k().getString(R.string.gk_jalvofen_base_url));
                                // Image paths are relative to the base URL, e.g. "./img/1.jpg"
                                // becomes base + "/img/1.jpg". replace changes every "./", not
                                // only a leading one.
                                urlPath.append(
                                        newsItem.getImage().replace("./", "/")
                                );

                                try {
                                    // A malformed URL throws MalformedURLException, which is an
                                    // IOException and is caught below. The image is then not
                                    // loaded.
                                    URL url = new URL(urlPath.toString());

                                    BitmapLoader loader = new BitmapLoader(url);
                                    CallableSource source = new CallableSource<>(loader);
                                    Observable observable;
                                    // A fusible source converts itself directly; any other source
                                    // is wrapped.
                                    if ((Object) source instanceof ObservableFusible) {
                                        observable = ((ObservableFusible) (Object) source).toObservable();
                                    } else {
                                        observable = new SourceToObservable<>(source);
                                    }
                                    BackgroundScheduler scheduler = ResponseMapper.SCHEDULER;
                                    Objects.requireNonNull(scheduler, "scheduler is null");
                                    // The bitmap download runs on the background scheduler. The
                                    // result is delivered on the main thread through
                                    // NewsImageMapper to BitmapDisplayConsumer, which holds the
                                    // image view and progress indicator.
                                    SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, scheduler);
                                    Scheduler mainThread = RxSchedulers.mainThread();
                                    int bufferSize = Flowable.BUFFER_SIZE;
                                    ArgumentChecks.verifyPositive(bufferSize, "bufferSize");
                                    ObserveOnObservable observeOn = new ObserveOnObservable<>(subscribeOn, mainThread, bufferSize);
                                    NewsImageMapper mapper = new NewsImageMapper();
                                    Observable mapped = new TransformedObservable<>(observeOn, mapper);
                                    BitmapDisplayConsumer consumer = new BitmapDisplayConsumer(
                                            image, progressIndicator
                                    );
                                    ConsumerObserver observer = new ConsumerObserver<>(consumer);
                                    mapped.b(observer);
                                    // Stored so C can dispose it. It stays null when no image load
                                    // was started.
                                    fragment.newsDisposable = observer;

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Runs whether or not a body arrived.
                        newsDetailsProgressCircle.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onFailure(RetrofitCall<NewsItem> call, Throwable t) {
                        // String.valueOf turns a null message into "null", since Log.d rejects a
                        // null message.
                        Log.d("MyLogs", String.valueOf(t.getMessage()));
                        newsDetailsProgressCircle.setVisibility(View.GONE);

                        Toast.makeText(
                                NewsDetailsFragment.this.k(),
                                view.getContext().getString(R.string.request_error),
                                Toast.LENGTH_LONG).show();
                    }
                });

        return view;
    }

    @Override
    public final void C() {
        W = true;
        // The null check covers the case where no image load was ever started.
        if (newsDisposable != null) DisposableUtils.dispose(newsDisposable);
    }
}
