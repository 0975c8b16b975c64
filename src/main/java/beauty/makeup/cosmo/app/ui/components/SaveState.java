package beauty.makeup.cosmo.app.ui.components;

import org.jetbrains.annotations.NotNull;

/**
 * Unlike AnalysisState, this base class is concrete. A plain SaveState instance is therefore
 * possible, and it matches none of the four subtypes.
 */
public class SaveState {
    public static final class DeletedState extends SaveState {
        @NotNull
        public static final DeletedState INSTANCE = new DeletedState();

        /**
         * Every DeletedState instance equals every other, since the type has no fields. Each state
         * below follows the same rule.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DeletedState)) {
                return false;
            }
            DeletedState other = (DeletedState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant hash keeps hashCode consistent with equals for all instances of the type.
            return -1902152328;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Deleted";
        }
    }

    public static final class DiscardedState extends SaveState {
        @NotNull
        public static final DiscardedState INSTANCE = new DiscardedState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof DiscardedState)) {
                return false;
            }
            DiscardedState other = (DiscardedState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return 1912131420;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Discarded";
        }
    }

    public static final class SaveNoneState extends SaveState {
        @NotNull
        public static final SaveNoneState INSTANCE = new SaveNoneState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SaveNoneState)) {
                return false;
            }
            SaveNoneState other = (SaveNoneState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return 26771001;
        }

        @Override
        @NotNull
        public final String toString() {
            // This prints "None", the same as AnalysisState.NoneState and UploadNoneState, so text
            // alone cannot separate them.
            return "None";
        }
    }

    public static final class SavedState extends SaveState {
        @NotNull
        public static final SavedState INSTANCE = new SavedState();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SavedState)) {
                return false;
            }
            SavedState other = (SavedState)obj;
            return true;
        }

        @Override
        public final int hashCode() {
            return 834109350;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Saved";
        }
    }
}
