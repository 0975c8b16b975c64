/*
 * Represents reminder progress as Idle, Loading or Restored. The first two are shared instances
 * compared by identity, and Restored is a value type keyed on the pro flag.
 */
package com.elvalia.paywalllib.paywalls.reminder;

import org.jetbrains.annotations.NotNull;

public abstract class ReminderState {

    public static final class Idle extends ReminderState {
        @NotNull
        public static final Idle instance = new Idle();
    }

    public static final class Loading extends ReminderState {
        @NotNull
        public static final Loading instance = new Loading();
    }

    public static final class Restored extends ReminderState {
        public final boolean isUserPro;

        public Restored(boolean isUserPro) {
            this.isUserPro = isUserPro;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false without a separate
            // check.
            return (obj instanceof Restored) && this.isUserPro == ((Restored) obj).isUserPro;
        }

        @Override
        public final int hashCode() {
            // Gives 1231 or 1237, so equal Restored values always hash alike.
            return Boolean.hashCode(this.isUserPro);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Restored(isUserPro=" + this.isUserPro + ')';
        }
    }
}
