/*
 * Writes step uniforms into the first two filters of the inherited list: the first gets only a
 * horizontal offset, the second only a vertical one.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import com.torletro.clgpuimage.BaseGLFilter;

import java.util.List;

public final class SizeDependentBuffer extends CLShare3DRelatedClasses {

    public float texelWidth;
    public float texelHeight;

    public final void applyOffsets() {
        // Needs at least two filters; with fewer, get throws.
        List filterList = filters;

        BaseGLFilter filter = (BaseGLFilter) filterList.get(0);
        int texelWidthOffsetLocation = GLES20.glGetUniformLocation(filter.getProgram(), "texelWidthOffset");
        int texelHeightOffsetLocation = GLES20.glGetUniformLocation(filter.getProgram(), "texelHeightOffset");
        // Example: texelWidth 1 and width 720 give about 0.00139; a zero width or height gives a
        // non-finite value, not an exception.
        filter.setFloat(texelWidthOffsetLocation, texelWidth / width);
        filter.setFloat(texelHeightOffsetLocation, 0.0f);

        filter = (BaseGLFilter) filterList.get(1);
        texelWidthOffsetLocation = GLES20.glGetUniformLocation(filter.getProgram(), "texelWidthOffset");
        texelHeightOffsetLocation = GLES20.glGetUniformLocation(filter.getProgram(), "texelHeightOffset");
        filter.setFloat(texelWidthOffsetLocation, 0.0f);
        filter.setFloat(texelHeightOffsetLocation, texelHeight / height);
    }
}
