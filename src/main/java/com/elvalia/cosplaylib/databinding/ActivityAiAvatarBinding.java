/*
 * Abstract binding type for the activity_ai_avatar layout with two entry points. inflate creates
 * the view tree with the default binding component and no parent, while bind wraps a view tree
 * that already exists. Both go through ViewDataBinding, which asks the registered mappers, such as
 * DataBinderMapperImpl, to build ActivityAiAvatarBindingImpl after they check the root tag.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res2.LayoutIds;

public abstract class ActivityAiAvatarBinding extends ViewDataBinding {

  public ActivityAiAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAiAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingComponent component = DataBindingUtil.getDefaultComponent();
    return ViewDataBinding.<ActivityAiAvatarBinding>inflateInternal(inflater, LayoutIds.activity_ai_avatar, null, false, component);
  }

  public static ActivityAiAvatarBinding bind(@NonNull View view) {
    return (ActivityAiAvatarBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds.activity_ai_avatar);
  }
}
