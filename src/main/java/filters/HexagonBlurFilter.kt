/*
 * Binds the hexagon blur's inputs: onInit finds the depth renderer's and texelSize's uniform
 * locations on the program, output size changes set the texel size, and every draw binds the depth
 * textures before drawing.
 */
package filters

import android.opengl.GLES20
import blurfilter.RunnableFilter
import render.DepthRenderer

/**
 * Bokeh-like blur that averages the photo over hexagonal rings. With the depth map mode (4) the
 * ring radius shrinks where the depth map is bright (near), so the subject stays sharp.
 */
class HexagonBlurFilter : RunnableFilter(FRAGMENT_SHADER) {

    val renderer = DepthRenderer(this)
    private var texelSizeLocation = 0

    override fun onInit() {
        super.onInit()
        renderer.findLocations(program)
        texelSizeLocation = GLES20.glGetUniformLocation(program, "texelSize")
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // One pixel in texture coordinates, so the shader's ring offsets are measured in pixels.
        setFloatVec2(texelSizeLocation, floatArrayOf(1f / width, 1f / height))
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        renderer.bindTextures()
    }

    companion object {
        /**
         * Averages the centre and 4 rings of 6 points at 60-degree steps (1.0471976 rad), 25
         * samples in all with equal weight. Ring r lies radius*r/4 pixels out, so intensity 0.5
         * gives a radius of 12: the inner ring sits 3 pixels out and the outer ring 12.
         */
        const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D depthTexture;
uniform highp float intensity;
uniform highp vec2 texelSize;
uniform int mode;

void main() {
    highp float amount = intensity;
    if (mode == 4) {
        amount = intensity * (1.0 - texture2D(depthTexture, textureCoordinate).r);
    }
    highp float radius = amount * 24.0;
    lowp vec4 sum = texture2D(inputImageTexture, textureCoordinate);
    highp float count = 1.0;
    for (int ring = 1; ring <= 4; ring++) {
        for (int side = 0; side < 6; side++) {
            highp float angle = float(side) * 1.0471976;
            highp vec2 offset = vec2(cos(angle), sin(angle)) * radius * float(ring) * 0.25 * texelSize;
            sum += texture2D(inputImageTexture, textureCoordinate + offset);
            count += 1.0;
        }
    }
    gl_FragColor = sum / count;
}
"""
    }
}
