package app.card

import md.PhoneLoginComponent

/**
 * Adapts onSmsEdited to (String) -> Unit and passes each value unchanged.
 */
class SmsEditedReference(private val receiver: PhoneLoginComponent): (String) -> Unit {
    override fun invoke(p1: String) =
        receiver.onSmsEdited(p1)
}
