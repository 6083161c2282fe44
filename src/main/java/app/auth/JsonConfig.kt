/*
 * Skips unknown keys and accepts loose JSON; nulls or unknown enum values take the property
 * defaults.
 */
package app.auth

import kotlinx.serialization.json.JsonBuilder

val JsonConfig: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
}
