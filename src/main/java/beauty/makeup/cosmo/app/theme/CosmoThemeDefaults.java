package beauty.makeup.cosmo.app.theme;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.d0_2;
import androidx.compose.material3.h3_2;
import androidx.compose.material3.q4_2;
import androidx.compose.runtime.l3_2;
import androidx.compose.ui.text.font.m_2;
import androidx.compose.ui.text.font.t_2;
import androidx.compose.ui.text.k0_2;

import org.jetbrains.annotations.NotNull;

import u.h_2;

import x0.v_2;

public final class CosmoThemeDefaults {
    @NotNull
    public static final d0_2 lightColorScheme;
    @NotNull
    public static final d0_2 darkColorScheme;
    @NotNull
    public static final q4_2 cosmoTypography;
    @NotNull
    public static final h3_2 cosmoShapes;

    static {
        // In the light scheme only these ten roles come from CosmoPalette. Every other role is
        // taken from y.e_2.
        long primary = CosmoPalette.lightPrimary;
        long onPrimary = CosmoPalette.lightOnPrimary;
        long secondary = CosmoPalette.lightSecondary;
        long onSecondary = CosmoPalette.lightOnSecondary;
        long background = CosmoPalette.lightBackground;
        long onBackground = CosmoPalette.lightOnBackground;
        long surface = CosmoPalette.lightSurface;
        long onSurface = CosmoPalette.lightOnSurface;
        long error = CosmoPalette.lightError;
        long onError = CosmoPalette.lightOnError;
        l3_2 localColorScheme = ColorSchemeKt.a;
        long primaryContainer = y.e_2.m;
        long onPrimaryContainer = y.e_2.f;
        long inversePrimary = y.e_2.c;
        long secondaryContainer = y.e_2.o;
        long onSecondaryContainer = y.e_2.g;
        long tertiary = y.e_2.x;
        long onTertiary = y.e_2.i;
        long tertiaryContainer = y.e_2.y_3;
        long onTertiaryContainer = y.e_2.j;
        long surfaceVariant = y.e_2.w;
        long onSurfaceVariant = y.e_2.h;
        long inverseSurface = y.e_2.d;
        long inverseOnSurface = y.e_2.b;
        long errorContainer = y.e_2.a;
        long onErrorContainer = y.e_2.e;
        long outline = y.e_2.k;
        long outlineVariant = y.e_2.l;
        long scrim = y.e_2.n;
        long surfaceBright = y.e_2.p;
        long surfaceContainer = y.e_2.q;
        long surfaceContainerHigh = y.e_2.r;
        long surfaceContainerHighest = y.e_2.s;
        long surfaceContainerLow = y.e_2.t;
        long surfaceContainerLowest = y.e_2.u;
        long surfaceDim = y.e_2.v;
        // Arguments are positional and must follow the d0_2 constructor order. primary is passed
        // twice: once first, and once in the slot between onSurfaceVariant and inverseSurface.
        lightColorScheme = new d0_2(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant,
                onSurfaceVariant, primary, inverseSurface, inverseOnSurface, error, onError, errorContainer,
                onErrorContainer, outline, outlineVariant, scrim, surfaceBright, surfaceDim, surfaceContainer,
                surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest);
        // Only palette roles are set here. The 0L slots and the trailing number are positional, so
        // adding a color means keeping them aligned with ColorSchemeKt.f's parameters.
        darkColorScheme = ColorSchemeKt.f(CosmoPalette.darkPrimary, CosmoPalette.darkOnPrimary, 0L,
                CosmoPalette.darkSecondary, CosmoPalette.darkOnSecondary, 0L, 0L, CosmoPalette.darkBackground,
                CosmoPalette.darkOnBackground, CosmoPalette.darkSurface, CosmoPalette.darkOnSurface,
                CosmoPalette.darkError, CosmoPalette.darkOnError, -12705892);
        m_2 robotoFont = TypographyKt.RobotoFontFamily;
        t_2 displayWeight = t_2.g;
        // All fifteen styles share Roboto and the same trailing argument. Only size, weight,
        // letter spacing and line height vary, and line height always exceeds size, for example 57
        // with 64 here. This is the only style with negative spacing.
        k0_2 displayLarge = new k0_2(0L, v_2.c(57), displayWeight, robotoFont, v_2.b(-0.2), null, 0, v_2.c(64),
                16645977);
        k0_2 displayMedium = new k0_2(0L, v_2.c(45), displayWeight, robotoFont, v_2.c(0), null, 0, v_2.c(52),
                16645977);
        k0_2 displaySmall = new k0_2(0L, v_2.c(36), displayWeight, robotoFont, v_2.c(0), null, 0, v_2.c(44),
                16645977);
        k0_2 headlineLarge = new k0_2(0L, v_2.c(32), displayWeight, robotoFont, v_2.c(0), null, 0, v_2.c(40),
                16645977);
        k0_2 headlineMedium = new k0_2(0L, v_2.c(28), displayWeight, robotoFont, v_2.c(0), null, 0, v_2.c(36),
                16645977);
        k0_2 headlineSmall = new k0_2(0L, v_2.c(24), displayWeight, robotoFont, v_2.c(0), null, 0, v_2.c(32),
                16645977);
        k0_2 titleLarge = new k0_2(0L, v_2.c(22), displayWeight, robotoFont, v_2.c(0), null, 0, v_2.c(28),
                16645977);
        // titleWeight is used only by titleMedium, titleSmall and the three label styles. Body
        // styles use displayWeight.
        t_2 titleWeight = t_2.h;
        k0_2 titleMedium = new k0_2(0L, v_2.c(16), titleWeight, robotoFont, v_2.b(0.2), null, 0, v_2.c(24),
                16645977);
        k0_2 titleSmall = new k0_2(0L, v_2.c(14), titleWeight, robotoFont, v_2.b(0.1), null, 0, v_2.c(20),
                16645977);
        k0_2 bodyLarge = new k0_2(0L, v_2.c(16), displayWeight, robotoFont, v_2.b(0.5), null, 0, v_2.c(24),
                16645977);
        k0_2 bodyMedium = new k0_2(0L, v_2.c(14), displayWeight, robotoFont, v_2.b(0.2), null, 0, v_2.c(20),
                16645977);
        k0_2 bodySmall = new k0_2(0L, v_2.c(12), displayWeight, robotoFont, v_2.b(0.4), null, 0, v_2.c(16),
                16645977);
        k0_2 labelLarge = new k0_2(0L, v_2.c(14), titleWeight, robotoFont, v_2.b(0.1), null, 0, v_2.c(20),
                16645977);
        k0_2 labelMedium = new k0_2(0L, v_2.c(12), titleWeight, robotoFont, v_2.b(0.5), null, 0, v_2.c(16),
                16645977);
        k0_2 labelSmall = new k0_2(0L, v_2.c(11), titleWeight, robotoFont, v_2.b(0.5), null, 0, v_2.c(16),
                16645977);
        // q4_2 takes the styles positionally. Swapping two still compiles but gives each one the
        // other's role.
        cosmoTypography = new q4_2(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
                headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
                labelMedium, labelSmall);
        // cosmoShapes is built from this single rounded shape.
        u.g_2 roundedShape = h_2.b(40);
        cosmoShapes = new h3_2(roundedShape, 15);
    }
}
