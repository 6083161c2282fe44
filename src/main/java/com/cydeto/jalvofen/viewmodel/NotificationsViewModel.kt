package com.cydeto.jalvofen.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.w_2
import app.viewmodel.coroutines.DisposableViewModel
import base.NotificationsPagingSourceFactory
import d4.i1_2
import d4.i2_2
import d4.j1_2
import d4.k1_2
import d4.l1_2
import d4.n0_2
import jalvofen.common.data.db.NotificationsDb
import jalvofen.common.data.db.entity.NotificationRemoteEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.rx3.asFlowable
import mediator.NotificationsRemoteMediator
import app.api.CardsRepository

class NotificationsViewModel(
    private val notificationsDb: NotificationsDb,
    private val repository: CardsRepository,
    application: Application
) : DisposableViewModel(application) {
    val notificationsLiveData = w_2<l1_2<NotificationRemoteEntity>>()
    val errorLiveData = w_2<Throwable>()

    init {
        val pagingSourceFactory = NotificationsPagingSourceFactory(this)
        // Paging runs on the io scheduler and results arrive on the main thread. conflate keeps
        // only the newest value when the consumer lags, so intermediate paging states can be
        // skipped.
        disposables.add(
            n0_2(
                // Suspending factories are used as they are, others get wrapped
                if ((pagingSourceFactory as Any) is i2_2) i1_2(pagingSourceFactory)
                else j1_2(pagingSourceFactory, null),
                k1_2(),
                NotificationsRemoteMediator(repository, notificationsDb)
            ).f.conflate().asFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    notificationsLiveData.k(it)
                }, {
                    // Errors are logged and forwarded to errorLiveData. An error ends this
                    // subscription, so no further pages arrive from this instance.
                    Log.e(TAG, "Error on paging notifications", it)
                    errorLiveData.k(it)
                })
        )
    }

    private companion object {
        const val TAG = "NotificationsViewModel"
    }
}
