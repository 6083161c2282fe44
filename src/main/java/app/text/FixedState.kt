package app.text

import androidx.compose.runtime.State

/**
 * A [State] whose value never changes; EmojiSupportCheck hands it out once loading has ended
 * (Compose text keeps its own such class internal).
 */
class FixedState(override val value: Boolean) : State<Boolean>
