package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.RedeemLoginCodeFragment
import com.cydeto.jalvofen.retrofit.pojo.ResponseUser
import io.reactivex.rxjava3.functions.Function

/**
 * The map step of RedeemLoginCodeCoroutine: hands the user loaded after the login on to
 * RedeemLoginSuccessConsumer as it is.
 */
class RedeemLoginCodeMapper(private val fragment: RedeemLoginCodeFragment) : Function<ResponseUser, ResponseUser> {
    override fun apply(user: ResponseUser): ResponseUser = user
}
