package com.cydeto.jalvofen.retrofit.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of POST /api/auth/login: the phone number as username and the SMS code as password.
 */
@Keep
data class RequestLogin(
    @SerializedName("username")
    val username: String?,
    @SerializedName("password")
    val password: String?
)
