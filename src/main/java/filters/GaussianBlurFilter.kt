/*
 * Feeds the blur shader's uniforms. onInit looks up the uniform locations, onInitialized pushes
 * the intensity, size changes set the texel size, and each draw sets the depth mode by whether a
 * depth texture is loaded. The location lookups must run before any value is set.
 */
package filters

import android.opengl.GLES20
import blurfilter.EventFilter
import render.DepthRenderer

/**
 * Gaussian blur over a 7x7 kernel whose spread is the intensity (0 to 6). While a depth texture
 * is loaded the spread is scaled down where the depth map is bright (near).
 */
class GaussianBlurFilter : EventFilter(FRAGMENT_SHADER) {

    val renderers = listOf(DepthRenderer(this))
    private var radiusLocation = 0
    private var texelSizeLocation = 0

    override fun onInit() {
        super.onInit()
        renderers.forEach { it.findLocations(program) }
        radiusLocation = GLES20.glGetUniformLocation(program, "radius")
        texelSizeLocation = GLES20.glGetUniformLocation(program, "texelSize")
    }

    override fun onInitialized() {
        super.onInitialized()
        applyIntensity()
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // texelSize is one pixel in texture coordinates (for a 1080x1920 output, 1/1080 by
        // 1/1920), so the shader's offsets step in whole pixels scaled by the spread.
        setFloatVec2(texelSizeLocation, floatArrayOf(1f / width, 1f / height))
    }

    override fun applyIntensity() {
        GLES20.glUniform1f(radiusLocation, intensity)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        for (renderer in renderers) {
            // Mode 4 turns on the shader's depth scaling. When the depth texture id is -1, mode -1
            // keeps the full radius.
            renderer.mode = if (renderer.depthTextureId != -1) 4 else -1
            renderer.bindTextures()
        }
    }

    companion object {
        /**
         * Weights are exp(-(x²+y²)/8), from 1 at the centre down to about 0.105 at a corner
         * (x=y=3); dividing by their sum keeps brightness. A depth value of 0.75 cuts a radius of
         * 4 to a spread of 1.
         */
        const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D depthTexture;
uniform highp float radius;
uniform highp vec2 texelSize;
uniform int mode;

void main() {
    highp float spread = radius;
    if (mode == 4) {
        spread = radius * (1.0 - texture2D(depthTexture, textureCoordinate).r);
    }
    lowp vec4 sum = vec4(0.0);
    highp float total = 0.0;
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            highp float weight = exp(-float(x * x + y * y) / 8.0);
            highp vec2 offset = vec2(float(x), float(y)) * spread * texelSize;
            sum += texture2D(inputImageTexture, textureCoordinate + offset) * weight;
            total += weight;
        }
    }
    gl_FragColor = sum / total;
}
"""
    }
}
