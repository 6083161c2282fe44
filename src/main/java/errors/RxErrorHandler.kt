package errors

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

/** The error half of a fire-and-forget Rx call: the failure is logged and nothing else happens. */
object RxErrorHandler {
    @JvmField
    val ON_ERROR: Consumer<Throwable> = Consumer { Log.e("RxErrorHandler", "Request failed", it) }
}
