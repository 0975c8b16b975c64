/*
 * Gives any holder of an implementation access to a GPUImageRenderer.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.GPUImageRenderer;

public interface GPUImageRenderProvider {
	GPUImageRenderer getGPUImageRender();
}
