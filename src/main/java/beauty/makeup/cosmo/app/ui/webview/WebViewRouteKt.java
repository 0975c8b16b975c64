/*
 * Restartable composable wrapper that forwards to WebViewScreen. It skips the call when Compose
 * reports all three arguments unchanged, and it re-registers itself so the runtime can rerun it
 * with the same arguments.
 */
package beauty.makeup.cosmo.app.ui.webview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WebViewRouteKt {
    public static final void WebViewRoute(String url, Function0<Unit> onBackClick, Function1<? super String, Unit> onShareClick, Composer $composer, int $changed) {
        int dirty;
        int urlChangedBits;
        int onBackClickChangedBits;
        Composer $composer2;
        Composer $composer3 = $composer.startRestartGroup(1224413194);
        // Each argument has three bits in $changed: url uses 2–8, onBackClick 16–64 and
        // onShareClick 128–512. When a slot is empty, the composer is asked and either "same" (2,
        // 16, 128) or "different" (4, 32, 256) is recorded.
        if (($changed & 14) == 0) {
            if ($composer3.changed(url)) {
                urlChangedBits = 4;
            } else {
                urlChangedBits = 2;
            }
            dirty = $changed | urlChangedBits;
        } else {
            dirty = $changed;
        }
        if (($changed & 112) == 0) {
            if ($composer3.changedInstance(onBackClick)) {
                onBackClickChangedBits = 32;
            } else {
                onBackClickChangedBits = 16;
            }
            dirty |= onBackClickChangedBits;
        }
        if (($changed & 896) == 0) {
            dirty |= $composer3.changedInstance(onShareClick) ? 256 : 128;
        }
        // Example: with $changed 0 and nothing changed, dirty is 2|16|128 = 146, so the body is
        // skipped. A new url sets 4 instead of 2, so the test fails and WebViewScreen runs. The
        // restart lambda's $changed | 1 also makes the test fail.
        if ((dirty & 731) == 146 && $composer3.getSkipping()) {
            $composer3.skipToGroupEnd();
            $composer2 = $composer3;
        } else {
            $composer2 = $composer3;
            WebViewScreenKt.WebViewScreen(url, onBackClick, onShareClick, null, $composer2, (dirty & 14) | (dirty & 112) | (dirty & 896), 8);
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer, force) -> {
                WebViewRoute(url, onBackClick, onShareClick, composer, $changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
