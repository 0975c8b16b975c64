/*
 * Stateless shared RxJava BiConsumer that passes a HashMap and a ProductMappingDatabase.IdRow to
 * SkuHandler.putIdRow; its shape matches the collector argument of RxJava's collect.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

import java.util.HashMap;

import io.reactivex.functions.BiConsumer;

final class PutIdRowBySkuAConsumer implements BiConsumer { 
  private static final PutIdRowBySkuAConsumer INSTANCE = new PutIdRowBySkuAConsumer();
  public static BiConsumer get() { return PutIdRowBySkuAConsumer.INSTANCE; }
  private PutIdRowBySkuAConsumer() {}
  @Override public final void accept(Object hashMap, Object idRow) { com.renvivel.perfectlib.SkuHandler.putIdRow((HashMap)hashMap, (ProductMappingDatabase.IdRow)idRow); }
  
}
