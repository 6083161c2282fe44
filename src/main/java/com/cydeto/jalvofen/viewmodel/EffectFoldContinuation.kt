/*
 * When invoked, runs the ShortCircuit's suspending handler on its value and returns its result.
 */
package com.cydeto.jalvofen.viewmodel

import app.effect.ShortCircuit

class EffectFoldContinuation(private val effect: ShortCircuit) {
    suspend operator fun invoke() = effect.handler.invoke(effect.value)
}
