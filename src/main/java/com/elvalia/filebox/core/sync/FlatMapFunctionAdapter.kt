/*
 * Wraps a Kotlin lambda as an RxJava Function, so that flatMap can expand a record list into an
 * observable stream of records.
 */
package com.elvalia.filebox.core.sync

import com.elvalia.filebox.core.FileBoxRecord
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class FlatMapFunctionAdapter(private val mapper: (List<FileBoxRecord>) -> ObservableSource<out FileBoxRecord>) : Function<List<FileBoxRecord>, ObservableSource<out FileBoxRecord>> {
    override fun apply(t: List<FileBoxRecord>): ObservableSource<out FileBoxRecord> {
        return mapper(t)
    }
}
