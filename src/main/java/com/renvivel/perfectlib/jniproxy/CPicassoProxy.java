/*
 * Wraps a handle to a native Picasso object together with a flag saying whether this wrapper owns
 * it. Each public operation passes the handle and the wrapper itself to the matching static
 * PicassoProxyJNI call and returns that call's result. delete() releases an owned handle at most
 * once and then zeroes it, and finalize() calls delete(). Any call made after delete() passes a
 * zero handle.
 */
package com.renvivel.perfectlib.jniproxy;

public class CPicassoProxy {

    protected transient boolean cMemOwn;
    private transient long cPtr;

    public CPicassoProxy(long cPtr, boolean cMemOwn) {
        this.cMemOwn = cMemOwn;
        this.cPtr = cPtr;
    }

    public synchronized void delete() {
        if (this.cPtr != 0L) {
            if (this.cMemOwn) {
                // Ownership is cleared before the release, and the handle is zeroed after it, so a
                // second delete() (an explicit one, then the one from finalize) releases nothing.
                this.cMemOwn = false;
                PicassoProxyJNI.delete_CPicassoProxy(this.cPtr);
            }
            // The handle is zeroed even when it is not owned, so a borrowed handle is simply
            // forgotten.
            this.cPtr = 0L;
        }
    }

    public CPicassoProxy(String modelFolderDir) {
        // The handle made from the model folder is owned by this wrapper, so delete() will release
        // it.
        this(PicassoProxyJNI.new_CPicassoProxy(modelFolderDir), true);
    }

    public boolean CancelFillProcess() {
        return PicassoProxyJNI.CPicassoProxy_CancelFillProcess(this.cPtr, this);
    }

    public int QueryFillProgress() {
        return PicassoProxyJNI.CPicassoProxy_QueryFillProgress(this.cPtr, this);
    }

    public int SetMaskImage(CImageBuffer buff) {
        return PicassoProxyJNI.CPicassoProxy_SetMaskImage(this.cPtr, this, CImageBuffer.getCPtr(buff), buff);
    }

    public boolean SetMasterImage(CImageBuffer buff) {
        return PicassoProxyJNI.CPicassoProxy_SetMasterImage(this.cPtr, this, CImageBuffer.getCPtr(buff), buff);
    }

    public boolean StartFillProcess(int maxTime, int sampleThreadNum) {
        return PicassoProxyJNI.CPicassoProxy_StartFillProcess(this.cPtr, this, maxTime, sampleThreadNum);
    }

    @Override
    public void finalize() {
        delete();
    }
}
