/*
 * Holds the user profile that Gson fills from the server and chooses which of its cards to show,
 * using a build-time switch and per-card service checks. The flags field is a bit mask, and each
 * has/is method tests one bit against a constant in the companion object.
 */
package com.cydeto.jalvofen.retrofit.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.gkgazoil.BuildConfig

@Keep
data class ResponseUser(

    @SerializedName("role")
    var role: Int = 0, //Во избежание null будет 0

    @SerializedName("isDivision")
    var isDivision: Boolean = false,

    @SerializedName("cards")
    var cards: List<Cards>,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("avatar")
    var avatar: String? = null,

    @SerializedName("limitations")
    var limitations: List<Int>,

    @SerializedName("flags")
    var flags: Int

) {

    /**
     * Business builds keep only cards whose hasFuelApps() is true, and other builds keep only
     * those with hasDiscountApps(). The list is filtered again on each read.
     */
    val resolvedCards: List<Cards>
        get() = if (BuildConfig.IS_BUSINESS_APP) cardsForBusinessApp else cardsForUsualApp

    //Показывать только карты, привязанные к топливным услугам
    private val cardsForBusinessApp: List<Cards>
        get() = cards.filter { it.hasFuelApps() }

    //Показывать только карты со скидочными услугами
    private val cardsForUsualApp: List<Cards>
        get() = cards.filter { it.hasDiscountApps() }

    /**
     * The infix and binds tighter than ==, so one bit is tested. With flags = 5, 5 and 1 is 1,
     * which gives true, while 5 and 2 is 0, which gives false.
     */
    fun hasFuelApps() = flags and hasFuelAppsFlag == hasFuelAppsFlag

    fun hasDiscountApps() = flags and hasDiscountAppsFlag == hasDiscountAppsFlag

    fun hasCoupons() = flags and hasCouponsFlag == hasCouponsFlag

    fun hasTalons() = flags and hasTalonsFlag == hasTalonsFlag

    fun isCollaborator() = flags and isCollaboratorFlag == isCollaboratorFlag

    companion object {
        private const val hasFuelAppsFlag = 1
        private const val hasDiscountAppsFlag = 2
        private const val hasCouponsFlag = 4
        private const val hasTalonsFlag = 8
        private const val isCollaboratorFlag = 16
    }

}
