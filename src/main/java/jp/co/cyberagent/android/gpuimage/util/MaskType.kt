/*
 * Enumerates image mask filters, each constant paired with the display name held in filterName.
 */
package jp.co.cyberagent.android.gpuimage.util

/**
 * Declaration order sets each constant's ordinal, which the numeric comments track, so inserting
 * an entry mid-list shifts the ordinals of every later constant.
 */
enum class MaskType(
    val filterName: String,
) {

    NONE( // 0
        filterName = "None"
    ),
    CHROMA_BW( // 1
        filterName = "Chroma B&W"
    ),
    CHROMA( // 2
        filterName = "Chroma"
    ),
    CHROMA_2( // 3
        filterName = "Chroma 2"
    ),

    CARTOON_LINE( // 4
        filterName = "Cartoon"
    ),
    CARTOON( // 5
        filterName = "Cartoon 2"
    ),

    SKETCH_1( // 6
        filterName = "Sketch 1"
    ),
    SKETCH_2( // 7
        filterName = "Sketch 2"
    ),
    PAPER( // 8
        filterName = "Paper"
    ),

    COLOR( // 9
        filterName = "Color"
    ),
    VHS( // 10
        filterName = "VHS"
    ),
    ORANGE( // 11
        filterName = "Orange"
    ),
    MONEY( // 12
        filterName = "Money"
    ),

    GAME_BOY( // 13
        filterName = "Game Boy"
    ),
    BILLBOARD( // 14
        filterName = "Billboard"
    ),
    GRADIENT( // 15
        filterName = "Gradient"
    ),
    /**
     * As the last constant, RAIN has ordinal 16, one less than the entry count.
     */
    RAIN( // 16
        filterName = "Rain"
    ),
}
