package app.state

class ActionDispatcher<T> {
    var listeners: Set<((T) -> Unit)> = emptySet()

    val dispatcher = ActionSerializer<T> { action ->
        listeners.forEach { listener ->
            listener.invoke(action)
        }
    }

    fun dispatch(action: T) {
        val queue = dispatcher.queue
        queue.addLast(action)
        // Only the call that queued into an empty queue drains it; nested dispatches wait in the queue.
        if (queue.size == 1) {
            do {
                // The action stays queued while listeners run, so nested dispatches see a nonempty
                // queue and only append.
                dispatcher.handler.invoke(queue.first())
                queue.removeFirst()
            } while (queue.isNotEmpty())
        }
    }
}
