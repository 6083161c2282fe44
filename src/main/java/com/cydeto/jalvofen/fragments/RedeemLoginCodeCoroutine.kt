/*
 * Requests redeemLoginCode from the fragment's API client on the IO scheduler and moves delivery
 * to the Android main thread. It then maps the result with RedeemLoginCodeMapper and passes the
 * outcome to success or error consumers bound to the same fragment.
 */
package com.cydeto.jalvofen.fragments

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.jalvofen.ui.RedeemLoginCodeMapper
import app.jalvofen.ui.RedeemLoginErrorConsumer
import app.jalvofen.ui.RedeemLoginSuccessConsumer

suspend fun RedeemLoginCodeCoroutine(fragment: RedeemLoginCodeFragment) {
    // SingleMap wraps the observeOn stage, so the mapper runs on the main thread after the switch.
    val source = SingleMap(
        SingleObserveOn(fragment.apiClient.redeemLoginCode().subscribeOn(Schedulers.io()), AndroidSchedulers.mainThread()),
        RedeemLoginCodeMapper(fragment)
    )
    val observer = ConsumerSingleObserver(
        RedeemLoginSuccessConsumer(fragment),
        RedeemLoginErrorConsumer(fragment)
    )
    source.subscribe(observer)
    // The function returns right after subscribing, so disposing the request depends on the
    // fragment's disposables and not on this coroutine.
    fragment.disposables.add(observer)

}
