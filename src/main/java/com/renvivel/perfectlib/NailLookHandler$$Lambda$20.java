/*
 * Consumer bound to one GetListCallback that receives any error from the getList chain, logs it
 * and passes it unwrapped to the callback's onFailure via onGetListFailure.
 */
package com.renvivel.perfectlib;

final class NailLookHandler$$Lambda$20 implements io.reactivex.functions.Consumer {
  private final LookHandler.GetListCallback a;

  public static io.reactivex.functions.Consumer a(LookHandler.GetListCallback getListCallback) {
    return new NailLookHandler$$Lambda$20(getListCallback);
  }

  private NailLookHandler$$Lambda$20(LookHandler.GetListCallback getListCallback) {
    this.a = getListCallback;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onGetListFailure(this.a, (Throwable) obj);
  }
}
