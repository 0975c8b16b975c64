/*
 * Supplies default values for chip and button components. Three fixed padding values are built
 * once at class load. The factory methods fill each color from the theme read through
 * CosmoColorSchemeKt.LocalCosmoColorScheme when the matching bit of defaultsMask is set, and
 * otherwise use the caller's value or 0L. Each factory opens with composer.K and calls composer.E
 * just before returning.
 */
package beauty.makeup.cosmo.app.theme.components;

import androidx.compose.foundation.layout.b1_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.graphics.l1_2;

import beauty.makeup.cosmo.app.theme.CosmoColorScheme;
import beauty.makeup.cosmo.app.theme.CosmoColorSchemeKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ComponentDefaults {
    @NotNull
    public static final b1_2 contentPaddingLarge;
    @NotNull
    public static final b1_2 contentPaddingMedium;
    @NotNull
    public static final b1_2 contentPaddingSmall;

    static {
        // Each padding repeats its pair of values: large passes 64, 18, 64, 18. Medium and small
        // share 32 as the first value and differ only in the second, 14 against 12.
        float largeHorizontal = 64;
        float largeVertical = 18;
        contentPaddingLarge = new b1_2(largeHorizontal, largeVertical, largeHorizontal, largeVertical);
        float horizontal = 32;
        float mediumVertical = 14;
        contentPaddingMedium = new b1_2(horizontal, mediumVertical, horizontal, mediumVertical);
        float smallVertical = 12;
        contentPaddingSmall = new b1_2(horizontal, smallVertical, horizontal, smallVertical);
    }

    // Each set bit in defaultsMask makes the matching color take its theme default.
    @NotNull
    public static ChipColors chipColors(long selectedContainerColor, long selectedContentColor, j_2 composer,
            int changed, int defaultsMask) {
        composer.K(443613491);
        // Example: defaultsMask = 3 sets bits 1 and 2. The container becomes the theme primary,
        // the content becomes contentColorFor(primary), and both unselected colors are 0L. The
        // content default uses the resolved containerColor, so mask 2 alone computes content for
        // the caller's container.
        long containerColor = (defaultsMask & 1) != 0
                ? ((CosmoColorScheme) composer.L(CosmoColorSchemeKt.LocalCosmoColorScheme)).getPrimary()
                : selectedContainerColor;
        long contentColor = (defaultsMask & 2) != 0
                ? CosmoColorSchemeKt.contentColorFor(containerColor, composer) : selectedContentColor;
        // The unselected colors have no caller parameter. With bit 4 or 8 clear they are 0L, and
        // with the bit set they come from onSurface through l1_2.b.
        long unselectedContainerColor = (defaultsMask & 4) != 0
                ? l1_2.b(((CosmoColorScheme) composer.L(CosmoColorSchemeKt.LocalCosmoColorScheme)).getOnSurface(),
                0.12F) : 0L;
        // The alpha here is whatever LocalDisabledAlpha holds, read as a Number and converted to
        // float. Bit 4 uses a fixed 0.12F instead.
        long unselectedContentColor = (defaultsMask & 8) != 0
                ? l1_2.b(((CosmoColorScheme) composer.L(CosmoColorSchemeKt.LocalCosmoColorScheme)).getOnSurface(),
                ((Number) composer.L(CosmoColorSchemeKt.LocalDisabledAlpha)).floatValue()) : 0L;
        ChipColors colors = new ChipColors(containerColor, contentColor, unselectedContainerColor,
                unselectedContentColor);
        // Any new return path must also reach this call, or the K opened at entry is left without
        // its matching E.
        composer.E();
        return colors;
    }

    @NotNull
    public static CosmoButtonElevation chipDimens(j_2 composer) {
        composer.K(-2114679887);
        // Returns a new elevation with fixed arguments on every call; nothing comes from the theme
        // or from parameters.
        CosmoButtonElevation elevation = new CosmoButtonElevation(0, 0, 0, 1, 0);
        composer.E();
        return elevation;
    }

    // Each set bit in defaultsMask makes the matching value take its theme default.
    @NotNull
    public static CosmoButtonColors chipGroup(List containerColors, long enabledColor, j_2 composer,
            int defaultsMask) {
        composer.K(-913625899);
        // The bits match chipColors: 1 takes tertiaryContainer and 2 takes onTertiaryContainer.
        // Bits 4 and 8 reuse the same onSurface formulas as chipColors' unselected colors, giving
        // 0L when clear.
        List colors = (defaultsMask & 1) != 0
                ? ((CosmoColorScheme) composer.L(CosmoColorSchemeKt.LocalCosmoColorScheme)).getTertiaryContainer()
                : containerColors;
        long enabledTextColor = (defaultsMask & 2) != 0
                ? ((CosmoColorScheme) composer.L(CosmoColorSchemeKt.LocalCosmoColorScheme)).getOnTertiaryContainer()
                : enabledColor;
        long selectedTextColor = (defaultsMask & 4) != 0
                ? l1_2.b(((CosmoColorScheme) composer.L(CosmoColorSchemeKt.LocalCosmoColorScheme)).getOnSurface(),
                0.12F) : 0L;
        long disabledTextColor = (defaultsMask & 8) != 0
                ? l1_2.b(((CosmoColorScheme) composer.L(CosmoColorSchemeKt.LocalCosmoColorScheme)).getOnSurface(),
                ((Number) composer.L(CosmoColorSchemeKt.LocalDisabledAlpha)).floatValue()) : 0L;
        CosmoButtonColors buttonColors = new CosmoButtonColors(colors, enabledTextColor, selectedTextColor,
                disabledTextColor);
        composer.E();
        return buttonColors;
    }
}
