/*
 * Immutable value holding one shake flag, compared by that flag alone, so any two states with the
 * same flag are equal.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson;

import org.jetbrains.annotations.NotNull;

public final class ShakeState {
    public final boolean shouldShake;

    public ShakeState() {
        // The no-argument form starts with shouldShake false.
        this(false);
    }

    public ShakeState(boolean shouldShake) {
        this.shouldShake = shouldShake;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof ShakeState) {
            ShakeState otherState = (ShakeState)other;
            return this.shouldShake == otherState.shouldShake;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, which matches equals.
        return Boolean.hashCode(this.shouldShake);
    }

    @Override
    @NotNull
    public final String toString() {
        return "ShakeState(shouldShake=" + this.shouldShake + ')';
    }
}
