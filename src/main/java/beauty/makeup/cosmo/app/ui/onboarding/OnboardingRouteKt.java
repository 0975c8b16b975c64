/*
 * Composable route for the onboarding survey: it resolves an OnboardingViewModel through Hilt when
 * none is passed, collects the view model's state while the lifecycle is at least started and
 * renders SurveyOnboardingScreen from it. Two launched effects run beside the screen: one hands
 * the state and the latest finish callback to finishIfCompleted, and the other collects the view
 * model's event flow with the navigation controller. A remembered permission status starts at
 * DECLINED and is updated by the post-notifications permission handler. When the group ends, a
 * restart scope is registered so Compose can call the route again with the same arguments.
 */
package beauty.makeup.cosmo.app.ui.onboarding;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.hilt.navigation.compose.HiltViewModelKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController;
import beauty.makeup.cosmo.app.ui.navigation.LocalNavControllerKt;
import beauty.makeup.cosmo.app.ui.onboarding.survey.SurveyOnboardingScreenKt;
import beauty.makeup.cosmo.app.ui.onboarding.survey.SurveyOnboardingUiState;
import beauty.makeup.cosmo.app.utils.PermissionStatus;
import beauty.makeup.cosmo.app.utils.PostNotificationsPermissionHandlerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.SharedFlow;

public final class OnboardingRouteKt {
    /**
     * Bit 1 of defaults marks an omitted view model and bit 2 an omitted onFinish; dirty merges
     * these with the caller's changed flags, three bits per parameter above the lowest bit.
     */
    public static final void OnboardingRoute(OnboardingViewModel onboardingViewModel, Function0<Unit> onFinish, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer.startRestartGroup(-1976701109);
        if ((defaults & 1) != 0) {
            // An omitted view model counts as unchanged, which is value 2 in its bits.
            dirty = changed | 2;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            // The caller gave no change information for onFinish, so the composer compares it by
            // instance: 32 marks it changed and 16 unchanged.
            dirty |= composerImpl.changedInstance(onFinish) ? 32 : 16;
        }
        // Skipping needs a defaulted view model and masked bits equal to 18, meaning both
        // parameters are unchanged; if onFinish changed (32), the masked value is 2 and the body
        // runs.
        if ((defaults & 1) == 1 && (dirty & 91) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // A restart call sets bit 1 of changed and passes back the view model that was already
            // resolved, so default resolution is skipped while the defaults stay valid.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            } else if ((defaults & 1) != 0) {
                // No view model passed in: obtain one from the current ViewModelStoreOwner
                composerImpl.startReplaceableGroup(1890788296);
                ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composerImpl, 6);
                if (storeOwner != null) {
                    ViewModelProvider.Factory viewModelFactory = HiltViewModelKt.createHiltViewModelFactory(storeOwner, composerImpl, 8);
                    composerImpl.startReplaceableGroup(1729797275);
                    CreationExtras creationExtras = storeOwner instanceof HasDefaultViewModelProviderFactory
                            ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras()
                            : CreationExtras.Empty.INSTANCE;
                    ViewModel createdViewModel = ViewModelKt.viewModel(OnboardingViewModel.class, storeOwner, null, viewModelFactory, creationExtras, composerImpl, 36936, 0);
                    composerImpl.endReplaceableGroup();
                    composerImpl.endReplaceableGroup();
                    onboardingViewModel = (OnboardingViewModel) createdViewModel;
                } else {
                    // Composing outside any ViewModelStoreOwner fails here instead of running
                    // without a view model.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
                }
            }
            composerImpl.endDefaults();
            final OnboardingViewModel viewModel = onboardingViewModel;
            LifecycleOwner lifecycleOwner = composerImpl.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
            // Collection pauses below STARTED; reading the value further down subscribes this
            // scope to recompose on each new state.
            State<SurveyOnboardingUiState> uiState = FlowExtKt.collectAsStateWithLifecycle(onboardingViewModel.getState(), lifecycleOwner, Lifecycle.State.STARTED, EmptyCoroutineContext.INSTANCE, composerImpl, 8, 0);
            CosmoNavController cosmoNavController = composerImpl.consume(LocalNavControllerKt.getLocalNavController());
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The Unit-keyed effect below launches once, so it reads onFinish through this state
            // to call the latest callback, not the one captured at launch.
            State<Function0<Unit>> currentOnFinish = SnapshotStateKt.rememberUpdatedState(onFinish, composerImpl, (dirty >> 3) & 14);
            composerImpl.startReplaceGroup(-364357690);
            Object rememberedStatus = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The state is created only on first composition, and later recompositions return the
            // same object.
            if (rememberedStatus == empty) {
                rememberedStatus = SnapshotStateKt.mutableStateOf(PermissionStatus.DECLINED, SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(rememberedStatus);
            }
            MutableState<PermissionStatus> permissionStatus = (MutableState<PermissionStatus>) rememberedStatus;
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(-364354653);
            Object rememberedCallback = composerImpl.rememberedValue();
            if (rememberedCallback == empty) {
                // Remembering the lambda hands one stable instance to the permission handler, so
                // that argument does not change between recompositions.
                rememberedCallback = (Function1<PermissionStatus, Unit>) status -> {
                    permissionStatus.setValue(status);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(rememberedCallback);
            }
            Function1<PermissionStatus, Unit> onPermissionResult = (Function1<PermissionStatus, Unit>) rememberedCallback;
            composerImpl.endReplaceGroup();
            PostNotificationsPermissionHandlerKt.PostNotificationsPermissionHandler(onPermissionResult, composerImpl, 6);
            // Keyed by Unit, this effect starts once when the route enters composition and is not
            // restarted by recomposition.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (scope, continuation) -> OnboardingRouteEffectsKt.finishIfCompleted(uiState, currentOnFinish, continuation), composerImpl, 70);
            SharedFlow<OnboardingAction> eventFlow = onboardingViewModel.getEventFlow();
            // If either the event flow or the context changes, the running collection is cancelled
            // and started again.
            EffectsKt.LaunchedEffect(eventFlow, context, (scope, continuation) -> OnboardingRouteEffectsKt.collectOnboardingActions(eventFlow, cosmoNavController, currentOnFinish, continuation), composerImpl, 584);
            // The 8 in the defaults mask leaves the fourth parameter, passed as null, at its own
            // default.
            SurveyOnboardingScreenKt.SurveyOnboardingScreen((SurveyOnboardingUiState) uiState.getValue(),
                    segment -> {
                        viewModel.onCompleted(segment);
                        return Unit.INSTANCE;
                    }, () -> {
                        viewModel.setCloudProcessDialogAgreed();
                        return Unit.INSTANCE;
                    },
                    null, composerImpl, 0, 8);
        }
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            final OnboardingViewModel restartViewModel = onboardingViewModel;
            // Compose calls this lambda to recompose only this route; changed | 1 sets the restart
            // bit, so restartViewModel is reused.
            restartScope.updateScope((nextComposer, force) -> {
                OnboardingRoute(restartViewModel, onFinish, nextComposer, changed | 1, defaults);
                return Unit.INSTANCE;
            });
        }
    }
}
