/*
 * Adapts NamedBitmapSaver's Rx emitter to a cold Flow. Each collection subscribes to a new save
 * and forwards every result. The subscription is disposed when the collector cancels.
 */
package com.elvalia.cosplaylib.share.saver

import io.reactivex.Observable
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import result.SaveResult

fun NamedBitmapSaver.saveBitmapAsFlow(bitmapSaveRequest: BitmapSaveRequest, customName: String? = null): Flow<SaveResult<BitmapSaveResult?>> = callbackFlow {
    val saveBitmapDisposable = Observable.create(NamedBitmapSaveEmitter(bitmapSaveRequest, this@saveBitmapAsFlow, customName))
        .subscribe { this@callbackFlow.trySend(it) }

    awaitClose { saveBitmapDisposable.dispose() }
}
