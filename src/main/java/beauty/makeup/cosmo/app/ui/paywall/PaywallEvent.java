/*
 * Events the paywall can report: dismissal, success, restore success, and an error that carries a
 * string resource. Dismiss, RestoreSuccess and Success are stateless singletons whose equals
 * accepts any instance of their own class. Error keeps the default identity equality.
 */
package beauty.makeup.cosmo.app.ui.paywall;

import beauty.makeup.cosmo.app.R;

import org.jetbrains.annotations.NotNull;

public interface PaywallEvent {

    final class Dismiss implements PaywallEvent {
        @NotNull
        public static final Dismiss INSTANCE = new Dismiss();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Dismiss)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Any fixed value fits, since every Dismiss equals every other; the other two
            // singletons work the same way.
            return -652719679;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Dismiss";
        }
    }

    final class Error implements PaywallEvent {
        /**
         * String resource ID of the message to show.
         */
        public final int errorMessageRes;

        public Error() {
            // A null literal can't be an int, so this resolves to the Object constructor: Error()
            // yields errorMessageRes equal to R.string.unknown_error.
            this(null);
        }

        public Error(int errorMessageRes) {
            this.errorMessageRes = errorMessageRes;
        }

        // Falls back to the generic error message
        public Error(Object defaultMarker) {
            // The marker argument is never read, so any value, null included, gives the same
            // result.
            this(R.string.unknown_error);
        }
    }

    final class RestoreSuccess implements PaywallEvent {
        @NotNull
        public static final RestoreSuccess INSTANCE = new RestoreSuccess();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RestoreSuccess)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -539109762;
        }

        @Override
        @NotNull
        public final String toString() {
            return "RestoreSuccess";
        }
    }

    final class Success implements PaywallEvent {
        @NotNull
        public static final Success INSTANCE = new Success();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Success)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 103405370;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Success";
        }
    }
}
