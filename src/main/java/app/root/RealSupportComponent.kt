package app.root

import app.component.SupportComponent
import com.arkivanov.decompose.ComponentContext

/**
 * Adds no behaviour and exposes the given ComponentContext as a SupportComponent.
 */
internal class RealSupportComponent(
    private val componentContext: ComponentContext,
) : SupportComponent, ComponentContext by componentContext
