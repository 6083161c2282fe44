/*
 * Builds a profile-editing screen with gender and car-type pickers, masked phone and birthday
 * inputs, a camera preview and click handlers, all wired in onCreateView. onViewCreated fetches
 * the profile through the repository, reduces it to one SettingsItem and then to a Boolean, and
 * hands the result to consumers on the main thread. A picked image travels from onActivityResult
 * through savePhoto, which writes a JPEG to the app's pictures directory, to uploadAvatar, which
 * posts it as multipart. onActivityResult shows progressIndicator, and savePhoto and the upload
 * callbacks hide it again. Every Rx subscription goes into disposables, which onDestroyView
 * clears.
 */
package com.cydeto.jalvofen.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import app.jalvofen.ui.CameraFacingClickListener
import app.jalvofen.ui.EditProfileCheckedConsumer
import app.jalvofen.ui.EditProfileViewCreatedCoroutine
import app.jalvofen.ui.EmailReceiptErrorConsumer
import app.jalvofen.ui.FragmentClickListener2
import app.jalvofen.ui.HiltProfileBaseFragment
import app.jalvofen.ui.TakePictureClickListener

import app.features.Utils
import app.settings.SettingFunctions
import app.settings.SettingLookup
import adapters.ItemClickHandler
import app.api.CardsRepository
import ru.gkgazoil.databinding.EditProfileBinding

import com.cydeto.jalvofen.retrofit.pojo.GetSettingsResponse
import com.cydeto.jalvofen.retrofit.pojo.SettingsItem
import com.cydeto.jalvofen.viewmodel.AppViewModel
import com.google.android.material.navigation.NavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.otaliastudios.cameraview.CameraView
import com.redmadrobot.inputmask.MaskedTextChangedListener

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.HttpException

import ru.gkgazoil.R

/**
 * Hilt fills snkApiClient when the fragment attaches, so the field is ready before onCreateView or
 * onViewCreated runs.
 */
@AndroidEntryPoint
class EditProfileFragment : HiltProfileBaseFragment() {
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditProfileBinding
    /**
     * Scoped to the host activity, so this fragment shares one AppViewModel instance with the
     * activity's other fragments.
     */
    val viewModel: AppViewModel by activityViewModels()
    @Inject
    lateinit var snkApiClient: CardsRepository
    /**
     * Set only when the phone mask is complete, so it stays null until then. It keeps the last
     * complete number if the user later deletes digits.
     */
    var phoneNumber: String? = null
    var cameraView: CameraView? = null
    var progressIndicator: LinearProgressIndicator? = null
    var selectedIndex = DEFAULT_POSITION
    /**
     * The profile fetch and every avatar upload share this container. clear() disposes them but
     * leaves it usable, so a recreated view can add new subscriptions.
     */
    val disposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = EditProfileBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // avatar in the navigation drawer header
        val drawerAvatarImageView = requireActivity()
            .findViewById<NavigationView>(R.id.drawer_navigation_view)
            .getHeaderView(0)
            .findViewById<ImageView>(R.id.avatar__navigation_drawer__image_view)

        val pickFromGallery = binding.pickFromGalleryEditProfileFragmentImageView
        val editTextPhone = binding.phoneInput
        progressIndicator = binding.cameraSaveEditProfileFragmentLinearProgress
        val buttonBack = binding.backEditProfileFragmentButton
        val buttonToTakePicture = binding.takeAPictureEditProfileFragmentFloatingActionButton
        val buttonToChangeCamera = binding.toFrontCameraEditProfileFragmentImageView
        cameraView = binding.editProfileFragmentCameraView
        // Binds the camera to the view lifecycle rather than the fragment's, so it follows the
        // view being created and destroyed.
        cameraView!!.setLifecycleOwner(viewLifecycleOwner)
        cameraView!!.setUseDeviceOrientation(false)
        // Reset on every view creation, so a recreated view starts from position 0.
        selectedIndex = DEFAULT_POSITION
        //setup picker gender
        val gender = arrayOf(requireContext().getString(R.string.male), requireContext().getString(R.string.female))

        val adapterGender: ArrayAdapter<String?> =
            ArrayAdapter(requireContext(), R.layout.layout_list_item, gender)
        binding.sexInput.setAdapter(adapterGender)
        //setup picker Car Type
        val carType = arrayOf(getString(R.string.car_type_passenger), getString(R.string.car_type_truck))

        val adapterCarType: ArrayAdapter<String?> =
            ArrayAdapter(requireContext(), R.layout.layout_list_item, carType)
        binding.carTypeInput.setAdapter(adapterCarType)

