package com.renvivel.perfectlib.hc.database.ymk.downloadimage;

import com.google.common.base.c_2;

/**
 * Stateless singleton that lets typeWhereClause be applied to each type in getSizeSummation.
 */
final class TypeWhereClauseFunction implements c_2 {
  private static final TypeWhereClauseFunction INSTANCE = new TypeWhereClauseFunction();

  private TypeWhereClauseFunction() {}

  public static c_2 instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object type) {
    // A non-Type argument throws ClassCastException; a null one throws NullPointerException.
    return DownloadImageDao.typeWhereClause((DownloadImageDao.Type) type);
  }
}
