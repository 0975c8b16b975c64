// Stand-in for the GPU filter library's link from its renderer back to the view it draws in: it
// asks the view for a redraw.
package com.torletro.clgpuimage;

import android.opengl.GLSurfaceView;

public final class GLSurfaceViewCallback {

    private final GLSurfaceView view;

    public GLSurfaceViewCallback(GLSurfaceView view) {
        this.view = view;
    }

    public void requestRender() {
        view.requestRender();
    }
}
