/*
 * Holds cart state for the UI as LiveData and keeps totalPrice in step with cartItems. updateItem
 * swaps one entry, matched by its good's key, into the current list and passes the result to
 * updateItems, which publishes it and sums price times quantity. The Flowable chains run
 * synchronously on the calling thread through blockingGet, so the LiveData setters run there too.
 */
package com.cydeto.jalvofen.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.viewmodel.coroutines.DisposableViewModel
import models.GoodEntry
import app.api.CardsRepository
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.math.BigDecimal

class CartViewModel(val repository: CardsRepository, application: Application) :
    DisposableViewModel(application) {
    val loading = MutableLiveData(false)
    val checkingOut = MutableLiveData(false)
    val cartItems = MutableLiveData<List<GoodEntry>>()
    val purchaseSucceeded = MutableLiveData(false)
    val errorMessage = MutableLiveData<String>()
    val totalPrice = MutableLiveData(BigDecimal.ZERO)
    val unauthorized = MutableLiveData(false)
    val buyProgress = MutableLiveData(false)
    val cartText = MutableLiveData<String>()

    // Publishes the items and recomputes the cart total from them.
    fun updateItems(result: List<GoodEntry>) {
        cartItems.value = result
        // The sum starts from zero, so an empty list gives 0. For entries priced 2.50 x 2 and 1.00
        // x 3 the total is 5.00 + 3.00 = 8.00.
        totalPrice.value =
            Flowable.fromIterable(result).reduce(BigDecimal(0), TotalAccumulator).blockingGet()
    }

    // Adds price * quantity of each entry to the running total.
    object TotalAccumulator : BiFunction<BigDecimal, GoodEntry, BigDecimal> {
        override fun apply(result: BigDecimal, goodEntry: GoodEntry) =
            result.add(goodEntry.good.price.multiply(BigDecimal.valueOf(goodEntry.quantity.toLong())))
    }

    /**
     * Does nothing while cartItems has no value. Otherwise the list keeps its order and size, and
     * the total is recomputed.
     */
    fun updateItem(item: GoodEntry) {
        updateItems(
            cartItems.value?.let {
                Flowable.fromIterable(it).map(ItemReplacer(item)).toList()
            }?.blockingGet() ?: return
        )
    }

    // Swaps in the given entry where the good's key matches.
    class ItemReplacer(val entry: GoodEntry) : Function<GoodEntry, GoodEntry> {
        override fun apply(current: GoodEntry): GoodEntry =
            if (current.good.key == entry.good.key) entry else current
    }
}
