package com.cydeto.jalvofen.fragments

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as RxConsumerObserver
import io.reactivex.rxjava3.internal.operators.single.SingleMap as RxSingleMap
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as RxSchedulers
import app.jalvofen.ui.RedeemLoginCodeMapper
import app.jalvofen.ui.RedeemLoginErrorConsumer
import app.jalvofen.ui.RedeemLoginSuccessConsumer

suspend fun RedeemLoginCodeCoroutine(fragment: RedeemLoginCodeFragment) {
    val apiClient = fragment.apiClient

    // Maps the response, then RedeemLoginCodeMapper, and subscribes on the main scheduler.
    val source = RxSingleMap(
        SingleObserveOn(apiClient.redeemLoginCode().subscribeOn(Schedulers.io()), RxSchedulers.mainThread()),
        RedeemLoginCodeMapper(fragment)
    )
    val observer = RxConsumerObserver(
        RedeemLoginSuccessConsumer(fragment),
        RedeemLoginErrorConsumer(fragment)
    )
    source.subscribe(observer)
    // Tracked so that it is disposed along with the other subscriptions of the fragment.
    fragment.disposables.add(observer)

}
