/*
 * On click, starts a photo capture on the edit-profile fragment's camera view; it throws if
 * cameraView is null.
 */
package app.jalvofen.ui

import android.view.View

import com.cydeto.jalvofen.fragments.EditProfileFragment

class TakePictureClickListener(
    val fragment: EditProfileFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.let {
            it.cameraView!!.takePicture()
        }
    }

}
