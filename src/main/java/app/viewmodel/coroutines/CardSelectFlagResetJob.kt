/*
 * Sets isSwitching for 100 ms, then clears it, suspending the caller throughout.
 */
package app.viewmodel.coroutines

import com.cydeto.jalvofen.viewmodel.CardSelectViewModel
import kotlinx.coroutines.delay

internal suspend fun CardSelectViewModel.cardSelectFlagResetJob() {
    isSwitching.value = true
    delay(100)
    isSwitching.value = false
}
