package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.SupportFragment

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SupportCallback(
    val fragment: SupportFragment
) : Callback<ResponseBody> {

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        // A failed request ends the same way as any response, so the screen never waits for a
        // result.
        SupportFragment.onFeedbackSent(fragment)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        SupportFragment.onFeedbackSent(fragment)
    }
}
