/*
 * Retrofit endpoints for sign-in, token refresh and card registration, each on a fixed path. login
 * is overloaded: the body type, RequestLogin or RequestLoginSmsPassword, picks the path.
 */
package app.api

import com.cydeto.jalvofen.retrofit.pojo.RequestConfirmRegistration
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin
import com.cydeto.jalvofen.retrofit.pojo.RequestLoginSmsPassword
import com.cydeto.jalvofen.retrofit.pojo.RequestRefresh
import com.cydeto.jalvofen.retrofit.pojo.RequestRegisterSmsPassword
import com.cydeto.jalvofen.retrofit.pojo.ResponseLogin
import com.cydeto.jalvofen.retrofit.pojo.ResponseRefresh
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The loyalty API's calls made without a session (AppComponent.createNoAuthApi): sign-in, token
 * refresh and card registration. The Call forms run synchronously (authenticator, migrator).
 */
interface AuthApi {
    @POST("/api/auth/refresh")
    fun doRefresh(@Body request: RequestRefresh): Call<ResponseRefresh>

    /**
     * Same endpoint, body and result as doRefresh.
     */
    @POST("/api/auth/refresh")
    fun refresh(@Body request: RequestRefresh): Call<ResponseRefresh>

    @POST("/api/auth/login")
    fun doLogin(@Body request: RequestLogin): Call<ResponseLogin>

    /**
     * Wrapping in Response keeps HTTP failures as values: a 401 reaches onSuccess with its code
     * rather than arriving as an error.
     */
    @POST("/api/auth/login")
    fun login(@Body request: RequestLogin): Single<Response<ResponseLogin>>

    @POST("/api/auth/sms-password")
    fun login(@Body request: RequestLoginSmsPassword): Single<Response<ResponseLogin>>

    /**
     * Only the status and the raw body come back; nothing is parsed.
     */
    @POST("/api/register-card")
    fun registerSmsPassword(@Body request: RequestRegisterSmsPassword): Single<Response<ResponseBody>>

    /**
     * Without Response, a non-2xx status arrives as an HttpException error instead.
     */
    @POST("/api/register-card/confirm")
    fun confirmRegistration(@Body request: RequestConfirmRegistration): Single<ResponseBody>
}
