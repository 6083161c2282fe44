package com.cydeto.jalvofen.viewmodel

import app.effect.k_2

/**
 * Holds one effect, and every call runs against that same instance.
 */
class EffectFoldContinuation(private val effect: k_2) {
    suspend operator fun invoke() = effect.v.invoke(effect.s)
}
