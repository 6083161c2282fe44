/*
 * Logs the position and id of the item clicked in an AdapterView and records the choice in
 * EditProfileFragment.
 */
package app.jalvofen.ui

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.cydeto.jalvofen.fragments.EditProfileFragment

class EditProfileItemSelected(private val fragment: EditProfileFragment)
    : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Log.d("MyLogs", position.toString() + ", " + id)
        // Stores the row id plus one, so id 0 becomes selectedIndex 1.
        fragment.selectedIndex = id.toInt() + 1
    }
}
