package com.elvalia.adlib

/** Holds the ad controller once the initializer has built it; null until then. */
object AdControllerHolder {

    var adController: AdController? = null
}
