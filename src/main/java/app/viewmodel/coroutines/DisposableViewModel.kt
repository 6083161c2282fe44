package app.viewmodel.coroutines

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class DisposableViewModel(application: Application): AndroidViewModel(application) {

    val disposables = CompositeDisposable()

    /**
     * Final, so subclasses cannot override it and skip disposables.dispose().
     */
    final override fun onCleared() {
        disposables.dispose()
    }

}
