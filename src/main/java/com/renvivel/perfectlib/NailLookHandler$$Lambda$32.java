/*
 * Consumer bound to one server ResponseWrapper; after the item list has been processed it ignores
 * the emitted value and persists the response's items and digest through saveLookTree.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

final class NailLookHandler$$Lambda$32 implements io.reactivex.functions.Consumer {
  private final RequestTask.ResponseWrapper a;

  public static io.reactivex.functions.Consumer a(RequestTask.ResponseWrapper response) {
    return new NailLookHandler$$Lambda$32(response);
  }

  private NailLookHandler$$Lambda$32(RequestTask.ResponseWrapper response) {
    this.a = response;
  }

  @Override
  public void accept(Object obj) {
    NailLookHandler.saveLookTree(this.a);
  }
}