        // Bracketed zeros are required digit slots and the rest is literal. Typing 9161234567
        // shows "+7 (916) 123-45-67", and extractedValue is "9161234567".
        val phoneNumberPattern = "+7 ([000]) [000]-[00]-[00]"

        MaskedTextChangedListener.installOn(
            editTextPhone,
            phoneNumberPattern,
            object : MaskedTextChangedListener.ValueListener {
                // complete is true only once every required slot in the mask holds a digit.
                override fun onTextChanged(complete: Boolean, extractedValue: String, formattedValue: String) {
                    if (complete) {
                        phoneNumber = extractedValue
                    }
                }
            })
        // Typing 01021990 is shown as 01.02.1990.
        val birthdayPattern = "[00].[00].[0000]"
        MaskedTextChangedListener.installOn(
            binding.birthdayInput,
            birthdayPattern,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(complete: Boolean, extractedValue: String, formattedValue: String) {
                    if (complete) {
                    }
                }
            })
        buttonBack.setOnClickListener(FragmentClickListener2(1, this))
        buttonToTakePicture.setOnClickListener(TakePictureClickListener(this))
        buttonToChangeCamera.setOnClickListener(CameraFacingClickListener(this))
        pickFromGallery.setOnClickListener(ItemClickHandler(this, 1))
        return root
    }

    override fun onDestroyView() {
        // Clearing before super stops pending network results from reaching consumers after the
        // view and binding are gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The network call runs on the io scheduler and results arrive on the main thread. If
        // SettingLookup yields an empty Maybe, nothing is emitted and neither consumer runs. The
        // casts give the plain function objects the generic types that flatMapMaybe and map
        // expect.
        disposables.add(
            snkApiClient.getProfile()
                .flatMapMaybe(SettingLookup() as Function<List<GetSettingsResponse>, Maybe<SettingsItem>>)
                .map(SettingFunctions() as Function<SettingsItem, Boolean>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EditProfileCheckedConsumer(this),
                    EmailReceiptErrorConsumer(
                        this
                    )
                )
        )
        // Runs in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(
            block = EditProfileViewCreatedCoroutine(
                this@EditProfileFragment
            )
        )
    }

    fun savePhoto(bitmap: Bitmap?) {
        // The name is fixed, so each save overwrites the previous photo at the same path.
        val imageName = "photo3.jpeg"
        val folder = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(folder, imageName)
        try {
            file.outputStream().use { out ->
                if (bitmap?.compress(Bitmap.CompressFormat.JPEG, 15, out) == true) {
                    uploadAvatar(file)
                } else {
                    // No upload starts, so its callbacks can't hide the indicator.
                    progressIndicator?.visibility = View.INVISIBLE
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // A write failure hides the indicator and shows an error toast, and no upload starts.
            progressIndicator?.visibility = View.INVISIBLE
            Utils.showToast(requireContext(), getString(R.string.error))
        }
    }

    fun uploadAvatar(file: File) {

        val fileBody: RequestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())

        // Sent as form field "avatar" with the file's own name, photo3.jpeg, as the filename.
        val multipartBody = MultipartBody.Part.createFormData("avatar", file.name, fileBody)
        disposables.add(
            snkApiClient.uploadAvatar(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        try {
                            // string() reads the whole body and may throw an IOException, which is
                            // caught below. A null body skips this block.
                            response.body()?.let {
                                val body = it.string()
                                viewLifecycleOwner.lifecycleScope.launch(
                                    block = { AvatarUploadCoroutine(this@EditProfileFragment, body) }
                                )
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // Runs even when the body was null or reading it failed, because it comes
                        // after the try block.
                        Utils.showToast(requireContext(), getString(R.string.saved))
                        progressIndicator!!.visibility = View.INVISIBLE
                    }
                    ,
                    { throwable ->
                        if (throwable is HttpException) {
                            if (throwable.code() == 401) {
                                viewModel.setAuthorized(false)
                                viewModel.reauthorize(SendNewAvatarLambda())
                            }
                        }
                        requireContext()
                        Utils.handleError(throwable)
                        progressIndicator!!.visibility = View.INVISIBLE

                    }
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val context = context
        // Accepts only request code 1 with RESULT_OK and non-null data. Any other result returns
        // before the indicator is shown.
        if (context == null || requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) return
        // Shown here, before decoding starts. savePhoto and the upload callbacks hide it again.
        progressIndicator!!.visibility = View.VISIBLE
        val uri = data.data ?: return
        try {
            // decodeStream returns null for data it cannot decode, and savePhoto then skips the
            // upload. The stream is closed once decoded.
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            savePhoto(bitmap)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

    }
    companion object{
        /**
         * Initial value of selectedIndex, restored on each onCreateView.
         */
        const val DEFAULT_POSITION = 0
    }
}
