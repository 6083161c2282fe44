package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.SupportFragment

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class SupportCallback(
    val fragment: SupportFragment
) : Callback<ResponseBody> {

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        // Only a successful status is a sent feedback; any other ends as a failed request.
        if (!response.isSuccessful) return onFailure(call, HttpException(response))
        SupportFragment.onFeedbackSent(fragment)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        SupportFragment.onFeedbackFailed(fragment)
    }
}
