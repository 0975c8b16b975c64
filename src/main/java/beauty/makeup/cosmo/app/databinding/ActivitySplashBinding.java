/*
 * View binding for the splash layout that keeps only the root view, but requires a Lottie
 * animation child to exist. bind throws rather than return a binding when that child is absent.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import beauty.makeup.cosmo.app.R;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final View root;

    public ActivitySplashBinding(@NonNull View rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bgGif;
            // The animation view is looked up only to prove it exists; it is not stored in the
            // binding.
            LottieAnimationView bgGif = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (bgGif == null) {
                break missingId;
            }

            return new ActivitySplashBinding((View) rootView);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
