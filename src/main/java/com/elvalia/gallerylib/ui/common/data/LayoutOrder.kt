package com.elvalia.gallerylib.ui.common.data

/**
 * The order of the gallery screen's parts.
 */
enum class LayoutOrder {
    ACTIONS_FIRST
}
