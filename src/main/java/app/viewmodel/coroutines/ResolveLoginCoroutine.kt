package app.viewmodel.coroutines

import arrow.core.None as Failure
import arrow.core.Some as Success
import arrow.core.raise.OptionRaise
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin

suspend fun resolveLoginCoroutine(
    onResult: (RequestLogin) -> Any?,
    handler: OptionRaise,
    username: String?,
    password: String?
): Any? {
    // Null arguments become Failure instead of Success; onResult is reached only if both bind
    // calls return.
    val user = handler.run { (if (username != null) Success(username) else Failure).bind() }
    val pass = handler.run { (if (password != null) Success(password) else Failure).bind() }
    return onResult(
        RequestLogin(
            username = user,
            password = pass
        )
    )
}
