/*
 * Each route is a block for a Ktor request's url(...) call that only sets the path. Scheme, host
 * and port come from elsewhere, such as the base URL that DefaultRequestConfig applies to every
 * request. Most routes are fixed values that are shared and reused.
 */
package app.auth

import io.ktor.http.URLBuilder
import io.ktor.http.path

object ApiRoutes {
    val SettingsUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/settings") }
    /**
     * A function rather than a value because the id is part of the path; for example, id 7 gives
     * /api/settings/7/update.
     */
    fun SettingUpdateUrl(settingId: Int): URLBuilder.(URLBuilder) -> Unit = { path("/api/settings/$settingId/update") }
    val LoginUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/auth/login") }
    val SmsPasswordUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/auth/sms-password") }
    val UserUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/auth/user") }
    val SwitchUserUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/auth/user/switch") }
    val BirthdayUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/profile/birthday") }
    val EmailUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/profile/email") }
    val ProfileUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/profile") }
    val NameUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/profile/name") }
    val SexPersonUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/profile/sex-person") }
    val QrCodeGenerateUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/qr-code/generate") }
    val OwnerUrl: URLBuilder.(URLBuilder) -> Unit = { path("/api/information/owner") }
}
