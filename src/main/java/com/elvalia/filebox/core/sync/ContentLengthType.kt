/*
 * Holds the -1 sentinel marking a record's total length as unknown.
 */
package com.elvalia.filebox.core.sync

internal enum class ContentLengthType(val lengthValue: Long) {
    UNKNOWN(-1)
}
