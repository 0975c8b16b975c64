/*
 * Shows the result-list screen as a Compose route. It fills in a default modifier and, when none
 * is passed, a ResultListViewModel2 taken from LocalViewModelStoreOwner. It turns the view model's
 * uiState into a Compose state and passes its current value to showResultListScreen. That call
 * also gets the two callbacks passed in and three objects built around the view model. The bit
 * flags in i and i2 decide whether the body runs or the call is skipped.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.c2_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.k3_2;
import androidx.compose.runtime.n0_2;
import androidx.compose.ui.h_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ResultListRouteKt {
    public static final void ResultListRoute(final Function0 function0, final Function2 function2, h_2 modifier, ResultListViewModel2 resultListViewModel2, j_2 composer, final int i, final int i2) {
        ComposerImpl composerImpl = composer.g(-1153422806);
        // i2 marks defaulted parameters by bit: 1 function0, 2 function2, 4 modifier, 8 view
        // model. Each parameter has a 3-bit group in i and i3, masked by 14, 112, 896 and 7168.
        // When a group in i is zero, i3 takes the higher value (4, 32, 256, 2048) if the composer
        // check returns true, else the lower one.
        int i3 = (i2 & 1) != 0 ? i | 6 : (i & 14) == 0 ? i | (composerImpl.x(function0) ? 4 : 2) : i;
        if ((i2 & 2) != 0) {
            i3 |= 48;
        } else if ((i & 112) == 0) {
            i3 |= composerImpl.x(function2) ? 32 : 16;
        }
        int i4 = i2 & 4;
        if (i4 != 0) {
            i3 |= 384;
        } else if ((i & 896) == 0) {
            i3 |= composerImpl.J(modifier) ? 256 : 128;
        }
        if ((i & 7168) == 0) {
            // A defaulted view model always records 1024, because the instance is only resolved
            // further down.
            i3 |= (i2 & 8) == 0 ? composerImpl.J(resultListViewModel2) ? 2048 : 1024 : 1024;
        }
        // The body is skipped only when the masked flags equal 1170 and composerImpl.h() returns
        // true. 1170 is 2 + 16 + 128 + 1024, the lower value in all four groups.
        if ((5851 & i3) != 1170 || !composerImpl.h()) {
            composerImpl.t0();
            if ((i & 1) == 0 || composerImpl.d0()) {
                if (i4 != 0) {
                    // A defaulted modifier becomes the empty modifier h_2.a_2.a before it is sized
                    // and padded below.
                    modifier = h_2.a_2.a;
                }
                if ((i2 & 8) != 0) {
                    // No view model was passed: obtain it from the nearest ViewModelStoreOwner.
                    composerImpl.u(1890788296);
                    h1_2 storeOwner = LocalViewModelStoreOwner.a(composerImpl);
                    if (storeOwner == null) {
                        // Without a store owner no view model can be built, so the route fails
                        // fast instead of rendering.
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
                    }
                    am.b_2 factory = j2.a_2.a(storeOwner, composerImpl);
                    composerImpl.u(1729797275);
                    // Uses the owner's own creation extras when it provides them, otherwise the
                    // fixed fallback extras.
                    m2.a_2 extras = storeOwner instanceof p_2 ? ((p_2) storeOwner).getDefaultViewModelCreationExtras() : m2.a_2.a_3.b;
                    c1_2 viewModel = androidx.lifecycle.viewmodel.compose.a_2.b(ResultListViewModel2.class, storeOwner, factory, extras, composerImpl);
                    // These two calls close the groups opened by the u(1890788296) and
                    // u(1729797275) calls above, in reverse order.
                    composerImpl.U(false);
                    composerImpl.U(false);
                    resultListViewModel2 = (ResultListViewModel2) viewModel;
                    // -7169 is ~7168, which clears the view model's group so the resolved instance
                    // is not read as a caller-supplied change.
                    i3 &= -7169;
                }
            } else {
                composerImpl.C();
                if ((i2 & 8) != 0) {
                    i3 &= -7169;
                }
            }
            composerImpl.V();
            k3_2 uiState = androidx.lifecycle.compose.a_2.c(resultListViewModel2.uiState, composerImpl);
            n0_2.f((Context) composerImpl.L(AndroidCompositionLocals_androidKt.b), new ResultListRouteKt$ResultListRoute$1(resultListViewModel2, null), composerImpl);
            ResultListUiState resultListUiState = (ResultListUiState) uiState.getValue();
            // The flag expression moves function0's group from bits 1-3 into mask 112, its second
            // position here. It shifts function2's group (mask 112) left by 12 into mask 458752,
            // its sixth position.
            ResultListScreenKt.showResultListScreen(resultListUiState, function0, new ResultListRouteKt$ResultListRoute$2(resultListViewModel2), new ResultListRouteKt$ResultListRoute$3(resultListViewModel2), new ResultListRouteKt$ResultListRoute$4(resultListViewModel2), function2, WindowInsetsPadding_androidKt.b(SizeKt.d(modifier, 1.0f)), composerImpl, ((i3 << 3) & 112) | ((i3 << 12) & 458752), 0);
        } else {
            composerImpl.C();
        }
        c2_2 scope = composerImpl.Y();
        if (scope != null) {
            // The stored object carries the original arguments and flags, so a later recomposition
            // calls this route again with the same inputs.
            scope.d = new ResultListRouteKt$ResultListRoute$5(function0, function2, modifier, resultListViewModel2, i, i2);
        }
    }
}
