/*
 * Represents the home screen items as four singleton cases: cartoon, color analysis, golden ratio
 * and super editor. None carries data, so equals accepts any object of the same case, hashCode
 * returns a constant per case and toString returns the class name. Because each class has an
 * implicit public constructor, equals, not identity with INSTANCE, is the comparison that also
 * matches separately built instances.
 */
package beauty.makeup.cosmo.app.ui.home;

import org.jetbrains.annotations.NotNull;

public abstract class HomeItemInfo {
    public static final class CartoonItemInfo extends HomeItemInfo {
        @NotNull
        public static final CartoonItemInfo INSTANCE = new CartoonItemInfo();

        @Override
        public final boolean equals(Object other) {
            // The same steps appear in every case: an identity shortcut, then instanceof, which
            // also turns null into false.
            if (this == other) {return true;}
            if (!(other instanceof CartoonItemInfo)) {return false;}
            CartoonItemInfo info = (CartoonItemInfo) other;
            return true;
        }
        @Override
        public final int hashCode() {
            // A constant per case keeps hashCode consistent with type-only equality.
            return 990399255;
        }
        @Override
        @NotNull
        public final String toString() {
            // Unlike the reward and touch states, these labels are the full simple class names.
            return "CartoonItemInfo";
        }
    }

    public static final class ColorAnalysisItemInfo extends HomeItemInfo {
        @NotNull
        public static final ColorAnalysisItemInfo INSTANCE = new ColorAnalysisItemInfo();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {return true;}
            if (!(other instanceof ColorAnalysisItemInfo)) {return false;}
            ColorAnalysisItemInfo info = (ColorAnalysisItemInfo) other;
            return true;
        }
        @Override
        public final int hashCode() {
            return -1446338552;
        }
        @Override
        @NotNull
        public final String toString() {
            return "ColorAnalysisItemInfo";
        }
    }

    public static final class GoldenRatioItemInfo extends HomeItemInfo {
        @NotNull
        public static final GoldenRatioItemInfo INSTANCE = new GoldenRatioItemInfo();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {return true;}
            if (!(other instanceof GoldenRatioItemInfo)) {return false;}
            GoldenRatioItemInfo info = (GoldenRatioItemInfo) other;
            return true;
        }
        @Override
        public final int hashCode() {
            return 100822059;
        }
        @Override
        @NotNull
        public final String toString() {
            return "GoldenRatioItemInfo";
        }
    }

    public static final class SuperEditorItemInfo extends HomeItemInfo {
        @NotNull
        public static final SuperEditorItemInfo INSTANCE = new SuperEditorItemInfo();

        @Override
        public final boolean equals(Object other) {
            if (this == other) {return true;}
            if (!(other instanceof SuperEditorItemInfo)) {return false;}
            SuperEditorItemInfo info = (SuperEditorItemInfo) other;
            return true;
        }
        @Override
        public final int hashCode() {
            // SuperEditorItemInfo uses the same constant-hash rule as the other cases.
            return 1183601265;

        }
        @Override
        @NotNull
        public final String toString() {
            return "SuperEditorItemInfo";
        }
    }
}
