/*
 * View binding for a paywall layout whose root is itself a ComposeView, so both fields hold the
 * same view. inflate builds the view tree and passes it to bind, which only checks for null and
 * casts the root.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import beauty.makeup.cosmo.app.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityPaywallBinding implements ViewBinding {
    @NonNull
    public final ComposeView root;
    @NonNull
    public final ComposeView paywallContent;

    public ActivityPaywallBinding(@NonNull ComposeView rootView, @NonNull ComposeView paywallContent) {
        this.root = rootView;
        this.paywallContent = paywallContent;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root itself.
        return bind(inflater.inflate(R.layout.activity_paywall, null, false));
    }

    @NonNull
    public static ActivityPaywallBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as the content view; a layout root of another type fails here with
        // ClassCastException.
        ComposeView paywallContent = (ComposeView) rootView;

        return new ActivityPaywallBinding((ComposeView) rootView, paywallContent);
    }
}
