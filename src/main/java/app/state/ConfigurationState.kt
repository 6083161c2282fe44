/*
 * Pairs a configuration with its created instance, or with no instance once destroyed.
 */
package app.state

sealed class ConfigurationState<out C, out T> {
    abstract val configuration: C
    data class Created<C, T>(override val configuration: C, val instance: T) : ConfigurationState<C, T>()
    data class Destroyed<C>(override val configuration: C) : ConfigurationState<C, Nothing>()
}
