/*
 * When clicked, navigates to the login destination, finding the NavController through the
 * MainFragment's activity and its nav_host__fragment container.
 */
package app.jalvofen.ui

import android.view.View
import androidx.navigation.Navigation
import com.cydeto.jalvofen.fragments.MainFragment
import ru.gkgazoil.R

class LoginNavigationClick(private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        Navigation.findNavController(fragment.requireActivity(), R.id.nav_host__fragment).navigate(R.id.loginFragment, null, null)
    }
}
