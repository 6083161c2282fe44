/*
 * Draws the phone-login form as one Compose column: a phone field, a button to request an SMS
 * code, an optional error line, a button for an existing code, a divider and two clickable text
 * links. Both displayed values are read from the component's flows through collectAsState, so the
 * screen recomposes whenever input or requestFailed changes. Every user action goes back to the
 * same LoginComponent through small handler objects, so the screen keeps no state of its own.
 */
package app.card

import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.component.LoginComponent
import app.ui.components.IconTextButton
import app.ui.components.IconTextButtonAlt
import app.ui.components.LabeledTextField
import androidx.compose.ui.text.toUpperCase
import ru.gkgazoil.R
import androidx.compose.ui.text.intl.Locale

object PhoneLoginScreen {
    @Composable
    fun show(
        component: LoginComponent,
        modifier: Modifier
    ) {
        // The field's value is taken from input, and edits are sent to onPhoneTextChanged, so the
        // flow is the one source of the number shown.
        val phone by component.input.collectAsState()
        // While requestFailed is true, an error line appears under the SMS button; once it turns
        // false, the next recomposition removes the line.
        val requestFailed by component.requestFailed.collectAsState()

        Surface(
            modifier = modifier
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(32.dp)) {
                LabeledTextField(
                    value = phone,
                    onValueChange = PhoneTextChangedHandler(component),
                    labelText = stringResource(R.string.enter_phone_number),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(4.dp))
                // The label is upper-cased with the current locale, so casing follows the device
                // language.
                IconTextButton(
                    text = stringResource(R.string.receive_new_sms_code).toUpperCase(Locale.current),
                    onClick = ReceiveNewSmsClickHandler(component),
                    icon = R.drawable.ic_sms_24px,
                    iconContentDescription = stringResource(R.string.cd__receive_new_sms_code),
                    modifier = Modifier.fillMaxWidth()
                )
                if (requestFailed) {
                    Text(text = stringResource(R.string.request_error), color = MaterialTheme.colors.error)
                }
                Spacer(Modifier.height(4.dp))
                IconTextButtonAlt(
                    text = stringResource(R.string.enter_old_code).toUpperCase(Locale.current),
                    onClick = EnterOldCodeClickHandler(component),
                    icon = R.drawable.ic_sms_24px,
                    iconContentDescription = stringResource(R.string.cd__enter_old_code),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(4.dp))
                Divider(modifier = Modifier.fillMaxWidth())
                // Only this text line is clickable, and padding comes before clickable in the
                // chain, so the 4 dp above and below lies outside the touch area.
                Text(
                    text = stringResource(R.string.login_rules),
                    modifier = Modifier.fillMaxWidth().padding(
                        top = 4.dp,
                        bottom = 4.dp
                    ).clickable(onClick = LoginRulesClickHandler(component))
                )
                // Uses the same layout as the rules link, but taps go to
                // onRegisterForHistoryClick.
                Text(
                    text = stringResource(R.string.register_for_history),
                    modifier = Modifier.fillMaxWidth().padding(
                        top = 4.dp,
                        bottom = 4.dp
                    ).clickable(onClick = RegisterForHistoryClickHandler(component))
                )
            }
        }
    }
}
