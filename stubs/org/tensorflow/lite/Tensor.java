// Stand-in for org.tensorflow.lite.Tensor of TensorFlow Lite (see Interpreter): a tensor's shape.
package org.tensorflow.lite;

public final class Tensor {
    private final int[] shape;

    Tensor(int[] shape) {
        this.shape = shape;
    }

    public int[] shape() {
        return shape.clone();
    }
}
