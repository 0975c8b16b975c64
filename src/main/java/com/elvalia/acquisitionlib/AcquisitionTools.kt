package com.elvalia.acquisitionlib

/** The attribution sources the acquisition library asks, with their settings. */
object AcquisitionTools {

    /** The Play install referrer. */
    class ReferrerTool

    /** AppsFlyer, started with the app's dev key. */
    class AppsFlyerTool(val devKey: String)
}
