package app.viewmodel.coroutines

import app.preferences.CredentialPreferences
import com.cydeto.jalvofen.retrofit.pojo.RequestLogin
import com.cydeto.jalvofen.retrofit.pojo.RequestRefresh
import com.cydeto.jalvofen.retrofit.pojo.ResponseLogin
import com.cydeto.jalvofen.retrofit.pojo.ResponseRefresh
import com.cydeto.jalvofen.viewmodel.MainViewModel
import io.sentry.p2_2
import io.sentry.s1_2
import kotlinx.coroutines.flow.firstOrNull
import kotlin.coroutines.Continuation

/**
 * Never throws: every failure is caught below and returned as a5.a_2.a_3.
 */
internal suspend fun refreshSessionJob(
    model: MainViewModel,
    credentials: CredentialPreferences.Data.Credentials
): a5.a_2<Throwable, ResponseRefresh> {
    try {
        val refreshResponse: dh.f0_2<ResponseRefresh> =
            model.api.refresh(RequestRefresh(credentials.refreshToken)).d()
        // Any status other than 401 takes this path, and a missing body then counts as
        // unauthorized.
        if (refreshResponse.a.w != 401) {
            val body: ResponseRefresh = refreshResponse.b ?: throw UnauthorizedException()
            return a5.a_2.b_2(body)
        }

        // Refresh rejected with 401: build a login request from the stored data instead
        val phone = model.preferences.profileFlow.firstOrNull()?.phone
        val smsCode = model.credentialPreferences.read()?.smsCode

        val token = b5.l_2()
        val raise = LoginRaise(token, b5.h_2.e)
        val loginOption = (try {
            val block: (Continuation<Any?>) -> Any? =
                LoginRequestBlock(b5.i_2.e, raise, null, phone, smsCode)
            block(TokenContinuation(token))
        } catch (suspended: b5.a_2) {
            // Only the exception carrying this call's token is handled here; any other one
            // propagates.
            if (token != suspended.e) throw suspended
            suspended.v(suspended.s)
        }) as a5.d_2<*>

        // The a5.c_2 case is reported with the stored and current timestamps, then fails as
        // unauthorized.
        val loginRequest = when (loginOption) {
            is a5.c_2 -> {
                val event = p2_2()
                val message = io.sentry.protocol.i_2()
                message.s = "Splash unauthorized cause refresh 401 and no stored sms"
                event.I = message
                event.a(credentials.updatedAt.toString(), "updatedDt")
                event.a(rg.b_2.m(rg.g_2.s).o().toString(), "nowDt")
                s1_2.a(event)
                throw UnauthorizedException()
            }
            is a5.f_2 -> loginOption.a as RequestLogin
        }

        // A null login body counts as unauthorized, whatever the status code.
        val loginResponse: ResponseLogin? = model.api.login(loginRequest).d().b
        if (loginResponse == null) {
            val event = p2_2()
            val message = io.sentry.protocol.i_2()
            message.s = "Splash unauthorized cause login 401"
            event.I = message
            event.a(credentials.updatedAt.toString(), "updatedDt")
            event.a(rg.b_2.m(rg.g_2.s).o().toString(), "nowDt")
            s1_2.a(event)
            throw UnauthorizedException()
        }
        // Login tokens are repackaged as ResponseRefresh, so callers get one result type from both
        // paths.
        val body = ResponseRefresh()
        body.accessToken = loginResponse.accessToken
        body.refreshToken = loginResponse.refreshToken
        return a5.a_2.b_2(body)
    } catch (error: Throwable) {
        androidx.activity.r_2.q(error)
        return a5.a_2.a_3(error)
    }
}
