/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime and
 * databinding-adapters), which Maven Central does not serve here. Only what the app's generated
 * com.cydeto.jalvofen.DataBinderMapperImpl uses: the mapper base with the list of the mappers it
 * depends on, and the base adapters' mapper that it lists.
 */
package androidx.databinding

abstract class DataBinderMapper {
    /**
     * The mappers of the libraries whose layouts this one's layouts use; a mapper that lists none
     * depends on none.
     */
    open fun collectDependencies(): List<DataBinderMapper> = emptyList()
}
