package render

import imagefilter.ImageFilter

/**
 * Base of the depth blur effects (hexagon, gaussian, zoom). Each is one GPUImage pass over the
 * photo; its strength is driven by the intensity adapter that matches its kind.
 */
abstract class BlurFilter(fragmentShader: String) :
    ImageFilter(NO_FILTER_VERTEX_SHADER, fragmentShader)
