package app.auth2

import ru.gkgazoil.BuildConfig

/** Whether this build is the business app (BuildConfig.IS_BUSINESS_APP). */
object BusinessAppFlag {
    val isBusinessApp: Boolean get() = BuildConfig.IS_BUSINESS_APP
}
