/*
 * On click, branches on actionType: 0 casts item to CardListAdapter and passes the selected-card
 * info string and the adapter's activity to Utils.showMessageDialog. Any other value casts item to
 * EditProfileFragment and starts an ACTION_PICK intent over external images from that fragment. If
 * item's type does not match its actionType, the cast throws ClassCastException at click time.
 */
package adapters

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import app.features.Utils
import com.cydeto.jalvofen.fragments.EditProfileFragment
import ru.gkgazoil.R

class ItemClickHandler(
    @JvmField val item: Any?,
    @JvmField val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0: card list info dialog, any other value: profile photo picker
        when (actionType) {
            0 -> {
                // Action 0 requires a CardListAdapter; the dialog is shown through its activity.
                val adapter = ((item as CardListAdapter))
                val activity = adapter.activity
                Utils.showMessageDialog(
                    activity.getString(R.string.selected_card_info),
                    activity
                )
            }
            else -> {
                val fragment = ((item as EditProfileFragment))
                val photoPickerIntent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                // The picked image comes back to this fragment's onActivityResult with request
                // code 1.
                fragment.startActivityForResult(
                    photoPickerIntent,
                    1
                )
            }
        }
    }
}
