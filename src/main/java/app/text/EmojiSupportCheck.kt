package app.text

import a2.TextDefaults
import androidx.activity.q_2
import androidx.emoji2.text.f_2
import e0.SnapshotState
import e0.State
import e0.WritableState

class EmojiSupportCheck {
    @JvmField
    var emojiReady: State<Boolean>? = when {
        f_2.c() -> {
            createEmojiReady()
        }
        else -> null
    }

    fun createEmojiReady(): State<Boolean> {
        val emojiCompat = f_2.a()
        // When b() returns 1 a fixed true state is returned and no callback is registered.
        return if (emojiCompat.b() == 1) {
            FixedState(true)
        } else {
            // Start with false and update the value once the registered
            // initialization callback is invoked.
            val updateState = q_2.v(false)
            emojiCompat.i(EmojiReadyCallback(updateState, this))
            updateState
        }
    }

    class EmojiReadyCallback(
        state: SnapshotState<Boolean>,
        @JvmField val owner: EmojiSupportCheck
    ) : f_2.f_3() {
        @JvmField
        val state: WritableState<Boolean> = state

        override fun a() {
            // On a() the owner switches to the failed state; the state handed out earlier keeps
            // false.
            owner.emojiReady = TextDefaults.FAILED_STATE
        }

        override fun b() {
            // The earlier state is set first so its observers see true, and then the owner swaps
            // in a fixed state.
            state.value = true
            owner.emojiReady = FixedState(true)
        }
    }
}
