/*
 * Consumer bound to one CheckNeedToUpdateCallback that logs the update check's error and passes it
 * to the callback's onFailure, after wrapNoNetworkExceptionIfNecessary may have replaced it with a
 * no-network error.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$3 implements io.reactivex.functions.Consumer {
  private final LookHandler.CheckNeedToUpdateCallback a;

  public static io.reactivex.functions.Consumer a(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
    return new NailLookHandler$$Lambda$3(checkNeedToUpdateCallback);
  }

  private NailLookHandler$$Lambda$3(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
    this.a = checkNeedToUpdateCallback;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onCheckNeedToUpdateFailure(this.a, (Throwable) obj);
  }
}
