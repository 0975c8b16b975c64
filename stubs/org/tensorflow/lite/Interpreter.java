// Stand-in for org.tensorflow.lite.Interpreter of TensorFlow Lite, whose native runtime does not load
// on the JVM. It runs no network: the model file it is handed names its tensors' shapes, one line
// each ("1 513 513 3", the input, then the output), and run() gives each output cell the top score
// for class 1 (the person of the blur's segmentation) where the matching input pixel is not the black
// fill around the photo, else for class 0.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

public final class Interpreter implements AutoCloseable {

    public static class Options {
        private int numThreads = -1;

        public int getNumThreads() {
            return numThreads;
        }

        public void setNumThreads(int numThreads) {
            this.numThreads = numThreads;
        }
    }

    private final Tensor input;
    private final Tensor output;
    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
        byte[] bytes = new byte[model.remaining()];
        model.duplicate().get(bytes);
        String[] lines = new String(bytes, StandardCharsets.US_ASCII).trim().split("\\s*\n\\s*");
        if (lines.length < 2) throw new IllegalArgumentException("The model names no input and output tensors");
        input = new Tensor(parseShape(lines[0]));
        output = new Tensor(parseShape(lines[1]));
    }

    private static int[] parseShape(String line) {
        String[] parts = line.trim().split("\\s+");
        int[] shape = new int[parts.length];
        for (int i = 0; i < parts.length; i++) shape[i] = Integer.parseInt(parts[i]);
        if (shape.length != 4) throw new IllegalArgumentException("Not a four-dimensional tensor: " + line);
        return shape;
    }

    public Tensor getInputTensor(int index) {
        if (index != 0) throw new IllegalArgumentException("No input tensor " + index);
        return input;
    }

    public Tensor getOutputTensor(int index) {
        if (index != 0) throw new IllegalArgumentException("No output tensor " + index);
        return output;
    }

    /** Reads the input's float pixels (row by row, its last dimension the channels) and fills the [1][h][w][classes] output. */
    public void run(Object inputData, Object outputData) {
        if (closed) throw new IllegalStateException("The interpreter is closed");
        int[] in = input.shape();
        int[] out = output.shape();
        ByteBuffer bytes = ((ByteBuffer) inputData).duplicate();
        bytes.order(((ByteBuffer) inputData).order());
        bytes.position(0);
        FloatBuffer pixels = bytes.asFloatBuffer();
        float[][][][] scores = (float[][][][]) outputData;
        for (int i = 0; i < out[1]; i++) {
            for (int j = 0; j < out[2]; j++) {
                int row = i * in[1] / out[1];
                int col = j * in[2] / out[2];
                int at = (row * in[2] + col) * in[3];
                boolean fill = true;
                for (int c = 0; c < in[3]; c++) fill &= pixels.get(at + c) <= -1f;
                float[] cell = scores[0][i][j];
                java.util.Arrays.fill(cell, 0f);
                cell[fill || out[3] < 2 ? 0 : 1] = 1f;
            }
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
