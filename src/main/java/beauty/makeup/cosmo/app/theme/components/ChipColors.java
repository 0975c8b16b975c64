/*
 * Holds an immutable set of four packed long colors for a chip's selected and unselected states.
 * containerColor and contentColor pick one color by the selected flag and pass it with the
 * composer to z_2.a, returning that call's l1_2 result. equals and hashCode both work on the same
 * four longs through ULong, so instances with identical colors are equal and hash alike.
 */
package beauty.makeup.cosmo.app.theme.components;

import androidx.compose.material.z_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.l1_2;

import kotlin.ULong;

import org.jetbrains.annotations.NotNull;

public final class ChipColors {
    /**
     * Colors are stored exactly as passed; the constructor does no checks.
     */
    public final long selectedContainerColor;
    public final long selectedContentColor;
    public final long unselectedContainerColor;
    public final long unselectedContentColor;

    public ChipColors(long selectedContainerColor, long selectedContentColor, long unselectedContainerColor,
            long unselectedContentColor) {
        this.selectedContainerColor = selectedContainerColor;
        this.selectedContentColor = selectedContentColor;
        this.unselectedContainerColor = unselectedContainerColor;
        this.unselectedContentColor = unselectedContentColor;
    }

    @NotNull
    public final l1_2 containerColor(boolean selected, j_2 composer) {
        composer.K(-644271505);
        // A true selected picks selectedContainerColor, and false picks unselectedContainerColor.
        return z_2.a(selected ? selectedContainerColor : unselectedContainerColor, composer);
    }

    @NotNull
    public final l1_2 contentColor(boolean selected, j_2 composer) {
        composer.K(-551408921);
        // Same choice as containerColor, but between the two content colors.
        return z_2.a(selected ? selectedContentColor : unselectedContentColor, composer);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares the colors in declaration order and returns false at the first mismatch.
        if (o != null && o instanceof ChipColors) {
            ChipColors other = (ChipColors) o;
            int ignored = androidx.compose.ui.graphics.l1_2.h;
            if (!ULong.equals_impl0(selectedContainerColor, other.selectedContainerColor)) {
                return false;
            }
            if (!ULong.equals_impl0(selectedContentColor, other.selectedContentColor)) {
                return false;
            }
            if (!ULong.equals_impl0(unselectedContainerColor, other.unselectedContainerColor)) {
                return false;
            }
            return ULong.equals_impl0(unselectedContentColor, other.unselectedContentColor);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int ignored = androidx.compose.ui.graphics.l1_2.h;
        // The first color's hash is multiplied by 31. The next two colors are folded in through
        // a_2.a with 31, and the last color's hash is added without a multiplier. Equal objects
        // feed the same longs through the same steps, so their hashes match.
        int result = ULong.hashCode_impl(selectedContainerColor) * 31;
        result = androidx.compose.foundation.contextmenu.a_2.a(selectedContentColor, result, 31);
        result = androidx.compose.foundation.contextmenu.a_2.a(unselectedContainerColor, result, 31);
        return ULong.hashCode_impl(unselectedContentColor) + result;
    }
}
