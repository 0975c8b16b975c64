package beauty.makeup.cosmo.app.ui.webview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WebViewRouteKt {
    public static final void WebViewRoute(String str, Function0<Unit> function0, Function1<? super String, Unit> function1, Composer $composer, int $changed) {
        int i;
        int i2;
        int i3;
        Composer $composer2;
        Composer $composer3 = $composer.startRestartGroup(1224413194);
        // Each parameter owns three bits of $changed; when the caller gave none, 4 marks the value
        // as changed and 2 as unchanged.
        if (($changed & 14) == 0) {
            if ($composer3.changed(str)) {
                i2 = 4;
            } else {
                i2 = 2;
            }
            i = $changed | i2;
        } else {
            i = $changed;
        }
        if (($changed & 112) == 0) {
            if ($composer3.changedInstance(function0)) {
                i3 = 32;
            } else {
                i3 = 16;
            }
            i |= i3;
        }
        if (($changed & 896) == 0) {
            i |= $composer3.changedInstance(function1) ? 256 : 128;
        }
        // 146 is 2 + 16 + 128: all three parameters unchanged. Only then, and only if the composer
        // allows skipping, is the body skipped.
        if ((i & 731) == 146 && $composer3.getSkipping()) {
            $composer3.skipToGroupEnd();
            $composer2 = $composer3;
        } else {
            $composer2 = $composer3;
            // The 8 marks the fourth argument as defaulted, so the null passed there is replaced
            // by its default.
            WebViewScreenKt.WebViewScreen(str, function0, function1, null, $composer2, (i & 14) | (i & 112) | (i & 896), 8);
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets this route recompose on its own with the same arguments and original flags.
            endRestartGroup.updateScope((composer, force) -> {
                WebViewRoute(str, function0, function1, composer, $changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
