/*
 * Names HTTP status 429, too many requests, by its numeric code.
 */
package com.elvalia.aifilterslib.core.common

enum class HttpCodes(val code:Int){
    EXCESSIVE_USE(429)
}
