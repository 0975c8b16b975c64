/*
 * RxJava predicate that keeps ProductMappingDatabase.IdRow items for which
 * SkuHandler.idRowMatchesGuid returns true against the guid given at creation; each guid needs its
 * own instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

import io.reactivex.functions.Predicate;

final class GuidMatchesPredicate implements Predicate { 
  private final String guid;
  public static Predicate create(final String guid) { return new GuidMatchesPredicate(guid); }
  private GuidMatchesPredicate(final String guid) { super(); this.guid = guid; }
  @Override public final boolean test(Object idRow) { return SkuHandler.idRowMatchesGuid(guid, (ProductMappingDatabase.IdRow)idRow); }
  
}
