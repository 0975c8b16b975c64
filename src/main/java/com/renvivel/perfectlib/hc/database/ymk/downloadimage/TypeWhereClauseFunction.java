/*
 * Wraps DownloadImageDao.typeWhereClause as a stateless Guava Function singleton so
 * getSizeSummation can map each Type to its "type = 'label'" filter.
 */
package com.renvivel.perfectlib.hc.database.ymk.downloadimage;

import com.google.common.base.Function;

final class TypeWhereClauseFunction implements Function<Object, Object> {
  private static final TypeWhereClauseFunction INSTANCE = new TypeWhereClauseFunction();

  private TypeWhereClauseFunction() {}

  public static Function<Object, Object> instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object type) {
    return DownloadImageDao.typeWhereClause((DownloadImageDao.Type) type);
  }
}
