/*
 * An RxJava Action whose run does nothing, for callbacks needing no work.
 */
package com.elvalia.filebox.core;

public final class EmptyAction implements io.reactivex.functions.Action {
    @Override // Action
    public final void run() {
    }
}
