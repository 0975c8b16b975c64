/*
 * Captures a database and one TemplateData so TemplateUtils.saveTemplate can run later as a
 * Runnable, for example on a background executor.
 */
package com.renvivel.perfectlib.ph.template;

import android.database.sqlite.SQLiteDatabase;

final class SaveTemplateTask implements Runnable {
    private final SQLiteDatabase database;
    private final TemplateUtils.TemplateData data;

    private SaveTemplateTask(SQLiteDatabase database, TemplateUtils.TemplateData data) {
        this.database = database;
        this.data = data;
    }

    /**
     * The constructor is private, so this factory is the only way to create the task.
     */
    public static Runnable create(SQLiteDatabase database, TemplateUtils.TemplateData data) {
        return new SaveTemplateTask(database, data);
    }

    @Override
    public final void run() {
        TemplateUtils.saveTemplate(this.database, this.data);
    }
}
