/*
 * Renders the settings screen as a Compose function. It resolves a settings, a paywall and a theme
 * view model, and takes any argument that the defaults mask marks as omitted from the current
 * ViewModelStoreOwner through a Hilt factory. It then collects the settings and paywall UI state
 * flows while the lifecycle is at least STARTED. It starts effects that consume both models' event
 * flows and tag the screen once, then passes the merged state and action callbacks to
 * SettingsScreen. The changed and defaults masks decide whether the body can be skipped, and the
 * restart scope calls the function again with the models already resolved.
 */
package beauty.makeup.cosmo.app.ui.settings;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.UriHandler;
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

import beauty.makeup.cosmo.app.theme.CosmoColorSchemeKtKt;
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController;
import beauty.makeup.cosmo.app.ui.navigation.LocalNavControllerKt;
import beauty.makeup.cosmo.app.ui.paywall.PaywallEvent;
import beauty.makeup.cosmo.app.ui.paywall.PaywallUiState;
import beauty.makeup.cosmo.app.ui.paywall.PaywallViewModel;
import beauty.makeup.cosmo.app.ui.theme.ThemeViewModel;
import beauty.makeup.cosmo.app.utils.ext.ContextExtKtKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.SharedFlow;

public final class SettingsRouteKt {
    /**
     * changed packs each argument's stability into a 3-bit slot (masks 14, 112, 896 and 7168 for
     * the four arguments in order) plus a low restart bit; defaults bits 1, 2, 4 and 8 mark
     * omitted arguments.
     */
    public static final void SettingsRoute(SettingsViewModel settingsViewModel, PaywallViewModel paywallViewModel, ThemeViewModel themeViewModel, Function0<Unit> function0, Composer composer, final int changed, final int defaults) {
        Composer composerImpl = composer.startRestartGroup(816233346);
        SettingsViewModel settingsModel;
        int dirty;
        // When the caller left slot 0 undetermined, the settings argument is compared here: 4
        // marks a changed instance and 2 an unchanged one, and an omitted argument counts as
        // unchanged.
        if ((changed & 14) == 0) {
            int settingsFlags;
            if ((defaults & 1) == 0) {
                settingsModel = settingsViewModel;
                if (composerImpl.changedInstance(settingsViewModel)) {
                    settingsFlags = 4;
                } else {
                    settingsFlags = 2;
                }
            } else {
                settingsModel = settingsViewModel;
                settingsFlags = 2;
            }
            dirty = settingsFlags | changed;
        } else {
            settingsModel = settingsViewModel;
            dirty = changed;
        }
        // The paywall argument is never compared: its slot only gets 16 (unchanged) when it is
        // defaulted, and the skip test also requires it to be defaulted, so a caller-supplied
        // paywall model always runs the body.
        int paywallDefault = defaults & 2;
        if (paywallDefault != 0) {
            dirty |= 16;
        }
        ThemeViewModel themeModel;
        if ((changed & 896) == 0) {
            int themeFlags;
            if ((defaults & 4) == 0) {
                themeModel = themeViewModel;
                if (composerImpl.changedInstance(themeViewModel)) {
                    themeFlags = 256;
                } else {
                    themeFlags = 128;
                }
            } else {
                themeModel = themeViewModel;
                themeFlags = 128;
            }
            dirty |= themeFlags;
        } else {
            themeModel = themeViewModel;
        }
        // A defaulted callback sets 3072, whose 1024 part reads as unchanged to the skip test.
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= composerImpl.changedInstance(function0) ? 2048 : 1024;
        }
        PaywallViewModel paywallModel;
        // Skip recomposition when no argument changed
        if (paywallDefault == 2 && (dirty & 5851) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            paywallModel = paywallViewModel;
        } else {
            // Default expressions run between startDefaults and endDefaults so that the composer
            // can tell on a restart whether the values it kept are still valid.
            composerImpl.startDefaults();
            // This is a restart with valid defaults, so the passed-in models are the ones resolved
            // last time and no lookup runs. The slots of defaulted arguments are cleared: -15,
            // -113 and -897 are the complements of 14, 112 and 896.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 1) != 0) {
                    dirty &= -15;
                }
                if (paywallDefault != 0) {
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
                paywallModel = paywallViewModel;
            } else {
                // The three lookups below share this message, and each throws
                // IllegalStateException with it when LocalViewModelStoreOwner holds no owner.
                String str = "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner";
                if ((defaults & 1) != 0) {
                    composerImpl.startReplaceableGroup(1890788296);
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composerImpl, 6);
                    if (owner == null) {
                        throw new IllegalStateException(str.toString());
                    }
                    // ViewModelProvider returns the instance already stored in the owner for this
                    // class, so recompositions reuse one model rather than building a new one
                    // through the Hilt factory.
                    ViewModelProvider.Factory factory = HiltViewModelKt.createHiltViewModelFactory(owner, composerImpl, 8);
                    // Each startReplaceableGroup pairs with an endReplaceableGroup below in
                    // reverse order; the three lookups use the same keys and differ only in the
                    // class requested.
                    composerImpl.startReplaceableGroup(1729797275);
                    // Owners that supply default creation extras pass them to the factory; any
                    // other owner gets empty extras.
                    CreationExtras defaultViewModelCreationExtras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    ViewModel viewModel = ViewModelKt.viewModel(SettingsViewModel.class, owner, null, factory, defaultViewModelCreationExtras, composerImpl, 36936, 0);
                    composerImpl.endReplaceableGroup();
                    composerImpl.endReplaceableGroup();
                    settingsModel = (SettingsViewModel) viewModel;
                    dirty &= -15;
                }
                if (paywallDefault != 0) {
                    composerImpl.startReplaceableGroup(1890788296);
                    ViewModelStoreOwner owner2 = LocalViewModelStoreOwner.INSTANCE.getCurrent(composerImpl, 6);
                    if (owner2 == null) {
                        throw new IllegalStateException(str.toString());
                    }
                    ViewModelProvider.Factory factory2 = HiltViewModelKt.createHiltViewModelFactory(owner2, composerImpl, 8);
                    composerImpl.startReplaceableGroup(1729797275);
                    CreationExtras defaultViewModelCreationExtras2 = owner2 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner2).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    ViewModel viewModel2 = ViewModelKt.viewModel(PaywallViewModel.class, owner2, null, factory2, defaultViewModelCreationExtras2, composerImpl, 36936, 0);
                    composerImpl.endReplaceableGroup();
                    composerImpl.endReplaceableGroup();
                    paywallModel = (PaywallViewModel) viewModel2;
                    dirty &= -113;
                } else {
                    paywallModel = paywallViewModel;
                }
                if ((defaults & 4) != 0) {
                    composerImpl.startReplaceableGroup(1890788296);
                    ViewModelStoreOwner owner3 = LocalViewModelStoreOwner.INSTANCE.getCurrent(composerImpl, 6);
                    if (owner3 == null) {
                        throw new IllegalStateException(str.toString());
                    }
                    ViewModelProvider.Factory factory3 = HiltViewModelKt.createHiltViewModelFactory(owner3, composerImpl, 8);
                    composerImpl.startReplaceableGroup(1729797275);
                    CreationExtras defaultViewModelCreationExtras3 = owner3 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner3).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    ViewModel viewModel3 = ViewModelKt.viewModel(ThemeViewModel.class, owner3, null, factory3, defaultViewModelCreationExtras3, composerImpl, 36936, 0);
                    composerImpl.endReplaceableGroup();
                    composerImpl.endReplaceableGroup();
                    themeModel = (ThemeViewModel) viewModel3;
                    dirty &= -897;
                }
            }
            composerImpl.endDefaults();
            // The same lifecycle owner drives both collections, so both pause below STARTED and
            // keep their last value until the screen is started again.
            LifecycleOwner lifecycleOwner = composerImpl.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
            State<SettingsUiState> settingsState = FlowExtKt.collectAsStateWithLifecycle(settingsModel.getUiStateFlow(), lifecycleOwner, Lifecycle.State.STARTED, EmptyCoroutineContext.INSTANCE, composerImpl, 8, 0);
            State<PaywallUiState> paywallState = FlowExtKt.collectAsStateWithLifecycle(paywallModel.getUiState(), lifecycleOwner, Lifecycle.State.STARTED, EmptyCoroutineContext.INSTANCE, composerImpl, 8, 0);
            CosmoNavController cosmoNavController = composerImpl.consume(LocalNavControllerKt.getLocalNavController());
            UriHandler handler = composerImpl.consume(CompositionLocalsKt.getLocalUriHandler());
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Activity activity = ContextExtKtKt.getActivity(context);
            SharedFlow<FeedbackResult> settingsEvents = settingsModel.getEvents();
            // Keyed by the flow instance, the collector restarts only when the model returns a
            // different SharedFlow, and it uses the context and controller captured when it was
            // launched.
            EffectsKt.LaunchedEffect(settingsEvents, (scope, continuation) -> SettingsRouteEffectsKt.collectSettingsEvents(settingsEvents, context, cosmoNavController, continuation), composerImpl, 72);
            SharedFlow<PaywallEvent> paywallEvents = paywallModel.getEvents();
            EffectsKt.LaunchedEffect(paywallEvents, (scope, continuation) -> SettingsRouteEffectsKt.collectSettingsPaywallEvents(paywallEvents, context, continuation), composerImpl, 72);
            Unit unit = Unit.INSTANCE;
            // Keyed on the constant Unit, this runs once when the route enters composition and is
            // cancelled when it leaves.
            EffectsKt.LaunchedEffect(unit, (scope, continuation) -> SettingsRouteEffectsKt.tagSettingsScreen(continuation), composerImpl, 70);
            // The callbacks need final copies because settingsModel, paywallModel and themeModel
            // are reassigned above.
            final SettingsViewModel settings = settingsModel;
            final PaywallViewModel paywall = paywallModel;
            final ThemeViewModel theme = themeModel;
            final SettingsUiState settingsValue = settingsState.getValue();
            // The copy keeps four collected values and puts the LocalDarkTheme value in the third
            // argument, so the screen and the support mail see that value instead of the flow's.
            final SettingsUiState uiState = settingsValue.copy(settingsValue.getUserId(), settingsValue.isUserPro(), composerImpl.consume(CosmoColorSchemeKtKt.getLocalDarkTheme()), settingsValue.isRestoring(), settingsValue.getBannerState());
            // The restoring flag is read from the paywall state, which matches the restore
            // callback going to the paywall model.
            SettingsScreenKt.SettingsScreen(uiState, paywallState.getValue().isRestoring(), function0,
                    () -> {
                        settings.onBannerClick(activity);
                        return Unit.INSTANCE;
                    }, () -> {
                        SettingsRouteEffectsKt.openWatermarkPaywall(cosmoNavController);
                        return Unit.INSTANCE;
                    }, () -> {
                        paywall.onRestoreClick();
                        return Unit.INSTANCE;
                    }, isDark -> {
                        theme.setDark(isDark);
                        return Unit.INSTANCE;
                    }, () -> {
                        handler.openUri("https://play.google.com/store/apps/details?id=beauty.makeup.cosmo.app");
                        return Unit.INSTANCE;
                    }, () -> {
                        ContextExtKtKt.shareText(context, "https://play.google.com/store/apps/details?id=beauty.makeup.cosmo.app");
                        return Unit.INSTANCE;
                    }, () -> {
                        handler.openUri("https://app.example/terms.htm");
                        return Unit.INSTANCE;
                    }, () -> {
                        handler.openUri("https://app.example/privacy_policy.htm");
                        return Unit.INSTANCE;
                    }, () -> {
                        SettingsRouteEffectsKt.sendSupportMail(context, uiState);
                        return Unit.INSTANCE;
                    }, feedback -> {
                        settings.onFeedbackClick(feedback);
                        return Unit.INSTANCE;
                    }, null, composerImpl, 0, 0, 8192);
        }
        // endRestartGroup returns null when nothing in this group can trigger a recomposition.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            final SettingsViewModel restartSettings = settingsModel;
            final PaywallViewModel restartPaywall = paywallModel;
            final ThemeViewModel restartTheme = themeModel;
            scope.updateScope((nextComposer, force) -> {
                // The call is rerun with the resolved models and changed | 1, so the defaults
                // branch can reuse them. defaults is passed unchanged, so the lookups still run if
                // the composer marks defaults invalid.
                SettingsRoute(restartSettings, restartPaywall, restartTheme, function0, nextComposer, changed | 1, defaults);
                return Unit.INSTANCE;
            });
        }
    }
}
