/*
 * Abstract data binding for the cosplay main layout. Both factories go through ViewDataBinding
 * with the default binding component, which produces the concrete binding instance.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import beauty.makeup.cosmo.app.R;

public abstract class CosplayActivityMainBinding extends ViewDataBinding {

  public CosplayActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CosplayActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds the returned root to a
    // hierarchy.
    return ViewDataBinding.<CosplayActivityMainBinding>inflateInternal(inflater, R.layout.cosplay_activity_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CosplayActivityMainBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from this layout and returns it as the declared
    // binding type.
    return (CosplayActivityMainBinding)ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.cosplay_activity_main);
  }
}
