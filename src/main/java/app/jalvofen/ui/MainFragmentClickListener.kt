/*
 * Click handler that calls totalUpdate on the main fragment's view model and ignores which view
 * was clicked.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.MainFragment

class MainFragmentClickListener(
    private val fragment: MainFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.mainViewModel.totalUpdate()
    }

}
