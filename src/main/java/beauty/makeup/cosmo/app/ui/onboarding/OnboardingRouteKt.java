package beauty.makeup.cosmo.app.ui.onboarding;

import android.content.Context;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.b3_2;
import androidx.compose.runtime.c2_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.j_2$a_2$a;
import androidx.compose.runtime.k3_2;
import androidx.compose.runtime.l1_2;
import androidx.compose.runtime.n0_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.c1_2;
import androidx.lifecycle.h1_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import beauty.makeup.cosmo.app.ui.components.ComposeStateHelper;
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController;
import beauty.makeup.cosmo.app.ui.navigation.LocalNavControllerKt;
import beauty.makeup.cosmo.app.ui.onboarding.survey.SurveyOnboardingScreenKt;
import beauty.makeup.cosmo.app.ui.onboarding.survey.SurveyOnboardingUiState;
import beauty.makeup.cosmo.app.utils.PermissionStatus;
import beauty.makeup.cosmo.app.utils.PostNotificationsPermissionHandlerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.g1_2;

public final class OnboardingRouteKt {
    /**
     * The trailing ints are bit masks. Bit 0 of defaults means no view model was passed, and bit 1
     * means no onFinish was passed.
     */
    public static final void OnboardingRoute(OnboardingViewModel onboardingViewModel, Function0<Unit> onFinish, j_2 composer, int changed, int defaults) {
        int dirty;
        ComposerImpl composerImpl = composer.g(-1976701109);
        // The value 2 sets bit 1 of dirty, which is the view model's slot, whenever the view model
        // is defaulted.
        if ((defaults & 1) != 0) {
            dirty = changed | 2;
        } else {
            dirty = changed;
        }
        // onFinish uses bits 4-6 (mask 112). A defaulted onFinish sets 48. Otherwise 32 or 16 is
        // recorded, unless the caller already filled the slot.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= composerImpl.x(onFinish) ? 32 : 16;
        }
        // 91 covers bits 0, 1, 3, 4 and 6, and 18 is bits 1 and 4. So this branch needs bit 0
        // clear, a defaulted view model and onFinish recorded as 16.
        if ((defaults & 1) == 1 && (dirty & 91) == 18 && composerImpl.h()) {
            composerImpl.C();
        } else {
            composerImpl.t0();
            if ((changed & 1) != 0 && !composerImpl.d0()) {
                composerImpl.C();
            } else if ((defaults & 1) != 0) {
                // No view model passed in: obtain one from the current ViewModelStoreOwner
                composerImpl.u(1890788296);
                h1_2 storeOwner = LocalViewModelStoreOwner.a(composerImpl);
                if (storeOwner != null) {
                    am.b_2 viewModelFactory = j2.a_2.a(storeOwner, composerImpl);
                    composerImpl.u(1729797275);
                    m2.a_2 creationExtras = storeOwner instanceof p_2
                            ? ((p_2) storeOwner).getDefaultViewModelCreationExtras()
                            : m2.a_2.a_3.b;
                    c1_2 createdViewModel = androidx.lifecycle.viewmodel.compose.a_2.b(OnboardingViewModel.class, storeOwner, viewModelFactory, creationExtras, composerImpl);
                    composerImpl.U(false);
                    composerImpl.U(false);
                    // The parameter is reassigned so every later step uses the view model obtained
                    // here.
                    onboardingViewModel = (OnboardingViewModel) createdViewModel;
                } else {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
                }
            }
            composerImpl.V();
            k3_2 uiState = androidx.lifecycle.compose.a_2.c(onboardingViewModel.state, composerImpl);
            CosmoNavController cosmoNavController = (CosmoNavController) composerImpl.L(LocalNavControllerKt.LocalNavController);
            Context context = (Context) composerImpl.L(AndroidCompositionLocals_androidKt.b);
            l1_2 currentOnFinish = b3_2.l(onFinish, composerImpl);
            composerImpl.K(-364357690);
            Object rememberedStatus = composerImpl.v();
            j_2$a_2$a empty = j_2.a_2.a;
            // The status is created only while the slot still holds the empty marker. It starts as
            // DECLINED once and is reused on later runs of this function.
            if (rememberedStatus == empty) {
                rememberedStatus = b3_2.f(PermissionStatus.DECLINED);
                composerImpl.n(rememberedStatus);
            }
            l1_2 permissionStatus = (l1_2) rememberedStatus;
            Object rememberedCallback = ComposeStateHelper.nextRememberedValue(composerImpl, false, -364354653);
            // The callback is built once, around the same status holder created above.
            if (rememberedCallback == empty) {
                rememberedCallback = new OnboardingRouteKt$OnboardingRoute$1$1(permissionStatus);
                composerImpl.n(rememberedCallback);
            }
            Function1 onPermissionResult = (Function1) rememberedCallback;
            composerImpl.U(false);
            PostNotificationsPermissionHandlerKt.PostNotificationsPermissionHandler(onPermissionResult, composerImpl, 6);
            // The key is Unit, a constant, so this effect's key never changes between runs.
            n0_2.f(Unit.INSTANCE, new OnboardingRouteKt$OnboardingRoute$2(onboardingViewModel, uiState, currentOnFinish, null), composerImpl);
            g1_2 eventFlow = onboardingViewModel.eventFlow;
            // The key is the event flow plus the context, so a change in either gives a new key.
            n0_2.e(eventFlow, context, new OnboardingRouteKt$OnboardingRoute$3(eventFlow, cosmoNavController, currentOnFinish, null), composerImpl);
            SurveyOnboardingScreenKt.SurveyOnboardingScreen((SurveyOnboardingUiState) uiState.getValue(),
                    new OnboardingRouteKt$OnboardingRoute$4(onboardingViewModel), new OnboardingRouteKt$OnboardingRoute$5(onboardingViewModel),
                    null, composerImpl, 0, 8);
        }
        // The restart receives the original changed and defaults masks, so a defaulted view model
        // is resolved again on restart.
        c2_2 restartScope = composerImpl.Y();
        if (restartScope != null) {
            restartScope.d = new OnboardingRouteKt$OnboardingRoute$6(onboardingViewModel, onFinish, changed, defaults);
        }
    }
}
