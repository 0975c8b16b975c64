/*
 * Holds a native UIClair handle and an ownership flag, with the same owned, release-once delete()
 * and finalize() pattern as the other proxies here. Segmentation is forwarded through UIClairJNI.
 */
package com.renvivel.perfectlib.jniproxy;

public class CUIClair {

    protected transient boolean cMemOwn;
    private transient long cPtr;

    public CUIClair(long cPtr, boolean cMemOwn) {
        this.cMemOwn = cMemOwn;
        this.cPtr = cPtr;
    }

    public synchronized void delete() {
        if (this.cPtr != 0L) {
            if (this.cMemOwn) {
                this.cMemOwn = false;
                UIClairJNI.delete_CUIClair(this.cPtr);
            }
            this.cPtr = 0L;
        }
    }

    public CUIClair(String modelFolderDir) {
        this(UIClairJNI.new_CUIClair(modelFolderDir), true);
    }

    public boolean GetSegmentation(CImageBuffer maskOut, CImageBuffer src, String outputJsonPath, boolean writeOutFile) {
        // Both image buffers are passed both as raw handles and as objects. The boolean result
        // comes straight from the UIClairJNI call.
        return UIClairJNI.CUIClair_GetSegmentation(this.cPtr, this, CImageBuffer.getCPtr(maskOut), maskOut, CImageBuffer.getCPtr(src), src, outputJsonPath, writeOutFile);
    }

    @Override
    public void finalize() {
        delete();
    }
}
