/*
 * Maps an android.util.Size to a CameraUtils2.Resolution with the same width and height, for use
 * as a mapping function.
 */
package makeup.camera;

import android.util.Size;

import java.util.function.Function;

public final class SizeMapper implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        final Size size = (Size) obj;
        return new CameraUtils2.Resolution(size.getWidth(), size.getHeight());
    }
}
