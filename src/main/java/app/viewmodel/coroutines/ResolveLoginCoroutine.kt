package app.viewmodel.coroutines

import arrow.core.None
import arrow.core.Some
import arrow.core.raise.OptionRaise
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin

suspend fun resolveLoginCoroutine(
    onResult: (RequestLogin) -> Any?,
    handler: OptionRaise,
    username: String?,
    password: String?
): Any? {
    // Null arguments become None instead of Some; onResult is reached only if both bind
    // calls return.
    val user = handler.run { (if (username != null) Some(username) else None).bind() }
    val pass = handler.run { (if (password != null) Some(password) else None).bind() }
    return onResult(
        RequestLogin(
            username = user,
            password = pass
        )
    )
}
