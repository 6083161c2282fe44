package api;

import com.cydeto.jalvofen.models.MapMarker;
import com.cydeto.jalvofen.models.NewsItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The news server (R.string.gk_jalvofen_base_url): one feed, paged, by section
 * (R.integer.SECTION_*), and one item of it. The screens call the feed under three names.
 */
public interface GkGazoilClient {
    @GET("/news")
    Call<List<NewsItem>> getNews(@Query("page") int page, @Query("section") int section);

    @GET("/news")
    Call<List<NewsItem>> getNewsPage(@Query("page") int page, @Query("section") int section);

    @GET("/news")
    Call<List<NewsItem>> getPromotions(@Query("page") int page, @Query("section") int section);

    @GET("/news/{id}")
    Call<NewsItem> getNewsItem(@Path("id") int id);

    /** The map's station markers, from the URL the map screen is given (AppViewModel.markersUrl). */
    @GET
    Call<List<MapMarker>> fetch(@Url String url);
}
