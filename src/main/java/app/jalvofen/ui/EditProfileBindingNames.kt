package app.jalvofen.ui

import ru.gkgazoil.databinding.EditProfileBinding

// EditProfileBinding's views (edit_profile.xml has one view per concept) under the other names the
// profile screen's files read them by.
val EditProfileBinding.surnameInput get() = lastNameInput
val EditProfileBinding.nameInput get() = firstNameInput
val EditProfileBinding.patronymicInput get() = middleNameInput
val EditProfileBinding.carBrandInput get() = brandInput
val EditProfileBinding.carModelInput get() = modelInput
val EditProfileBinding.carYearInput get() = releaseYearInput
val EditProfileBinding.carVolumeInput get() = tankVolumeInput
val EditProfileBinding.fuelType2Check get() = fuelAi80
val EditProfileBinding.fuelType3Check get() = fuelAi92
val EditProfileBinding.fuelType4Check get() = fuelAi95
val EditProfileBinding.fuelType5Check get() = fuelAi98
val EditProfileBinding.fuelType6Check get() = fuelDiesel
val EditProfileBinding.fuelType8Check get() = fuelGas
val EditProfileBinding.phoneEditProfileFragmentEditText get() = phoneInput
val EditProfileBinding.birthdayEditProfileFragmentEditText get() = birthdayInput
val EditProfileBinding.sexEditProfileFragmentAutoCompleteTextView get() = sexInput
val EditProfileBinding.typeCarEditProfileFragmentAutoCompleteTextView get() = carTypeInput
val EditProfileBinding.enabledCheckbox get() = emailReceiptSwitch
val EditProfileBinding.progressBar get() = progressIndicator
val EditProfileBinding.phoneProgress get() = progressIndicator
