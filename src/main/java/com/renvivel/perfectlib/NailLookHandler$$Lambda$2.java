/*
 * Consumer bound to one CheckNeedToUpdateCallback that takes the Boolean emitted by the update
 * check and, through onCheckNeedToUpdateSuccess, logs it and forwards it unchanged to the
 * callback's onSuccess.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$2 implements io.reactivex.functions.Consumer {
  private final LookHandler.CheckNeedToUpdateCallback a;

  public static io.reactivex.functions.Consumer a(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
    return new NailLookHandler$$Lambda$2(checkNeedToUpdateCallback);
  }

  private NailLookHandler$$Lambda$2(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
    this.a = checkNeedToUpdateCallback;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onCheckNeedToUpdateSuccess(this.a, (Boolean) obj);
  }
}
