package ui.shape;

import androidx.annotation.NonNull;

/**
 * Implemented by objects whose shape appearance can be set.
 */
public interface ShapeAppearanceTarget {

    /**
     * Applies a shape appearance model to the target.
     *
     * @param shapeAppearanceModel The shape appearance model to apply.
     *                             Must not be null.
     */
    void setShapeAppearanceModel(@NonNull ShakeConfig shapeAppearanceModel);
}
