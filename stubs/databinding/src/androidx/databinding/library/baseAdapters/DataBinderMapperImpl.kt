/*
 * Stand-in for the base adapters' mapper of the data-binding runtime (see
 * stubs/databinding/src/androidx/databinding/DataBinderMapper.kt): that library has no layouts of
 * its own, so its mapper maps none and depends on none.
 */
package androidx.databinding.library.baseAdapters

import androidx.databinding.DataBinderMapper

class DataBinderMapperImpl : DataBinderMapper()
