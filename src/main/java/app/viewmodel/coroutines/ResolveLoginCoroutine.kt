package app.viewmodel.coroutines

import app.effect.bind
import app.result.Failure
import app.result.Success
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin

suspend fun resolveLoginCoroutine(
    onResult: (RequestLogin) -> Any?,
    handler: ExceptionThrowingHandler<Any?>,
    username: String?,
    password: String?
): Any? {
    // Null arguments become Failure instead of Success; onResult is reached only if both bind
    // calls return.
    val user = handler.bind<String>(if (username != null) Success(username) else Failure)
    val pass = handler.bind<String>(if (password != null) Success(password) else Failure)
    return onResult(
        RequestLogin(
            username = user,
            password = pass
        )
    )
}
