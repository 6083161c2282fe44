package app.card

import androidx.activity.q_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.t0_2
import app.component.LoginComponent
import app.ui.components.IconTextButton
import app.ui.components.IconTextButtonAlt
import app.ui.components.LabeledTextField
import c0.y1_2
import ru.gkgazoil.R
import w1.g_2

/**
 * Phone entry step: a number field, two code buttons, then two clickable text links below a
 * divider.
 */
object PhoneLoginScreen {
    @Composable
    fun show(
        component: LoginComponent,
        modifier: Modifier
    ) {
        // Delegated with by, so each read of phone goes through the delegate.
        val phone by q_2.n(component.phone)

        Surface(
            modifier = modifier
        ) {
            // fillMaxSize comes before padding, so the 32dp inset sits inside the full area.
            Column(modifier = Modifier.fillMaxSize().padding(32.dp)) {
                LabeledTextField(
                    value = phone,
                    onValueChange = PhoneTextChangedHandler(component),
                    label = t0_2.n(R.string.enter_phone_number),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(4.dp))
                IconTextButton(
                    text = y1_2.l(t0_2.n(R.string.receive_new_sms_code), g_2.a.b().c()),
                    onClick = ReceiveNewSmsClickHandler(component),
                    icon = R.drawable.ic_sms_24px,
                    contentDescription = t0_2.n(R.string.cd__receive_new_sms_code),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(4.dp))
                // Uses the same icon as the button above. Only the component type and the handler
                // differ.
                IconTextButtonAlt(
                    text = y1_2.l(t0_2.n(R.string.enter_old_code), g_2.a.b().c()),
                    onClick = EnterOldCodeClickHandler(component),
                    icon = R.drawable.ic_sms_24px,
                    contentDescription = t0_2.n(R.string.cd__enter_old_code),
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(4.dp))
                // Separates the two buttons from the text links below.
                Divider(modifier = Modifier.fillMaxWidth())
                // padding comes before clickable, so the 4dp bands above and below are not part of
                // the touch area.
                Text(
                    text = t0_2.n(R.string.login_rules),
                    modifier = Modifier.fillMaxWidth().padding(
                        top = 4.dp,
                        bottom = 4.dp
                    ).clickable(onClick = LoginRulesClickHandler(component))
                )
                // Same layout as the rules link. Only the text and the handler differ.
                Text(
                    text = t0_2.n(R.string.register_for_history),
                    modifier = Modifier.fillMaxWidth().padding(
                        top = 4.dp,
                        bottom = 4.dp
                    ).clickable(onClick = RegisterForHistoryClickHandler(component))
                )
            }
        }
    }
}
