package app.state

/**
 * The queue and handler behind ActionDispatcher: actions wait in the queue and the handler runs
 * them one at a time, in order (Decompose keeps its own such relay internal).
 */
class ActionSerializer<T>(val handler: (T) -> Unit) {
    val queue = ArrayDeque<T>()
}
