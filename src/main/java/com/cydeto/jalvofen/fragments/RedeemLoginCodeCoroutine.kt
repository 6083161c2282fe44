package com.cydeto.jalvofen.fragments

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import app.jalvofen.ui.RedeemLoginCodeMapper
import app.jalvofen.ui.RedeemLoginErrorConsumer
import app.jalvofen.ui.RedeemLoginSuccessConsumer

fun RedeemLoginCodeCoroutine(fragment: RedeemLoginCodeFragment) {
    val apiClient = fragment.apiClient

    // Loads the user in the background, then maps it with RedeemLoginCodeMapper on the main thread.
    val source = apiClient.redeemLoginCode().subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(RedeemLoginCodeMapper(fragment))
    val observer = ConsumerSingleObserver(
        RedeemLoginSuccessConsumer(fragment),
        RedeemLoginErrorConsumer(fragment)
    )
    source.subscribe(observer)
    // Tracked so that it is disposed along with the other subscriptions of the fragment.
    fragment.disposables.add(observer)

}
