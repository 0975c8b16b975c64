/*
 * Holds one static, mutable CosplayResultsDatabase reference shared across the process, null until
 * something assigns it.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.di;

import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase;

public final class CosplayResultsDatabaseHolder {
    public static CosplayResultsDatabase database;
}
