/*
 * Two singleton touch states, idle and initial touch, each compared by type only and printed as
 * "Idle" or "InitialTouch".
 */
package beauty.makeup.cosmo.app.ui.home;

import org.jetbrains.annotations.NotNull;

public abstract class HomeTouchState {
    public static final class IdleState extends HomeTouchState {
        @NotNull
        public static final IdleState INSTANCE = new IdleState();

        @Override
        public final boolean equals(Object other) {
            // Any IdleState equals any other because the class has no fields; null and other types
            // are unequal.
            if (this == other) {return true;}
            if (!(other instanceof IdleState)) {return false;}
            IdleState state = (IdleState) other;
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant per state, consistent with type-only equals.
            return -1258168160;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Idle";
        }
    }

    public static final class InitialTouchState extends HomeTouchState {
        @NotNull
        public static final InitialTouchState INSTANCE = new InitialTouchState();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {return true;}
            if (!(other instanceof InitialTouchState)) {return false;}
            InitialTouchState state = (InitialTouchState) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1212967129;
        }

        @Override
        @NotNull
        public final String toString() {
            // Printed without the State suffix, like IdleState.
            return "InitialTouch";
        }
    }
}
