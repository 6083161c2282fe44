/*
 * Loads the coupon list once, when the view model is created, and exposes it as LiveData along
 * with loading and unauthorized flags. The request runs on the IO scheduler and its result is
 * delivered on the main thread, where the LiveData values are set. The subscription is added to
 * disposables.
 */
package com.cydeto.jalvofen.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.viewmodel.coroutines.DisposableViewModel
import com.cydeto.jalvofen.retrofit.pojo.GetCouponItem
import app.api.CardsRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException

class CouponsViewModel(val repository: CardsRepository, application: Application) :
    DisposableViewModel(application) {
    val unauthorized = MutableLiveData(false)
    val coupons = MutableLiveData<List<GetCouponItem>>()
    /**
     * Starts true because the request is already issued from init.
     */
    val loading = MutableLiveData(true)

    init {
        unauthorized.value = false
        // Loads the coupons; a 401 response marks the session as unauthorized.
        disposables.add(
            repository.getCoupons().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    coupons.value = it
                    loading.value = false
                }, {
                    // Cleared on failure too, so the loading indicator also goes off after an
                    // error.
                    loading.value = false
                    // Errors other than 401 are only logged.
                    if (it is HttpException && it.code() == 401) {
                        unauthorized.value = true
                    }
                    Log.e("CouponsViewModel", "Error on request coupons", it)
                }))
    }
}
