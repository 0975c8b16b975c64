/*
 * Two layouts a request can choose; EraserFragmentRequest parcels them by enum name.
 */
package com.elvalia.eraserlib

enum class ActionBarStyle { TOOLBAR, BOTTOM_BAR }
