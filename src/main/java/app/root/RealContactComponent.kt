/*
 * Exposes ContactComponent while forwarding every ComponentContext member to the wrapped context,
 * adding no behavior.
 */
package app.root

import com.arkivanov.decompose.ComponentContext
import md.ContactComponent

class RealContactComponent(
    private val componentContext: ComponentContext, // Reference to the original ComponentContext
) : ComponentContext by componentContext, ContactComponent
