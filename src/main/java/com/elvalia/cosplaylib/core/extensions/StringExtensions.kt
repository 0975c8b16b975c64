/*
 * Upper-cases only the first character using the root locale; an empty receiver throws from
 * substring.
 */
package com.elvalia.cosplaylib.core.extensions

import java.util.Locale

fun String.capitalize(): String {
    return this.substring(0, 1).uppercase(Locale.ROOT) + this.substring(1)
}
