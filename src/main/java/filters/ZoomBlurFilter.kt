/*
 * Holds no Kotlin logic: the whole blur is in the shader handed to PairFilter.
 */
package filters

import blurfilter.PairFilter

/** Radial blur towards the centre of the photo; the intensity uniform is the blur length. */
class ZoomBlurFilter : PairFilter(FRAGMENT_SHADER) {

    companion object {
        /**
         * Nine samples lie on the line through the pixel and the centre, four on each side. Their
         * weights, 0.18 + 2×(0.15+0.12+0.09+0.05), sum to 1.0, so brightness holds. At intensity
         * 10, a pixel at x=0 steps 0.05 in x per sample.
         */
        const val FRAGMENT_SHADER = """
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform highp float intensity;

void main() {
    highp vec2 step = (vec2(0.5, 0.5) - textureCoordinate) * intensity / 100.0;
    lowp vec4 sum = texture2D(inputImageTexture, textureCoordinate) * 0.18;
    sum += texture2D(inputImageTexture, textureCoordinate + step) * 0.15;
    sum += texture2D(inputImageTexture, textureCoordinate + 2.0 * step) * 0.12;
    sum += texture2D(inputImageTexture, textureCoordinate + 3.0 * step) * 0.09;
    sum += texture2D(inputImageTexture, textureCoordinate + 4.0 * step) * 0.05;
    sum += texture2D(inputImageTexture, textureCoordinate - step) * 0.15;
    sum += texture2D(inputImageTexture, textureCoordinate - 2.0 * step) * 0.12;
    sum += texture2D(inputImageTexture, textureCoordinate - 3.0 * step) * 0.09;
    sum += texture2D(inputImageTexture, textureCoordinate - 4.0 * step) * 0.05;
    gl_FragColor = sum;
}
"""
    }
}
