package listeners

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.cydeto.jalvofen.fragments.EditProfileFragment

/**
 * The tap on the avatar: the photo panel (camera, gallery) takes the place of the form; its back
 * button (FragmentClickListener2 1) brings the form back.
 */
class PhotoClickListener(private val fragment: EditProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        with(fragment.binding) {
            editLayout.isGone = true
            editButton.isVisible = true
            // PhotoCaptureCallback closed the camera and showed the preview after the last photo.
            photoPreview.isGone = true
            cameraContainer.isVisible = true
        }
        fragment.cameraView?.open()
    }
}
