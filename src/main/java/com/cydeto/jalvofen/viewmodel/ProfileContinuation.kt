package com.cydeto.jalvofen.viewmodel

/**
 * Each call requests the profile anew through jalvofenClient; nothing here caches it.
 */
class ProfileContinuation(private val model: MainViewModel) {
    suspend operator fun invoke() = model.jalvofenClient.getProfile()
}
