/*
 * Represents upload states as subclasses of one abstract type: eight fieldless singletons reached
 * through INSTANCE, plus TrialLimitState carrying an upgradeable flag and UploadingState carrying
 * a progress value. Each subclass overrides equals, hashCode and toString so that instances behave
 * as values. The singletons equal any instance of their own class, and the two data classes
 * compare their single field. toString gives short labels that mostly drop the State or Error
 * suffix, such as Connection or Processing.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson;

import org.jetbrains.annotations.NotNull;

public abstract class UploadState {
    public static final class ConnectionError extends UploadState {
        @NotNull
        public static final ConnectionError INSTANCE = new ConnectionError();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Null or any other subclass fails here. A remaining ConnectionError is equal because
            // there is no field to compare.
            if (!(obj instanceof ConnectionError)) {
                return false;
            }
            ConnectionError other = (ConnectionError)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed number per fieldless class keeps hashCode consistent with equals, since all
            // instances compare equal.
            return 798589507;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Connection";
        }
    }

    /**
     * Follows the same singleton pattern as ConnectionError, as do the other fieldless subclasses
     * below apart from their labels and hash numbers.
     */
    public static final class CouldNotUploadError extends UploadState {
        @NotNull
        public static final CouldNotUploadError INSTANCE = new CouldNotUploadError();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CouldNotUploadError)) {
                return false;
            }
            CouldNotUploadError other = (CouldNotUploadError)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return -413934632;
        }

        @Override
        @NotNull
        public final String toString() {
            // The label drops the Error suffix, as Connection and DateTimeIncorrect do.
            return "CouldNotUpload";
        }
    }

    public static final class DateTimeIncorrectError extends UploadState {
        @NotNull
        public static final DateTimeIncorrectError INSTANCE = new DateTimeIncorrectError();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DateTimeIncorrectError)) {
                return false;
            }
            DateTimeIncorrectError other = (DateTimeIncorrectError)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return 450697029;
        }

        @Override
        @NotNull
        public final String toString() {
            return "DateTimeIncorrect";
        }
    }

    public static final class GoodBadPhotosState extends UploadState {
        @NotNull
        public static final GoodBadPhotosState INSTANCE = new GoodBadPhotosState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GoodBadPhotosState)) {
                return false;
            }
            GoodBadPhotosState other = (GoodBadPhotosState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1854227236;
        }

        @Override
        @NotNull
        public final String toString() {
            // The label drops the State suffix, as do the other labels of State-named subclasses
            // here.
            return "GoodBadPhotos";
        }
    }

    public static final class PhotosNeedAdjustmentsState extends UploadState {
        @NotNull
        public static final PhotosNeedAdjustmentsState INSTANCE = new PhotosNeedAdjustmentsState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PhotosNeedAdjustmentsState)) {
                return false;
            }
            PhotosNeedAdjustmentsState other = (PhotosNeedAdjustmentsState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1545265430;
        }

        @Override
        @NotNull
        public final String toString() {
            return "PhotosNeedAdjustments";
        }
    }

    public static final class ProcessingState extends UploadState {
        @NotNull
        public static final ProcessingState INSTANCE = new ProcessingState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ProcessingState)) {
                return false;
            }
            ProcessingState other = (ProcessingState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1996436088;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Processing";
        }
    }

    public static final class RegionalRestrictionState extends UploadState {
        @NotNull
        public static final RegionalRestrictionState INSTANCE = new RegionalRestrictionState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RegionalRestrictionState)) {
                return false;
            }
            RegionalRestrictionState other = (RegionalRestrictionState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1679211112;
        }

        @Override
        @NotNull
        public final String toString() {
            return "RegionalRestriction";
        }
    }

    public static final class TrialLimitState extends UploadState {
        /**
         * The only field, so it alone decides equality and hash.
         */
        public final boolean upgradeable;

        /**
         * Unlike the singletons, this class has no INSTANCE, and each use constructs a state with
         * its own flag.
         */
        public TrialLimitState(boolean upgradeable) {
            this.upgradeable = upgradeable;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TrialLimitState)) {
                return false;
            }
            TrialLimitState other = (TrialLimitState)obj;
            // Separate objects with the same flag are equal, for example two new
            // TrialLimitState(true) values.
            return this.upgradeable == other.upgradeable;
        }

        @Override
        public final int hashCode() {
            // Boolean.hashCode yields 1231 for true and 1237 for false, so equal states hash
            // alike.
            return Boolean.hashCode(upgradeable);
        }

        @Override
        @NotNull
        public final String toString() {
            // For example, TrialLimitState(false) prints TrialLimit(upgradeable=false).
            return "TrialLimit(upgradeable=" + upgradeable + ')';
        }
    }

    public static final class UploadNoneState extends UploadState {
        @NotNull
        public static final UploadNoneState INSTANCE = new UploadNoneState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UploadNoneState)) {
                return false;
            }
            UploadNoneState other = (UploadNoneState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            // Fixed like the other singletons' hashes, which keeps it consistent with equals.
            return 357851741;
        }

        @Override
        @NotNull
        public final String toString() {
            // Prints None, the same label as AnalysisState.NoneState, so the text alone does not
            // tell the two types apart.
            return "None";
        }
    }

    public static final class UploadingState extends UploadState {
        /**
         * Stored as given; nothing here clamps or checks its range.
         */
        public final float progress;

        /**
         * A new object is made per progress value, and there is no shared instance.
         */
        public UploadingState(float progress) {
            this.progress = progress;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UploadingState)) {
                return false;
            }
            UploadingState other = (UploadingState)obj;
            // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, unlike ==. For
            // example, progress 0.0f and -0.0f give different states.
            return Float.compare(progress, other.progress) == 0;
        }

        @Override
        public final int hashCode() {
            // Float.hashCode hashes the float's bit pattern, which agrees with Float.compare, so
            // equal progress values hash alike.
            return Float.hashCode(progress);
        }

        @Override
        @NotNull
        public final String toString() {
            // For example, new UploadingState(0.5f) prints Uploading(progress=0.5).
            return "Uploading(progress=" + progress + ')';
        }
    }
}
