package beauty.makeup.cosmo.app.theme.components;

import androidx.compose.animation.core.a1_2;
import androidx.compose.animation.core.b0_2;
import androidx.compose.animation.core.s_2;

import org.jetbrains.annotations.NotNull;

// Standard animation durations and easing
public final class AnimationSpecs {
    @NotNull
    public static final a1_2<x0.h_2> standardTweenSpec;
    @NotNull
    public static final a1_2<x0.h_2> fastTweenSpec;
    @NotNull
    public static final a1_2<x0.h_2> slowTweenSpec;

    static {
        // This easing is shared by the fast and slow specs. The standard spec uses b0_2.a instead.
        s_2 easing = new s_2(0.4F, 0.0F, 0.6F, 1.0F);
        standardTweenSpec = new a1_2<>(120, b0_2.a, 2);
        fastTweenSpec = new a1_2<>(150, easing, 2);
        slowTweenSpec = new a1_2<>(120, easing, 2);
    }
}
