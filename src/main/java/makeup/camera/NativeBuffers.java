package makeup.camera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Views over direct buffers handed to GL, in the platform's byte order. */
public final class NativeBuffers {

    private NativeBuffers() {
    }

    public static FloatBuffer toFloatBuffer(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
