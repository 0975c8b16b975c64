/*
 * Data binding mapper for this module whose layout id table is empty.
 */
package com.elvalia.billinglib;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);
}
