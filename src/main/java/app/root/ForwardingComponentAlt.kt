package app.root

import app.component.ForwardingChildAlt
import com.arkivanov.decompose.ComponentContext

/**
 * Adds no behaviour and exposes the given ComponentContext as a ForwardingChildAlt.
 */
internal class ForwardingComponentAlt(
    private val componentContext: ComponentContext,
) : ForwardingChildAlt, ComponentContext by componentContext
