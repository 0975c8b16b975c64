package com.renvivel.perfectlib.ph.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

/**
 * This defers SkuDbHelper.replaceSkuEntity. The database and entity are captured at creation and used
 * only when run is called.
 */
final class SkuTemplateSaveTask implements Runnable {
    private final SQLiteDatabase database;
    private final SkuEntity template;

    private SkuTemplateSaveTask(SQLiteDatabase database, SkuEntity skuEntity) {
        this.database = database;
        this.template = skuEntity;
    }

    public static Runnable create(SQLiteDatabase database, SkuEntity skuEntity) {
        return new SkuTemplateSaveTask(database, skuEntity);
    }

    @Override
    public final void run() {
        SkuDbHelper.replaceSkuEntity(this.database, this.template);
    }
}
