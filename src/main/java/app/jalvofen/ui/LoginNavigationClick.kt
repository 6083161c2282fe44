package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.MainFragment
import ru.gkgazoil.R

class LoginNavigationClick(private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Opens the login destination with no arguments or navigation options.
        z3.o0_2.a(fragment.P()).l(R.id.loginFragment, null, null)
    }
}
