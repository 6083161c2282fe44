package app.root

import app.component.ForwardingChild
import com.arkivanov.decompose.ComponentContext

/**
 * Adds no behaviour and exposes the given ComponentContext as a ForwardingChild.
 */
internal class ForwardingComponent(
    private val componentContext: ComponentContext,
) : ForwardingChild, ComponentContext by componentContext
