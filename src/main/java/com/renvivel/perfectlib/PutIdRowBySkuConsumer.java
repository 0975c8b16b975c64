/*
 * Stateless shared RxJava BiConsumer that hands a HashMap and a ProductMappingDatabase.IdRow to
 * SkuHandler.putIdRowBySku, unlike its sibling that calls putIdRow; arguments of the wrong type
 * throw ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

import java.util.HashMap;

import io.reactivex.functions.BiConsumer;

final class PutIdRowBySkuConsumer implements BiConsumer { 
  private static final PutIdRowBySkuConsumer INSTANCE = new PutIdRowBySkuConsumer();
  public static BiConsumer get() { return PutIdRowBySkuConsumer.INSTANCE; }
  private PutIdRowBySkuConsumer() {}
  @Override public final void accept(Object hashMap, Object idRow) { com.renvivel.perfectlib.SkuHandler.putIdRowBySku((HashMap)hashMap, (ProductMappingDatabase.IdRow)idRow); }
}
