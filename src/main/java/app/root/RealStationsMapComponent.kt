package app.root

import app.component.StationsMapComponent
import com.arkivanov.decompose.ComponentContext

/**
 * Adds no behaviour and exposes the given ComponentContext as a StationsMapComponent.
 */
internal class RealStationsMapComponent(
    private val componentContext: ComponentContext,
) : StationsMapComponent, ComponentContext by componentContext
