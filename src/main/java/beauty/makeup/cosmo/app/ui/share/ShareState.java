package beauty.makeup.cosmo.app.ui.share;

import org.jetbrains.annotations.NotNull;

/**
 * A closed set of five cases, each a subclass with no fields. A holder of a ShareState tells the
 * cases apart only by type. Each case exposes a shared instance, counts any object of its own
 * class as equal, returns a fixed hash and prints its simple name.
 */
public abstract class ShareState {

    public static final class AiVideoState extends ShareState {

        /**
         * The implicit public constructor lets other instances exist, which is why equals compares
         * by type and not by identity.
         */
        @NotNull
        public static final AiVideoState instance = new AiVideoState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof also returns false for null and for the other four subclasses.
            return obj instanceof AiVideoState;
        }

        @Override
        public final int hashCode() {
            // A constant hash stays consistent with equals, since all instances of this class are
            // equal.
            return 956534299;
        }

        @Override
        @NotNull
        public final String toString() {
            return "AiVideoState";
        }
    }

    /**
     * Built like AiVideoState, with its own constant hash and name.
     */
    public static final class CamPhotoState extends ShareState {

        @NotNull
        public static final CamPhotoState instance = new CamPhotoState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof CamPhotoState;
        }

        @Override
        public final int hashCode() {
            return -1566390447;
        }

        @Override
        @NotNull
        public final String toString() {
            return "CamPhotoState";
        }
    }

    /**
     * Built the same way; its equals accepts only CamVideoState.
     */
    public static final class CamVideoState extends ShareState {

        @NotNull
        public static final CamVideoState instance = new CamVideoState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof CamVideoState;
        }

        @Override
        public final int hashCode() {
            return 1618310824;
        }

        @Override
        @NotNull
        public final String toString() {
            return "CamVideoState";
        }
    }

    /**
     * Built the same way; its equals accepts only LoadingState.
     */
    public static final class LoadingState extends ShareState {

        @NotNull
        public static final LoadingState instance = new LoadingState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof LoadingState;
        }

        @Override
        public final int hashCode() {
            return 2058009522;
        }

        @Override
        @NotNull
        public final String toString() {
            return "LoadingState";
        }
    }

    /**
     * Built the same way; its equals accepts only PhotoState.
     */
    public static final class PhotoState extends ShareState {

        @NotNull
        public static final PhotoState instance = new PhotoState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return obj instanceof PhotoState;
        }

        @Override
        public final int hashCode() {
            return 956867516;
        }

        @Override
        @NotNull
        public final String toString() {
            return "PhotoState";
        }
    }
}
