package beauty.makeup.cosmo.app.theme.components;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.ui.unit.Dp;

import org.jetbrains.annotations.NotNull;

// Standard animation durations and easing
public final class AnimationSpecs {
    @NotNull
    public static final TweenSpec<Dp> standardTweenSpec;
    @NotNull
    public static final TweenSpec<Dp> fastTweenSpec;
    @NotNull
    public static final TweenSpec<Dp> slowTweenSpec;

    static {
        // This easing is shared by the fast and slow specs. The standard spec uses FastOutSlowInEasing instead.
        CubicBezierEasing easing = new CubicBezierEasing(0.4F, 0.0F, 0.6F, 1.0F);
        standardTweenSpec = new TweenSpec<>(120, 0, EasingKt.getFastOutSlowInEasing());
        fastTweenSpec = new TweenSpec<>(120, 0, easing);
        slowTweenSpec = new TweenSpec<>(150, 0, easing);
    }
}
