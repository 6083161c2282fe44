/*
 * Streams paged notifications into LiveData for the UI, with NotificationsRemoteMediator given the
 * repository and notificationsDb. The paging flow is built once in init. It runs on the io
 * scheduler, is delivered on the main thread, and its subscription is held in disposables.
 */
package com.cydeto.jalvofen.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.viewmodel.coroutines.DisposableViewModel
import app.viewmodel.coroutines.NotificationsLookup
import jalvofen.common.data.db.NotificationsDb
import jalvofen.common.data.db.entity.NotificationRemoteEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.rx3.asFlowable
import mediator.NotificationsRemoteMediator
import app.api.CardsRepository

@OptIn(ExperimentalPagingApi::class)
class NotificationsViewModel(
    val notificationsDb: NotificationsDb,
    private val repository: CardsRepository,
    application: Application
) : DisposableViewModel(application) {
    val notificationsLiveData = MutableLiveData<PagingData<NotificationRemoteEntity>>()
    val errorLiveData = MutableLiveData<Throwable>()

    init {
        // The Pager calls the factory lambda below each time it needs a fresh PagingSource, for
        // example after the current one is invalidated.
        val pagingSourceFactory = NotificationsLookup(this)
        // Page size is 20 with a null initial key. conflate keeps only the latest PagingData when
        // the consumer lags.
        disposables.add(
            Pager(
                PagingConfig(20),
                null,
                NotificationsRemoteMediator(repository, notificationsDb)
            ) {
                // Suspending factories are used as they are, others get wrapped
                @Suppress("UNCHECKED_CAST")
                pagingSourceFactory() as PagingSource<Int, NotificationRemoteEntity>
            }.flow.conflate().asFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    notificationsLiveData.value = it
                }, {
                    Log.e(TAG, "Error on paging notifications", it)
                    // An error ends the Rx subscription, so no more pages arrive after it is
                    // posted.
                    errorLiveData.value = it
                })
        )
    }

    private companion object {
        const val TAG = "NotificationsViewModel"
    }
}
