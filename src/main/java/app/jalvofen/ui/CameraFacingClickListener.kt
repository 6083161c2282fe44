/*
 * Click handler that takes the camera view from the edit-profile fragment and, on each click, sets
 * its facing to the lens it is not using.
 */
package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.EditProfileFragment
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing

// Switches the camera between the back and the front lens
class CameraFacingClickListener(val fragment: EditProfileFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The !! throws if the fragment has no camera view when the click arrives.
        val cameraView: CameraView = fragment.cameraView!!

        when (cameraView.facing) {
            Facing.BACK -> cameraView.facing = Facing.FRONT
            Facing.FRONT -> cameraView.facing = Facing.BACK
        }

    }
}
