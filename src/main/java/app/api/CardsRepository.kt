/*
 * Retrofit endpoints of the signed-in loyalty API, grouped by area: settings, user and cards,
 * coupons and promotions, notifications, bonus transfers and profile edits. Several endpoints are
 * declared two or three times under different names with the same method, path and types, so
 * either name sends the same request. Single and Completable forms send when subscribed; Call
 * forms send on execute or enqueue.
 */
package app.api

import com.cydeto.jalvofen.retrofit.pojo.GetCouponItem
import com.cydeto.jalvofen.retrofit.pojo.GetGoodsItem
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse
import com.cydeto.jalvofen.retrofit.pojo.PostCouponsBody
import com.cydeto.jalvofen.retrofit.pojo.RequestTransferBonuses
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateBrandCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateModelCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateFuelCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateProfileRequisite
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateReleaseCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateTypeCar
import com.cydeto.jalvofen.retrofit.pojo.RequestUpdateVolumeCar
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetBonusesCards
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient
import com.cydeto.jalvofen.retrofit.pojo.ResponseUser
import io.reactivex.rxjava3.core.Completable
import jalvofen.common.api.model.NotificationsResponseDto
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The loyalty API's calls made with the user's session (AppComponent.createAuthApi): the bearer is
 * set by the interceptors and renewed by RefreshingAuthenticator on 401.
 */
interface CardsRepository {
    /**
     * fetchUserData, fetchSettings and getProfile all send this same GET.
     */
    @GET("/api/settings")
    fun fetchUserData(): Single<List<GetSettingsResponse>>

    @GET("/api/settings")
    fun fetchSettings(): Single<List<GetSettingsResponse>>

    @GET("/api/settings")
    fun getProfile(): Single<List<GetSettingsResponse>>

    /**
     * Path values must not be null, so a null key makes Retrofit reject the call with
     * IllegalArgumentException; the Completable errors with HttpException on a non-2xx status.
     */
    @PUT("/api/settings/{key}/update")
    fun updateSettings(@Path("key") key: Int?, @Body settings: GetSettingsResponse): Completable

    @GET("/api/auth/user")
    fun getCards(): Single<ResponseUser>

    /**
     * Same request as getCards.
     */
    @GET("/api/auth/user")
    fun redeemLoginCode(): Single<ResponseUser>

    /**
     * A null graphicalNumber drops the query parameter, since Retrofit skips null query values.
     */
    @PUT("/api/auth/user/switch")
    fun checkCard(@Query("graphicalNumber") graphicalNumber: String?): Single<ResponseBody>

    @PUT("/api/cards/{cardKey}/block")
    fun blockCard(@Path("cardKey") cardKey: Int): Single<ResponseBody>

    @PUT("/api/cards/{cardKey}/unblock")
    fun unblockCard(@Path("cardKey") cardKey: Int): Single<ResponseBody>

    @GET("/api/coupons")
    fun getCoupons(): Single<List<GetCouponItem>>

    @GET("/api/promotions")
    fun getPromotions(): Single<List<GetPromotionsResponse>>

    /**
     * Retrofit places the body and the path value by annotation, not by argument order; the reply
     * is parsed as a whole promotions list.
     */
    @PUT("/api/promotions/{key}/update")
    fun addPromotionToCart(@Body promotion: GetPromotionsResponse, @Path("key") key: Int?): Single<List<GetPromotionsResponse>>

    @GET("/api/promotions/{key}/store-goods")
    fun getGoods(@Path("key") key: Int): Single<List<GetGoodsItem>>

    @POST("/api/promotions/{key}/store-coupons")
    fun postCheckoutBasket(@Path("key") key: Int, @Body body: PostCouponsBody): Single<ResponseBody>

    @PUT("/api/notifications/{key}/read")
    fun markNotificationRead(@Path("key") key: Int): Single<NotificationsResponseDto.Notification>

    /**
     * Both are always sent as query parameters; paging rests on the values the caller passes.
     */
    @GET("/api/notifications")
    fun getNotifications(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<NotificationsResponseDto>

    /**
     * Response keeps a failed logout's status as a value rather than an error.
     */
    @POST("/api/auth/logout")
    fun logout(): Single<Response<ResponseBody>>

    @GET("/api/transfer-bonuses/recipient")
    fun getRecipient(@Query("requisite") requisite: String?, @Query("type") type: Int): Call<ResponseGetRecipient>

    /**
     * Same lookup as getRecipient; a null requisite drops that parameter.
     */
    @GET("/api/transfer-bonuses/recipient")
    fun findByPhone(@Query("requisite") requisite: String?, @Query("type") type: Int): Call<ResponseGetRecipient>

    @GET("/api/transfer-bonuses/cards")
    fun getBonusCards(): Call<List<ResponseGetBonusesCards>>

    /**
     * Same request as getBonusCards.
     */
    @GET("/api/transfer-bonuses/cards")
    fun getBonusesCards(): Call<List<ResponseGetBonusesCards>>

    /**
     * Call form: nothing is sent until execute or enqueue, and a Call runs only once, so a retry
     * needs clone().
     */
    @POST("/api/transfer/{cardKey}/bonuses")
    fun transferBonuses(@Path("cardKey") cardKey: Int, @Body request: RequestTransferBonuses): Call<ResponseBody>

    @POST("/api/profile/requisite")
    fun confirmUpdateProfileRequisite(@Body request: RequestUpdateProfileRequisite): Completable

    @POST("/api/profile/confirm")
    fun postConfirmCode(@Body request: RequestUpdateProfileRequisite): Completable

    /**
     * The part is sent as built, with its own name and headers, so the annotation carries no name.
     */
    @Multipart
    @POST("/api/profile/avatar")
    fun uploadAvatar(@Part avatar: MultipartBody.Part): Single<Response<ResponseBody>>

    /**
     * Each car attribute has its own PUT and request type; each Completable completes on 2xx and
     * errors with HttpException otherwise.
     */
    @PUT("/api/profile/brand-car")
    fun updateBrandCar(@Body request: RequestUpdateBrandCar): Completable

    @PUT("/api/profile/model-car")
    fun updateModelCar(@Body request: RequestUpdateModelCar): Completable

    @PUT("/api/profile/release-car")
    fun updateReleaseCar(@Body request: RequestUpdateReleaseCar): Completable

    @PUT("/api/profile/type-car")
    fun updateTypeCar(@Body request: RequestUpdateTypeCar): Completable

    @PUT("/api/profile/volume-car")
    fun updateVolumeCar(@Body request: RequestUpdateVolumeCar): Completable

    @PUT("/api/profile/fuel-car")
    fun updateFuelCar(@Body request: RequestUpdateFuelCar): Completable
}
