/*
 * Two source choices for picking media, each a stateless singleton that compares equal to any
 * instance of its own class.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia;

import org.jetbrains.annotations.NotNull;

public interface SelectMediaSource {

    public static final class Gallery implements SelectMediaSource {
        @NotNull
        public static final Gallery INSTANCE = new Gallery();

        @Override
        public final boolean equals(Object other) {
            // Equality is by type, so even a separately built Gallery equals INSTANCE.
            return this == other || (other instanceof Gallery);
        }

        @Override
        public final int hashCode() {
            // A constant hash keeps hashCode consistent with the type-only equals.
            return -1184206848;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Gallery";
        }
    }

    public static final class RequestPermission implements SelectMediaSource {
        @NotNull
        public static final RequestPermission INSTANCE = new RequestPermission();

        @Override
        public final boolean equals(Object other) {
            // Type-only equality, as in Gallery.
            return this == other || (other instanceof RequestPermission);
        }

        @Override
        public final int hashCode() {
            return -1309055764;
        }

        @Override
        @NotNull
        public final String toString() {
            return "RequestPermission";
        }
    }
}
