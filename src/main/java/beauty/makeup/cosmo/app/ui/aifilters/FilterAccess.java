/*
 * Base type with two singleton subclasses, FreeAccess and NoAccess, that tell access cases apart
 * by type. Each subclass has an INSTANCE, a fixed hashCode, and an equals that matches any
 * instance of the same class. FilterAccess itself is not abstract and keeps Object's equality.
 */
package beauty.makeup.cosmo.app.ui.aifilters;

import org.jetbrains.annotations.NotNull;

public class FilterAccess {

    public static final class FreeAccess extends FilterAccess {
        @NotNull
        public static final FilterAccess.FreeAccess INSTANCE = new FilterAccess.FreeAccess();

        @Override
        @NotNull
        public final java.lang.String toString() {
            // The returned name differs from the class name, so string output shows FreeUsing
            // rather than FreeAccess.
            return "FreeUsing";
        }

        @Override
        public final int hashCode() {
            return 1607648424;
        }

        @Override
        public final boolean equals(java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FilterAccess.FreeAccess)) {
                return false;
            }
            return true;
        }
    }

    public static final class NoAccess extends FilterAccess {
        @NotNull
        public static final FilterAccess.NoAccess INSTANCE = new FilterAccess.NoAccess();

        @Override
        @NotNull
        public final java.lang.String toString() {
            // In the same way, string output shows None rather than NoAccess.
            return "None";
        }

        @Override
        public final int hashCode() {
            return -2083559928;
        }

        @Override
        public final boolean equals(java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FilterAccess.NoAccess)) {
                return false;
            }
            return true;
        }
    }
}
