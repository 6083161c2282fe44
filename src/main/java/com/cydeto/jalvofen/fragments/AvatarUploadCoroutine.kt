/*
 * Writes the avatar path into the data store of the fragment's view-model preferences through
 * editOnIo.
 */
package com.cydeto.jalvofen.fragments

import app.preferences.UpdateAvatarSuspend
import app.preferences.editOnIo

suspend fun AvatarUploadCoroutine(fragment: EditProfileFragment, avatarPath: String) {
    val preferences = fragment.viewModel.preferences
    editOnIo(preferences.dataStore, UpdateAvatarSuspend(avatarPath, null))
}
