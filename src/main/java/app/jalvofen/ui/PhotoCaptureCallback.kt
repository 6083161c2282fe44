package app.jalvofen.ui

import android.view.View
import com.cydeto.jalvofen.fragments.EditProfileFragment
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.PictureResult

class PhotoCaptureCallback(private val fragment: EditProfileFragment) : CameraListener() {

    /**
     * cameraView and progressIndicator must be non-null here. The photo bytes are decoded into a
     * bitmap that PhotoBitmapCallback receives.
     */
    override fun onPictureTaken(result: PictureResult) {
        fragment.cameraView!!.close()
        fragment.progressIndicator!!.visibility = View.VISIBLE
        fragment.binding.cameraContainer.visibility = View.GONE
        fragment.binding.photoPreview.visibility = View.VISIBLE
        CameraUtils.decodeBitmap(result.data, PhotoBitmapCallback(fragment))
    }
}
