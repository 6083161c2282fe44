package app.text

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

class EmojiSupportCheck {
    @JvmField
    var emojiReady: State<Boolean>? = when {
        EmojiCompat.isConfigured() -> {
            createEmojiReady()
        }
        else -> null
    }

    fun createEmojiReady(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        // When loading has succeeded a fixed true state is returned and no callback is registered.
        return if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            FixedState(true)
        } else {
            // Start with false and update the value once the registered
            // initialization callback is invoked.
            val updateState = mutableStateOf(false)
            emojiCompat.registerInitCallback(EmojiReadyCallback(updateState, this))
            updateState
        }
    }

    class EmojiReadyCallback(
        state: MutableState<Boolean>,
        @JvmField val owner: EmojiSupportCheck
    ) : EmojiCompat.InitCallback() {
        @JvmField
        val state: MutableState<Boolean> = state

        override fun onFailed(throwable: Throwable?) {
            // On failure the owner switches to the failed state; the state handed out earlier keeps
            // false.
            owner.emojiReady = FixedState(false)
        }

        override fun onInitialized() {
            // The earlier state is set first so its observers see true, and then the owner swaps
            // in a fixed state.
            state.value = true
            owner.emojiReady = FixedState(true)
        }
    }
}
