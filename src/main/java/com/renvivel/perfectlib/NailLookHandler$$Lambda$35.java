/*
 * Shared, stateless Function that casts a ResponseWrapper and delegates to isModified, turning
 * response code 304 into false and any other code into true.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

final class NailLookHandler$$Lambda$35 implements io.reactivex.functions.Function {
  private static final NailLookHandler$$Lambda$35 a = new NailLookHandler$$Lambda$35();

  public static io.reactivex.functions.Function a() {
    return a;
  }

  private NailLookHandler$$Lambda$35() {
  }

  @Override
  public Object apply(Object obj) {
    return NailLookHandler.isModified((RequestTask.ResponseWrapper) obj);
  }
}
