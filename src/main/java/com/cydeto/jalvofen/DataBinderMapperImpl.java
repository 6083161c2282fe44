/*
 * Data binding mapper that adds nothing of its own and lists one dependency, the base-adapters
 * mapper, created fresh on each collectDependencies call.
 */
package com.cydeto.jalvofen;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }
}
