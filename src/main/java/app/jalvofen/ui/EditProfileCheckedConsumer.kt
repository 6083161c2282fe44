/*
 * Sets the email-receipt switch from each emitted value, which is cast to Boolean; any other type
 * throws.
 */
package app.jalvofen.ui

import com.cydeto.jalvofen.fragments.EditProfileFragment
import io.reactivex.rxjava3.functions.Consumer

class EditProfileCheckedConsumer<T>(val fragment: EditProfileFragment) : Consumer<T> {

    override fun accept(consumed: T) {
        fragment.binding.emailReceiptSwitch.isChecked = consumed as Boolean
    }

}
