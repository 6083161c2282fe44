/*
 * Exposes PromotionsComponentHolder while forwarding every ComponentContext member to the wrapped
 * context, adding no behavior of its own.
 */
package app.root

import com.arkivanov.decompose.ComponentContext
import md.PromotionsComponentHolder

class RealPromotionsComponent(
    private val componentContext: ComponentContext, // Reference to the original ComponentContext
) : ComponentContext by componentContext, PromotionsComponentHolder
