/*
 * Represents four analysis states as fieldless singleton subclasses of one abstract type, each
 * reached through its INSTANCE field. All four follow one value pattern: equals matches any
 * instance of the same subclass, hashCode returns a fixed number per subclass, and toString
 * returns a short label. A state can be checked with equals against an INSTANCE, or with
 * instanceof on its subclass.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis;

import org.jetbrains.annotations.NotNull;

public abstract class AnalysisState {
    public static final class DateTimeError extends AnalysisState {
        /**
         * Shared instance to pass around. The constructor is the implicit public one, so other
         * instances can be made, yet equals still treats them as this one.
         */
        @NotNull
        public static final DateTimeError INSTANCE = new DateTimeError();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Null and other subclasses fail this check and return false. Any other DateTimeError
            // counts as equal because there is no field to compare.
            if (!(obj instanceof DateTimeError)) {
                return false;
            }
            DateTimeError other = (DateTimeError)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed value keeps hashCode consistent with equals, since all instances of the
            // class compare equal.
            return -398107388;
        }

        @Override
        @NotNull
        public final String toString() {
            return "DateTimeError";
        }
    }

    public static final class NoFaceFound extends AnalysisState {
        @NotNull
        public static final NoFaceFound INSTANCE = new NoFaceFound();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NoFaceFound)) {
                return false;
            }
            NoFaceFound other = (NoFaceFound)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return -678630917;
        }

        @Override
        @NotNull
        public final String toString() {
            return "NoFaceFound";
        }
    }

    public static final class NoInternetError extends AnalysisState {
        @NotNull
        public static final NoInternetError INSTANCE = new NoInternetError();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NoInternetError)) {
                return false;
            }
            NoInternetError other = (NoInternetError)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return -205797603;
        }

        @Override
        @NotNull
        public final String toString() {
            return "NoInternetError";
        }
    }

    public static final class NoneState extends AnalysisState {
        @NotNull
        public static final NoneState INSTANCE = new NoneState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NoneState)) {
                return false;
            }
            NoneState other = (NoneState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1884369023;
        }

        @Override
        @NotNull
        public final String toString() {
            // Prints None rather than the class name NoneState.
            return "None";
        }
    }
}
