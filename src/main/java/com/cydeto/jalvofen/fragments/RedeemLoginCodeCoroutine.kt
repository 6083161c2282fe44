package com.cydeto.jalvofen.fragments

import mappers.ResponseMapper
import rxobservers.RxConsumerObserver
import rxops.RxSingleMap
import rxops.RxSubscribeOn
import rxschedulers.RxSchedulers
import ui.RedeemLoginCodeMapper
import ui.RedeemLoginErrorConsumer
import app.jalvofen.ui.RedeemLoginSuccessConsumer

suspend fun RedeemLoginCodeCoroutine(fragment: RedeemLoginCodeFragment) {
    val apiClient = fragment.snkApiClient

    // Maps the response, then RedeemLoginCodeMapper, and subscribes on the main scheduler.
    val source = RxSingleMap(
        RxSubscribeOn(apiClient.redeemLoginCode().e(ResponseMapper), RxSchedulers.main()),
        RedeemLoginCodeMapper(fragment)
    )
    val observer = RxConsumerObserver(
        RedeemLoginSuccessConsumer(fragment),
        RedeemLoginErrorConsumer(fragment)
    )
    source.a(observer)
    // Tracked so that it is disposed along with the other subscriptions of the fragment.
    fragment.disposables.add(observer)

}
