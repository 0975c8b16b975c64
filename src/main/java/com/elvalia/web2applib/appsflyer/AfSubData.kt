/*
 * Pairs one af sub value with the media source it came with.
 */
package com.elvalia.web2applib.appsflyer

data class AfSubData(val afSub: String, val mediaSource: String)
