/*
 * Abstract binding type for the activity_history layout. inflate builds a new view tree with the
 * default component and attaches it to no parent, while bind wraps an existing tree. Both pass
 * through ViewDataBinding, whose registered mappers, DataBinderMapperImpl among them, check the
 * root tag and create ActivityHistoryBindingImpl.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res2.LayoutIds;

public abstract class ActivityHistoryBinding extends ViewDataBinding {

  public ActivityHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<ActivityHistoryBinding>inflateInternal(inflater, LayoutIds.activity_history, null, false, component);
  }

  public static ActivityHistoryBinding bind(@NonNull View view) {
    return (ActivityHistoryBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds.activity_history);
  }
}
