/*
 * Defines three singleton progress states, Preparing, Analyzing and AlmostReady, as a subset of
 * AiFilterState.ProcessState. Each state has a shared INSTANCE, a fixed name from toString, a
 * constant hashCode, and an equals that accepts any instance of the same class. So equals still
 * holds if a second instance is created through the implicit constructor, while comparing with ==
 * relies on callers using INSTANCE.
 */
package beauty.makeup.cosmo.app.ui.aifilters;

import org.jetbrains.annotations.NotNull;

public interface AiFilterProgressState extends AiFilterState.ProcessState {
    final class AlmostReady implements AiFilterProgressState {
        @NotNull
        public static final AiFilterProgressState.AlmostReady INSTANCE = new AiFilterProgressState.AlmostReady();

        @Override
        @NotNull
        public final java.lang.String toString() {
            return "AlmostReady";
        }

        @Override
        public final int hashCode() {
            // A fixed value keeps hashCode consistent with equals, since all AlmostReady instances
            // compare equal.
            return -1763692046;
        }

        @Override
        public final boolean equals(java.lang.Object other) {
            if (this == other) {
                return true;
            }
            // Any object of another type, including null, is unequal, and every AlmostReady equals
            // every other one.
            if (!(other instanceof AiFilterProgressState.AlmostReady)) {
                return false;
            }
            return true;
        }
    }

    final class Analyzing implements AiFilterProgressState {
        @NotNull
        public static final AiFilterProgressState.Analyzing INSTANCE = new AiFilterProgressState.Analyzing();

        @Override
        @NotNull
        public final java.lang.String toString() {
            // This fixed name is what string output shows for the state.
            return "Analyzing";
        }

        @Override
        public final int hashCode() {
            return 883195942;
        }

        @Override
        public final boolean equals(java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AiFilterProgressState.Analyzing)) {
                return false;
            }
            return true;
        }
    }

    final class Preparing implements AiFilterProgressState {
        @NotNull
        public static final AiFilterProgressState.Preparing INSTANCE = new AiFilterProgressState.Preparing();

        @Override
        @NotNull
        public final java.lang.String toString() {
            return "Preparing";
        }

        @Override
        public final int hashCode() {
            // Like the other states, a constant that matches type-based equality.
            return 1564618017;
        }

        @Override
        public final boolean equals(java.lang.Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AiFilterProgressState.Preparing)) {
                return false;
            }
            return true;
        }
    }
}
