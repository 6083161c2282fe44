package widget

/**
 * The state a ProgressButton shows.
 */
enum class ButtonState {
    PROGRESS
}
