/*
 * Supplies an asynchronous value for a given task source.
 */
package com.renvivel.common.network;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureProvider<T> {
    ListenableFuture<T> provide(NetworkTaskManager.TaskSource source);
}
