/*
 * Models the home screen's reward state as three singleton cases: free using, none and rewarded
 * rating. Equality depends only on the case's type, hashCode is a fixed constant per case, and
 * toString gives a short label rather than the class name.
 */
package beauty.makeup.cosmo.app.ui.home;

import org.jetbrains.annotations.NotNull;

public abstract class HomeRewardState {
    public static final class FreeUsingState extends HomeRewardState {
        @NotNull
        public static final FreeUsingState INSTANCE = new FreeUsingState();

        @Override
        public final boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            // Null fails instanceof, so equals returns false for null without a separate check.
            if (this == other) {return true;}
            if (!(other instanceof FreeUsingState)) {return false;}
            FreeUsingState state = (FreeUsingState) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -631941383;
        }

        @Override
        @NotNull
        public final String toString() {
            // Labels drop the State suffix: FreeUsing, None, RewardedRating. "None" is also
            // GoldenRatioResult.NoneResult's label, so strings alone can't tell those two apart.
            return "FreeUsing";
        }
    }
    public static final class NoneState extends HomeRewardState {
        @NotNull
        public static final NoneState INSTANCE = new NoneState();

        @Override
        public final boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            if (this == other) {return true;}
            if (!(other instanceof NoneState)) {return false;}
            NoneState none = (NoneState) other;
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed constant, matching type-only equals.
            return 2122114327;
        }

        @Override
        @NotNull
        public final String toString() {
            return "None";
        }
    }
    public static final class RewardedRatingState extends HomeRewardState {
        @NotNull
        public static final RewardedRatingState INSTANCE = new RewardedRatingState();

        @Override
        public final boolean equals(@org.jetbrains.annotations.Nullable Object other) {
            if (this == other) {return true;}
            if (!(other instanceof RewardedRatingState)) {return false;}
            RewardedRatingState state = (RewardedRatingState) other;
            return true;
        }

        @Override
        public final int hashCode() {
            return -1700539798;
        }

        @Override
        @NotNull
        public final String toString() {
            return "RewardedRating";
        }
    }
}
