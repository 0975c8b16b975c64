package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.mcsdk.ProductMappingDatabase;

import Functions2.PredicateFunction;

/**
 * Tests each IdRow against the guid captured at creation. A different guid needs a new instance.
 */
final class GuidMatchesPredicate implements PredicateFunction { 
  private final String guid;
  public static PredicateFunction create(final String guid) { return new GuidMatchesPredicate(guid); }
  private GuidMatchesPredicate(final String guid) { super(); this.guid = guid; }
  @Override public final boolean test(Object idRow) { return SkuHandler.idRowMatchesGuid(guid, (ProductMappingDatabase.IdRow)idRow); }
  
}
