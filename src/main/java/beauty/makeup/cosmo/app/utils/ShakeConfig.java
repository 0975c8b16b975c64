package beauty.makeup.cosmo.app.utils;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable shake parameters; the default gives 10 iterations, intensity 10000 and a 5-unit
 * horizontal translation, with every other transform at zero.
 */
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
        // The trigger is the creation time, so two default instances are equal only if made in the
        // same millisecond; a new instance always counts as a new trigger.
        this.trigger = currentTimeMillis;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.iterations);
        // Every field that equals compares also feeds the hash, so equal instances always hash
        // alike.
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
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.intensity, other.intensity) != 0 || Float.compare(this.rotate, other.rotate) != 0 || Float.compare(this.rotateX, other.rotateX) != 0 || Float.compare(this.rotateY, other.rotateY) != 0 || Float.compare(this.scaleX, other.scaleX) != 0 || Float.compare(this.scaleY, other.scaleY) != 0 || Float.compare(this.translateX, other.translateX) != 0 || Float.compare(this.translateY, other.translateY) != 0) {
            return false;
        }
        return this.trigger == other.trigger;
    }

    @Override
    @NotNull
    public final String toString() {
        int i = this.iterations;
        float f = this.intensity;
        float f2 = this.rotate;
        float f3 = this.rotateX;
        float f4 = this.rotateY;
        float f5 = this.scaleX;
        float f6 = this.scaleY;
        float f7 = this.translateX;
        float f8 = this.translateY;
        long j = this.trigger;
        StringBuilder sb = new StringBuilder("ShakeConfig(iterations=");
        sb.append(i);
        sb.append(", intensity=");
        sb.append(f);
        sb.append(", rotate=");
        sb.append(f2);
        sb.append(", rotateX=");
        sb.append(f3);
        sb.append(", rotateY=");
        sb.append(f4);
        sb.append(", scaleX=");
        sb.append(f5);
        sb.append(", scaleY=");
        sb.append(f6);
        sb.append(", translateX=");
        sb.append(f7);
        sb.append(", translateY=");
        sb.append(f8);
        sb.append(", trigger=");
        sb.append(j);
        sb.append(")");
        return sb.toString();
    }

    // One step of the data-class hash: adds the float's hash to the running result, then
    // multiplies by the factor for the next field.
    private static int hashStep(float value, int result, int factor) {
        return (result + Float.hashCode(value)) * factor;
    }
}
