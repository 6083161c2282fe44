package app.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The support server (https://www.station-network.example, built in FragmentInjector): the feedback
 * form's message. Every field but the app key is Base64; the answer is {"code": 0, "message": ...}.
 */
interface GkJalvofenClient {
    @FormUrlEncoded
    @POST("/feedback")
    fun sendFeedback(
        @Field("name") name: String,
        @Field("email") email: String,
        @Field("phone") phone: String,
        @Field("graphicalNumber") graphicalNumber: String,
        @Field("feedback") feedback: String,
        @Field("appKey") appKey: String
    ): Call<ResponseBody>
}
