/*
 * Adapts BaseDao.equalsClause to a Guava Function through one shared instance, turning each String
 * passed to apply into an equals clause.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.google.common.base.Function;

final class BaseDaoFunction implements Function {
    private static final BaseDaoFunction INSTANCE = new BaseDaoFunction();

    private BaseDaoFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object value) {
        return BaseDao.equalsClause((String) value);
    }
}
