/*
 * Holds the vertex and texture data, their float buffers, GL buffer ids and size for drawing one
 * textured quad.
 */
package makeup.camera;

import java.nio.FloatBuffer;

public final class QuadBuffers {
    public FloatBuffer texCoordBuffer;
    public FloatBuffer vertexBuffer;
    public int vertexBufferId;
    public int texCoordBufferId;
    public final float[] texCoords = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    /**
     * The quad spans x from 0.4 to 1 and y from -1 to -0.6, a small bottom-right inset.
     */
    public final float[] vertexCoords = {0.4f, -1f, 1f, -1f, 0.4f, -0.6f, 1f, -0.6f};
    public final int[] bufferIds = new int[1];
    public int width;
    public int height;
}
