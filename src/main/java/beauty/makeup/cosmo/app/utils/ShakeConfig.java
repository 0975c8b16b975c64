/*
 * Immutable value describing a shake animation, with data-class style equality, hashing and text
 * form over all ten fields. Only the defaults can be built: 10 iterations, intensity 10000, a
 * horizontal translation of 5, every other transform 0, and trigger set to the creation time in
 * milliseconds.
 */
package beauty.makeup.cosmo.app.utils;

import org.jetbrains.annotations.NotNull;

public final class ShakeConfig {
    public final int iterations;
    public final float intensity;
    public final float rotate;
    public final float rotateX;
    public final float rotateY;
    public final float scaleX;
    public final float scaleY;
    public final float translateX;
    public final float translateY;
    /**
     * Wall-clock creation time. Because it takes part in equals and hashCode, two instances made
     * in different milliseconds are unequal even though every other field matches.
     */
    public final long trigger;

    public ShakeConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        this.iterations = 10;
        this.intensity = 10000.0f;
        this.rotate = 0.0f;
        this.rotateX = 0.0f;
        this.rotateY = 0.0f;
        this.scaleX = 0.0f;
        this.scaleY = 0.0f;
        this.translateX = 5.0f;
        this.translateY = 0.0f;
        this.trigger = currentTimeMillis;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.iterations);
        // Fields are folded in declaration order, starting from 10 * 31 = 310 for the default
        // iterations. Each step adds a float hash and multiplies by 31, int overflow wraps, and
        // the trigger's hash is added last without a multiply.
        return Long.hashCode(this.trigger) + hashStep(this.translateY, hashStep(this.translateX, hashStep(this.scaleY, hashStep(this.scaleX, hashStep(this.rotateY, hashStep(this.rotateX, hashStep(this.rotate, hashStep(this.intensity, result * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShakeConfig)) {
            return false;
        }
        ShakeConfig other = (ShakeConfig) o;
        if (this.iterations != other.iterations) {
            return false;
        }
        // Uses Float.compare rather than ==, so NaN equals NaN while 0.0f and -0.0f count as
        // different.
        if (Float.compare(this.intensity, other.intensity) != 0 || Float.compare(this.rotate, other.rotate) != 0 || Float.compare(this.rotateX, other.rotateX) != 0 || Float.compare(this.rotateY, other.rotateY) != 0 || Float.compare(this.scaleX, other.scaleX) != 0 || Float.compare(this.scaleY, other.scaleY) != 0 || Float.compare(this.translateX, other.translateX) != 0 || Float.compare(this.translateY, other.translateY) != 0) {
            return false;
        }
        return this.trigger == other.trigger;
    }

    @Override
    @NotNull
    public final String toString() {
        // For the defaults this yields ShakeConfig(iterations=10, intensity=10000.0, rotate=0.0,
        // …, translateX=5.0, translateY=0.0, trigger= followed by the creation millis).
        StringBuilder sb = new StringBuilder("ShakeConfig(iterations=");
        sb.append(this.iterations);
        sb.append(", intensity=");
        sb.append(this.intensity);
        sb.append(", rotate=");
        sb.append(this.rotate);
        sb.append(", rotateX=");
        sb.append(this.rotateX);
        sb.append(", rotateY=");
        sb.append(this.rotateY);
        sb.append(", scaleX=");
        sb.append(this.scaleX);
        sb.append(", scaleY=");
        sb.append(this.scaleY);
        sb.append(", translateX=");
        sb.append(this.translateX);
        sb.append(", translateY=");
        sb.append(this.translateY);
        sb.append(", trigger=");
        sb.append(this.trigger);
        sb.append(")");
        return sb.toString();
    }

    // One step of the data-class hash: adds the float's hash to the running result, then
    // multiplies by the factor for the next field.
    private static int hashStep(float value, int result, int factor) {
        return (result + Float.hashCode(value)) * factor;
    }
}
