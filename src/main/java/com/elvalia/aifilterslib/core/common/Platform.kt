/*
 * One platform value, whose parameter string is the text "ANDROID".
 */
package com.elvalia.aifilterslib.core.common

enum class Platform (val paramName:String){
    ANDROID("ANDROID")
}
