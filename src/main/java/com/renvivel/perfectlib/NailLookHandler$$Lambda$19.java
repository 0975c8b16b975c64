/*
 * Consumer bound to one GetListCallback that receives the collected LookInfo list from getList,
 * logs its size and passes it to the callback's onSuccess via onGetListSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class NailLookHandler$$Lambda$19 implements io.reactivex.functions.Consumer {
  private final LookHandler.GetListCallback a;

  public static io.reactivex.functions.Consumer a(LookHandler.GetListCallback getListCallback) {
    return new NailLookHandler$$Lambda$19(getListCallback);
  }

  private NailLookHandler$$Lambda$19(LookHandler.GetListCallback getListCallback) {
    this.a = getListCallback;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.onGetListSuccess(this.a, (List) obj);
  }
}
