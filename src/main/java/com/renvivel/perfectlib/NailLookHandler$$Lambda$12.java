/*
 * Shared, stateless Function that casts each server ResponseWrapper and delegates to
 * handleServerResponse, which gives an empty list for 304 and otherwise processes and saves the
 * item list.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

final class NailLookHandler$$Lambda$12 implements io.reactivex.functions.Function {
  private static final NailLookHandler$$Lambda$12 a = new NailLookHandler$$Lambda$12();

  public static io.reactivex.functions.Function a() {
    return a;
  }

  private NailLookHandler$$Lambda$12() {
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.handleServerResponse((RequestTask.ResponseWrapper) obj);
  }
}
