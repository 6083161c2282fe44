/*
 * Loads the goods of a promotion as GoodEntry items, lets their quantities be changed, and exposes
 * the list as LiveData with busy and available flags. start fetches on the IO scheduler, publishes
 * on the main thread, and skips the request when the same promotion is already loaded.
 * updateQuantity rebuilds the list with CartViewModel's ItemReplacer, matching entries on the
 * good's key.
 */
package com.cydeto.jalvofen.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.viewmodel.coroutines.DisposableViewModel
import com.cydeto.jalvofen.viewmodel.CartViewModel.ItemReplacer
import models.GoodEntry
import app.api.CardsRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException

class GoodsViewModel(val repository: CardsRepository, application: Application) :
    DisposableViewModel(application) {
    /**
     * Holds the key from the last start call. It is compared with the next key to decide whether
     * to reload.
     */
    var loadedPromotionKey: Int? = null

    val goods = MutableLiveData<List<GoodEntry>>()
    val busy = MutableLiveData(false)
    val available = MutableLiveData(true)

    // Loads the goods of the promotion, none of them in the cart yet. The goods already loaded for
    // this promotion are kept with their quantities; a 401 marks the store as not available.
    fun start(promotionKey: Int) {
        // A different key reloads even when goods still holds another promotion's list.
        if (loadedPromotionKey == promotionKey && goods.value != null) return
        loadedPromotionKey = promotionKey
        busy.value = true
        // Reset so that a 401 from an earlier request doesn't carry over to this one.
        available.value = true
        disposables.add(
            repository.getGoods(promotionKey)
                .map { it.map { good -> GoodEntry(good, 0) } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    goods.value = it
                    busy.value = false
                }, {
                    busy.value = false
                    if (it is HttpException && it.code() == 401) {
                        available.value = false
                    }
                    Log.e("GoodsViewModel", "Error on request goods", it)
                }))
    }

    fun updateCartItem(quantity: Int, item: GoodEntry) = updateQuantity(quantity, item)

    fun updateQuantity(quantity: Int, item: GoodEntry) {
        val updatedEntry =
            GoodEntry(item.good, quantity)
        // Runs synchronously through blockingGet and changes nothing while no list is loaded.
        // goods.value is set directly, which LiveData allows only on the main thread.
        goods.value?.let {
            Flowable.fromIterable(it).map(ItemReplacer(updatedEntry))
                .toList().blockingGet().apply {
                    goods.value = this
                }
        }
    }
}
