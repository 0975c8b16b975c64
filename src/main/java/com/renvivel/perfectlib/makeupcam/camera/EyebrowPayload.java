/*
 * Holds the seven integer eyebrow-shaping values: X and Y position, thickness, curvature,
 * definition, and head and tail location. They are set through the Builder's chained setters in
 * any order, and create() copies them into the final fields of an immutable payload. No setter
 * checks its range, so every value is stored exactly as given, and a value that is never set stays
 * 0.
 */
package com.renvivel.perfectlib.makeupcam.camera;

public final class EyebrowPayload {
    // Brow Variables
    private final int browPositionX;
    private final int browPositionY;
    private final int browThickness;
    private final int browCurvature;
    private final int browDefinition;
    private final int browHeadLocation;
    private final int browTailLocation;

    /**
     * Private, so payloads are made only by Builder.create(), which copies each value at that
     * moment. Changing the builder afterwards does not affect a payload that was already created.
     */
    private EyebrowPayload(Builder builder) {
        this.browPositionX = builder.browPositionX;
        this.browPositionY = builder.browPositionY;
        this.browThickness = builder.browThickness;
        this.browCurvature = builder.browCurvature;
        this.browDefinition = builder.browDefinition;
        this.browHeadLocation = builder.browHeadLocation;
        this.browTailLocation = builder.browTailLocation;
    }

    public final int getBrowCurvature() {
        return browCurvature;
    }

    public final int getBrowDefinition() {
        return browDefinition;
    }

    public final int getBrowHeadLocation() {
        return browHeadLocation;
    }

    public final int getBrowPositionX() {
        return browPositionX;
    }

    public final int getBrowPositionY() {
        return browPositionY;
    }

    public final int getBrowTailLocation() {
        return browTailLocation;
    }

    public final int getBrowThickness() {
        return browThickness;
    }

    /**
     * Each setter returns the builder for chaining. The same builder can call create() more than
     * once to make independent payloads.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static class Builder {
        private int browCurvature;
        private int browDefinition;
        private int browHeadLocation;
        private int browPositionX;
        private int browPositionY;
        private int browTailLocation;
        private int browThickness;

        public Builder browCurvature(int browCurvature) {
            this.browCurvature = browCurvature;
            return this;
        }

        public Builder browDefinition(int browDefinition) {
            this.browDefinition = browDefinition;
            return this;
        }

        public Builder browHeadLocation(int browHeadLocation) {
            this.browHeadLocation = browHeadLocation;
            return this;
        }

        public Builder browPositionX(int browPositionX) {
            this.browPositionX = browPositionX;
            return this;
        }

        public Builder browPositionY(int browPositionY) {
            this.browPositionY = browPositionY;
            return this;
        }

        public Builder browTailLocation(int browTailLocation) {
            this.browTailLocation = browTailLocation;
            return this;
        }

        public Builder browThickness(int browThickness) {
            this.browThickness = browThickness;
            return this;
        }

        public EyebrowPayload create() {
            return new EyebrowPayload(this);
        }
    }
}
