/*
 * As the completion Action of the car-update stream, run hides EditProfileFragment's save progress
 * bar and shows a short saved-data toast.
 */
package actions

import android.view.View
import android.widget.Toast
import com.cydeto.jalvofen.fragments.EditProfileFragment
import io.reactivex.rxjava3.functions.Action
import ru.gkgazoil.R

/**
 * The car updates (CarEditClickListener) all went through.
 */
class CarSavedAction(private val fragment: EditProfileFragment) : Action {

    override fun run() {
        fragment.binding.saveProgress.visibility = View.INVISIBLE
        // requireContext throws if the fragment is detached when this runs.
        Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.string.car_data_saved), Toast.LENGTH_SHORT).show()
    }
}
