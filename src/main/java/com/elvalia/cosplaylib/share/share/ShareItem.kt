/*
 * Names the share targets, each paired with an Android application package name string.
 */
package com.elvalia.cosplaylib.share.share

enum class ShareItem(val packageName: String) {
    FACEBOOK("com.facebook.katana"),
    GENERAL(""),
    INSTAGRAM("com.instagram.android"),
    WHATSAPP("com.whatsapp"),
    TELEGRAM("org.telegram.messenger"),
    SAVE("")
}
