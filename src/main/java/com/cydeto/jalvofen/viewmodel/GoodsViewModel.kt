package com.cydeto.jalvofen.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.viewmodel.coroutines.DisposableViewModel
import base.QuantityReplacer
import cart.GoodEntry
import app.api.CardsRepository
import io.reactivex.rxjava3.core.Flowable

class GoodsViewModel(val repository: CardsRepository, application: Application) :
    DisposableViewModel(application) {
    var quantity: Int? = null

    val goods = MutableLiveData<List<GoodEntry>>()
    val busy = MutableLiveData(false)
    val available = MutableLiveData(true)

    fun updateQuantity(quantity: Int, item: GoodEntry) {
        val updatedEntry =
            GoodEntry(item.good, quantity)
        // Does nothing while goods is unset. Otherwise the list is rebuilt synchronously before
        // goods is reassigned.
        goods.value?.let {
            Flowable.fromIterable(it).map(QuantityReplacer(updatedEntry))
                .toList().blockingGet().apply {
                    goods.value = this
                }
        }
    }
}
