/*
 * Abstract binding type for the activity_upload layout. inflate creates the layout with the
 * default component and no parent view, and bind wraps views that are already inflated.
 * ViewDataBinding routes both calls to the registered mappers, where DataBinderMapperImpl checks
 * the root tag and builds ActivityUploadBindingImpl.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res2.LayoutIds;

public abstract class ActivityUploadBinding extends ViewDataBinding {

  public ActivityUploadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<ActivityUploadBinding>inflateInternal(inflater, LayoutIds.activity_upload, null, false, component);
  }

  public static ActivityUploadBinding bind(@NonNull View view) {
    return (ActivityUploadBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds.activity_upload);
  }
}
