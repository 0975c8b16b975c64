package beauty.makeup.cosmo.app.ui.settings;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.e3_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import beauty.makeup.cosmo.app.theme.CosmoColorSchemeKt;
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController;
import beauty.makeup.cosmo.app.ui.navigation.LocalNavControllerKt;
import beauty.makeup.cosmo.app.ui.paywall.PaywallUiState;
import beauty.makeup.cosmo.app.ui.paywall.PaywallViewModel;
import beauty.makeup.cosmo.app.ui.theme.ThemeViewModel;
import beauty.makeup.cosmo.app.utils.ext.ContextExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.g1_2;

public final class SettingsRouteKt {
    /**
     * Each parameter has a 3-bit group in changed and dirty: settings at mask 14, paywall at 112,
     * theme at 896 and function0 at 7168. In the settings group, 4 means changed and 2 means
     * unchanged; the other groups use the same values shifted left by 3, 6 and 9.
     */
    public static final void SettingsRoute(SettingsViewModel settingsViewModel, PaywallViewModel paywallViewModel, ThemeViewModel themeViewModel, Function0<Unit> function0, Composer composer, final int changed, final int defaults) {
        ComposerImpl composerImpl = composer.g(816233346);
        SettingsViewModel settingsModel;
        int dirty;
        if ((changed & 14) == 0) {
            int settingsFlags;
            if ((defaults & 1) == 0) {
                settingsModel = settingsViewModel;
                if (composerImpl.J(settingsViewModel)) {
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
        int paywallDefault = defaults & 2;
        // A defaulted paywall model is marked unchanged up front because it is resolved below
        // rather than compared.
        if (paywallDefault != 0) {
            dirty |= 16;
        }
        ThemeViewModel themeModel;
        if ((changed & 896) == 0) {
            int themeFlags;
            if ((defaults & 4) == 0) {
                themeModel = themeViewModel;
                if (composerImpl.J(themeViewModel)) {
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
        if ((defaults & 8) != 0) {
            // 3072 sets both bits in function0's group, so a defaulted callback never counts as
            // changed.
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= composerImpl.x(function0) ? 2048 : 1024;
        }
        PaywallViewModel paywallModel;
        // Skip recomposition when no argument changed
        if (paywallDefault == 2 && (dirty & 5851) == 1170 && composerImpl.h()) {
            composerImpl.C();
            paywallModel = paywallViewModel;
        } else {
            composerImpl.t0();
            // When bit 0 of changed is set and the check below allows it, the models passed in are
            // reused as they are. Only the groups of the defaulted ones are cleared.
            if ((changed & 1) != 0 && !composerImpl.d0()) {
                composerImpl.C();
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
                // Any defaulted model needs a ViewModelStoreOwner in the composition. Without one,
                // this throws instead of creating the model.
                String str = "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner";
                if ((defaults & 1) != 0) {
                    composerImpl.u(1890788296);
                    ViewModelStoreOwner owner = LocalViewModelStoreOwner.a(composerImpl);
                    if (owner == null) {
                        throw new IllegalStateException(str.toString());
                    }
                    am.b_2 factory = j2.a_2.a(owner, composerImpl);
                    composerImpl.u(1729797275);
                    // Owners without a default factory get a fixed fallback for their creation
                    // extras.
                    m2.a_2 defaultViewModelCreationExtras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : m2.a_2.a_3.b;
                    ViewModel viewModel = androidx.lifecycle.viewmodel.compose.a_2.b(SettingsViewModel.class, owner, factory, defaultViewModelCreationExtras, composerImpl);
                    composerImpl.U(false);
                    composerImpl.U(false);
                    settingsModel = (SettingsViewModel) viewModel;
                    // Clearing the group (-15 is ~14) drops the earlier flag for a model that has
                    // now been resolved here.
                    dirty &= -15;
                }
                if (paywallDefault != 0) {
                    composerImpl.u(1890788296);
                    ViewModelStoreOwner owner2 = LocalViewModelStoreOwner.a(composerImpl);
                    if (owner2 == null) {
                        throw new IllegalStateException(str.toString());
                    }
                    am.b_2 factory2 = j2.a_2.a(owner2, composerImpl);
                    composerImpl.u(1729797275);
                    m2.a_2 defaultViewModelCreationExtras2 = owner2 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner2).getDefaultViewModelCreationExtras() : m2.a_2.a_3.b;
                    ViewModel viewModel2 = androidx.lifecycle.viewmodel.compose.a_2.b(PaywallViewModel.class, owner2, factory2, defaultViewModelCreationExtras2, composerImpl);
                    composerImpl.U(false);
                    composerImpl.U(false);
                    paywallModel = (PaywallViewModel) viewModel2;
                    dirty &= -113;
                } else {
                    paywallModel = paywallViewModel;
                }
                if ((defaults & 4) != 0) {
                    composerImpl.u(1890788296);
                    ViewModelStoreOwner owner3 = LocalViewModelStoreOwner.a(composerImpl);
                    if (owner3 == null) {
                        throw new IllegalStateException(str.toString());
                    }
                    am.b_2 factory3 = j2.a_2.a(owner3, composerImpl);
                    composerImpl.u(1729797275);
                    m2.a_2 defaultViewModelCreationExtras3 = owner3 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner3).getDefaultViewModelCreationExtras() : m2.a_2.a_3.b;
                    ViewModel viewModel3 = androidx.lifecycle.viewmodel.compose.a_2.b(ThemeViewModel.class, owner3, factory3, defaultViewModelCreationExtras3, composerImpl);
                    composerImpl.U(false);
                    composerImpl.U(false);
                    themeModel = (ThemeViewModel) viewModel3;
                    dirty &= -897;
                }
            }
            // The model references are final from this point. Every collector and callback below
            // captures these same instances.
            composerImpl.V();
            State settingsState = androidx.lifecycle.compose.a_2.c(settingsModel.uiState, composerImpl);
            State paywallState = androidx.lifecycle.compose.a_2.c(paywallModel.uiState, composerImpl);
            CosmoNavController cosmoNavController = (CosmoNavController) composerImpl.L(LocalNavControllerKt.LocalNavController);
            e3_2 handler = (e3_2) composerImpl.L(CompositionLocalsKt.p);
            Context context = (Context) composerImpl.L(AndroidCompositionLocals_androidKt.b);
            Activity activity = ContextExtKt.getActivity(context);
            g1_2 settingsEvents = settingsModel.events;
            // Both event flows are passed in as keys, so a different model instance restarts its
            // collector.
            EffectsKt.f(settingsEvents, new SettingsRouteKt$SettingsRoute$1(settingsEvents, context, cosmoNavController, null), composerImpl);
            g1_2 paywallEvents = paywallModel.events;
            EffectsKt.f(paywallEvents, new SettingsRouteKt$SettingsRoute$2(paywallEvents, context, null), composerImpl);
            Unit unit = Unit.INSTANCE;
            // The key Unit.INSTANCE never changes between recompositions.
            EffectsKt.f(unit, new SettingsRouteKt$SettingsRoute$3(null), composerImpl);
            // The mask 27 (binary 11011) keeps every settings field except the third, which is
            // replaced by the current dark-theme value. The trailing (dirty >> 3) & 896 moves
            // function0's group from bits 10-12 to bits 7-9. For example, 2048 becomes 256.
            SettingsScreenKt.settingsScreen(SettingsUiState.copy$default((SettingsUiState) settingsState.getValue(), null, false, (Boolean) composerImpl.L(CosmoColorSchemeKt.LocalDarkTheme), null, 27), ((PaywallUiState) paywallState.getValue()).premiumStatus, function0, new SettingsRouteKt$SettingsRoute$4(settingsModel, activity), new SettingsRouteKt$SettingsRoute$5(cosmoNavController), new SettingsRouteKt$SettingsRoute$6(paywallModel), new SettingsRouteKt$SettingsRoute$7(themeModel), new SettingsRouteKt$SettingsRoute$8(handler), new SettingsRouteKt$SettingsRoute$9(context), new SettingsRouteKt$SettingsRoute$10(handler), new SettingsRouteKt$SettingsRoute$11(handler), new SettingsRouteKt$SettingsRoute$12(context, settingsModel), new SettingsRouteKt$SettingsRoute$13(settingsModel), null, composerImpl, 8 | ((dirty >> 3) & 896), 0, 8192);
        }
        RecomposeScopeImpl scope = composerImpl.Y();
        if (scope != null) {
            // A restart reuses the models resolved in this pass, but passes the caller's original
            // changed and defaults words.
            scope.d = new SettingsRouteKt$SettingsRoute$14(settingsModel, paywallModel, themeModel, function0, changed, defaults);
        }
    }
}
