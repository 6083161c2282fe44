/*
 * Loads the promotions once, at creation, mapping the repository response through ResponseMapper
 * on the io scheduler and posting the list on the main thread. A failed request leaves
 * promotionsLiveData unset and is logged, and only an HTTP 401 also sets unauthorizedLiveData to
 * true.
 */
package com.cydeto.jalvofen.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.viewmodel.coroutines.DisposableViewModel
import com.cydeto.jalvofen.retrofit.pojo.GetPromotionsResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import mapper.ResponseMapper
import app.api.CardsRepository
import retrofit2.HttpException

class PromotionsViewModel(val repository: CardsRepository, application: Application) :
    DisposableViewModel(application) {
    val promotionsLiveData = MutableLiveData<List<GetPromotionsResponse>>()
    val unauthorizedLiveData = MutableLiveData(false)

    init {
        unauthorizedLiveData.value = false
        disposables.add(
            repository.getPromotions()
                .map(ResponseMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        promotionsLiveData.value = it
                    },
                    {
                        // Other HTTP codes and network errors are only logged, so observers see no
                        // change.
                        if (it is HttpException && it.code() == HTTP_UNAUTHORIZED) {
                            unauthorizedLiveData.value = true
                        }
                        Log.e(TAG, "Error on request promotions", it)
                    }
                ))
    }

    private companion object {
        const val TAG = "PromotionsViewModel"
    }
}
