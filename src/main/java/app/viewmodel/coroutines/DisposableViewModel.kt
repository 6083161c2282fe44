package app.viewmodel.coroutines

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class DisposableViewModel(application: Application): AndroidViewModel(application) {

    val disposables = zd.a_2()

    /**
     * Final, so subclasses cannot override it and skip disposables.d().
     */
    final override fun onCleared() {
        disposables.d()
    }

}
