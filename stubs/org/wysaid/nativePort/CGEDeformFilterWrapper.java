// Stand-in for org.wysaid.nativePort.CGEDeformFilterWrapper of android-gpuimage-plus (a native mesh
// deform filter, with the body editor's slim and height deforms added). No native library runs
// here: the mesh is not deformed, while the undo and redo steps are kept as the native filter keeps
// them, so the editor's undo, redo and restore states work.
package org.wysaid.nativePort;

public class CGEDeformFilterWrapper {

    private static long nextAddress = 1;

    private final long nativeAddress;
    private int undoSteps = 0;
    private int doneSteps = 0;
    private int undoneSteps = 0;

    private CGEDeformFilterWrapper(long address) {
        nativeAddress = address;
    }

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        synchronized (CGEDeformFilterWrapper.class) {
            return new CGEDeformFilterWrapper(nextAddress++);
        }
    }

    public long getNativeAddress() {
        return nativeAddress;
    }

    public void setUndoSteps(int steps) {
        undoSteps = steps;
    }

    public boolean canUndo() {
        return doneSteps > 0;
    }

    public boolean canRedo() {
        return undoneSteps > 0;
    }

    public boolean undo() {
        if (!canUndo()) {
            return false;
        }
        doneSteps--;
        undoneSteps++;
        return true;
    }

    public boolean redo() {
        if (!canRedo()) {
            return false;
        }
        undoneSteps--;
        doneSteps++;
        return true;
    }

    public boolean pushDeformStep() {
        doneSteps = Math.min(doneSteps + 1, undoSteps);
        undoneSteps = 0;
        return true;
    }

    public void restore() {
    }

    public void restoreWithPoint(float x, float y, float w, float h, float radius,
            float intensity) {
    }

    public void forwardDeform(float lastX, float lastY, float x, float y, int w, int h,
            float radius, float intensity) {
    }

    public void bloatDeform(float x, float y, int w, int h, float radius, float intensity) {
    }

    public void deformSlim(float center, float width, int w, int h, float intensity) {
    }

    public void deformHeight(float center, float height, int w, int h, float intensity) {
    }

    public void release(boolean withFilter) {
    }
}
