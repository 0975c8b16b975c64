/*
 * Models a golden-ratio result as a closed set of singleton cases: date/time error, no face found,
 * no internet, and none. No case has fields, so each is reached through its INSTANCE, and its
 * equals, hashCode and toString depend only on the case's type. The constructors are not private,
 * so other instances can exist, but they compare equal to INSTANCE.
 */
package beauty.makeup.cosmo.app.ui.goldenratio;

import org.jetbrains.annotations.NotNull;

public abstract class GoldenRatioResult {
    public static final class DateTimeError extends GoldenRatioResult {
        @NotNull
        public static final DateTimeError INSTANCE = new DateTimeError();

        @Override
        public final boolean equals(Object other) {
            // Identity is checked first as a shortcut. Any other DateTimeError is equal because
            // there are no fields to compare, and null fails the instanceof test.
            if (this == other) {return true;}
            if (!(other instanceof DateTimeError)) {return false;}
            DateTimeError error = (DateTimeError) other;
            return true;
        }
        @Override
        public final int hashCode() {
            // A fixed constant, so all equal instances share one hash, as the equals contract
            // requires; the other cases follow the same rule.
            return -1895028889;
        }
        @Override
        @NotNull
        public final String toString() { return "DateTimeError"; }
    }

    public static final class NoFaceFound extends GoldenRatioResult {
        @NotNull
        public static final NoFaceFound INSTANCE = new NoFaceFound();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {return true;}
            if (!(other instanceof NoFaceFound)) {return false;}
            NoFaceFound found = (NoFaceFound) other;
            return true;
        }
        @Override
        public final int hashCode() {
            return 960033054;
        }
        @Override
        @NotNull
        public final String toString() { return "NoFaceFound"; }
    }


    public static final class NoInternetError extends GoldenRatioResult {
        @NotNull
        public static final NoInternetError INSTANCE = new NoInternetError();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {return true;}
            if (!(other instanceof NoInternetError)) {return false;}
            NoInternetError result = (NoInternetError) other;
            return true;
        }
        @Override
        public final int hashCode() { return 66684096;}
        @Override
        @NotNull
        public final String toString() { return "NoInternetError"; }
    }

    public static final class NoneResult extends GoldenRatioResult {
        @NotNull
        public static final NoneResult INSTANCE = new NoneResult();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {return true;}
            if (!(other instanceof NoneResult)) {return false;}
            NoneResult result = (NoneResult) other;
            return true;
        }
        @Override
        public final int hashCode() {return 1228880318;}
        /**
         * NoneResult prints as "None" rather than its class name.
         */
        @Override
        @NotNull
        public final String toString() {return "None";}
    }
}
