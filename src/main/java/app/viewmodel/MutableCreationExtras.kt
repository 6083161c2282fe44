/*
 * Copies the given extras' entries into its own map when constructed.
 */
package app.viewmodel

class MutableCreationExtras(
    initialExtras: BaseCreationExtras = BaseCreationExtras.Empty
) : BaseCreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }
}
