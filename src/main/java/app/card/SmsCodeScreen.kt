/*
 * Draws the SMS-code entry form: a code field, a login button and, after a failed login, an error
 * line. The code and the failure flag come from the SmsCodeComponent's smsCode() and loginFailed()
 * flows, collected as Compose state so the form redraws on each change. Edits and clicks go back
 * to the same component through SmsCodeTextChangedHandler and LoginClickHandler objects.
 */
package app.card

import androidx.compose.runtime.collectAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import md.SmsCodeComponent
import app.ui.components.IconTextButton
import app.ui.components.LabeledTextField
import androidx.compose.ui.text.toUpperCase
import ru.gkgazoil.R
import androidx.compose.ui.text.intl.Locale

object SmsCodeScreen {
    @Composable
    fun show(
        component: SmsCodeComponent,
        modifier: Modifier
    ) {
        val smsCode by component.smsCode().collectAsState()
        val loginFailed by component.loginFailed().collectAsState()

        Surface(
            modifier = modifier
        ) {
            // The column fills the surface with 32 dp of padding on every side, the same layout as
            // the phone-login screen.
            Column(modifier = Modifier.fillMaxSize().padding(32.dp)) {
                LabeledTextField(
                    value = smsCode,
                    onValueChange = SmsCodeTextChangedHandler(component),
                    labelText = stringResource(R.string.sms_from_code),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(4.dp))
                // The button label is upper-cased with the current locale before it is shown.
                IconTextButton(
                    text = stringResource(R.string.login).toUpperCase(Locale.current),
                    onClick = LoginClickHandler(component),
                    icon = R.drawable.ic_login_24px,
                    iconContentDescription = stringResource(R.string.cd__login),
                    modifier = Modifier.fillMaxWidth()
                )
                // The error text reuses the request_error string and shows only while loginFailed
                // is true.
                if (loginFailed) {
                    Text(text = stringResource(R.string.request_error), color = MaterialTheme.colors.error)
                }
            }
        }
    }
}
