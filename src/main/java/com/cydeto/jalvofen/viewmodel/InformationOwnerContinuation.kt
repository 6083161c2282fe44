package com.cydeto.jalvofen.viewmodel

/**
 * Each call sends a fresh request through the model's jalvofenClient; nothing is cached here.
 */
class InformationOwnerContinuation(private val model: MainViewModel) {
    suspend operator fun invoke() = model.jalvofenClient.getInformationOwner()
}
