package com.elvalia.filebox.core;

/**
 * A no-op action: run has an empty body and never throws.
 */
public final class EmptyAction implements hm.a_2 {
    @Override // hm.a_2
    public final void run() {
    }
}
