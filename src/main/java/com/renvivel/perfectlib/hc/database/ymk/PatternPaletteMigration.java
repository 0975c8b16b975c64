/*
 * Migrates pattern data in place. It adds a Positions column to PatternInfo with default -1, then
 * rebuilds PatternPaletteInfo with a PaletteColorIndex column and a uniqueness rule on
 * PatternGUID, PaletteGUID, PaletteColorIndex and Source. Rows are copied into a temporary table,
 * the old table is dropped, and the temporary one is renamed into its place.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.DBUtility;

final class PatternPaletteMigration {

    public static final class PatternPaletteColumns {

        /**
         * Lists the old columns to read; PaletteColorIndex is not among them and is filled in
         * during the copy.
         */
        public static String[] columnNames() {
            return new String[]{"PatternGUID", "PaletteGUID", "Source", "Type", "ColorCount", "ColorIntensities", "Radius", "HiddenIntensity", "extra"};
        }
    }

    public static void upgradePatternPaletteTable(SQLiteDatabase db) {
        // This ALTER runs outside the try, so its failure propagates without the log below.
        db.execSQL("ALTER TABLE PatternInfo ADD Positions INTEGER DEFAULT -1");
        Cursor cursor = null;
        try {
            // ON CONFLICT REPLACE lets a later insert with the same key replace the earlier row.
            // Because every copied row gets PaletteColorIndex "", two old rows with equal
            // PatternGUID, PaletteGUID and Source collapse into the one copied last.
            db.execSQL("CREATE TABLE PatternPaletteInfoTemp (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternGUID TEXT,PaletteGUID TEXT,PaletteColorIndex TEXT,Source TEXT,Type TEXT,ColorCount Integer,ColorIntensities TEXT,Radius TEXT,HiddenIntensity TEXT,extra TEXT, UNIQUE (PatternGUID, PaletteGUID, PaletteColorIndex, Source) ON CONFLICT REPLACE);");
            cursor = db.query("PatternPaletteInfo", PatternPaletteColumns.columnNames(), null, null, null, null, null, null);
            if (DBUtility.isValid(cursor)) {
                int columnIndex = cursor.getColumnIndex("PatternGUID");
                int columnIndex2 = cursor.getColumnIndex("PaletteGUID");
                int columnIndex3 = cursor.getColumnIndex("Source");
                int columnIndex4 = cursor.getColumnIndex("ColorCount");
                int columnIndex5 = cursor.getColumnIndex("ColorIntensities");
                int columnIndex6 = cursor.getColumnIndex("Radius");
                int columnIndex7 = cursor.getColumnIndex("HiddenIntensity");
                int columnIndex8 = cursor.getColumnIndex("extra");
                // The do-while handles the row the cursor is on before calling moveToNext.
                do {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("PatternGUID", cursor.getString(columnIndex));
                    contentValues.put("PaletteGUID", cursor.getString(columnIndex2));
                    contentValues.put("PaletteColorIndex", "");
                    contentValues.put("Source", cursor.getString(columnIndex3));
                    contentValues.put("Type", cursor.getString(cursor.getColumnIndex("Type")));
                    // ColorCount is stored as an integer parsed from text; a null or non-numeric
                    // value throws NumberFormatException and aborts the migration through the
                    // catch below.
                    contentValues.put("ColorCount", Integer.valueOf(Integer.parseInt(cursor.getString(columnIndex4))));
                    contentValues.put("ColorIntensities", cursor.getString(columnIndex5));
                    contentValues.put("Radius", cursor.getString(columnIndex6));
                    contentValues.put("HiddenIntensity", cursor.getString(columnIndex7));
                    contentValues.put("extra", cursor.getString(columnIndex8));
                    db.insert("PatternPaletteInfoTemp", null, contentValues);
                } while (cursor.moveToNext());
            }
            // The old table is dropped only after every row is copied, and then the new table
            // takes its name.
            db.execSQL("DROP TABLE IF EXISTS PatternPaletteInfo");
            db.execSQL(new StringBuilder("ALTER TABLE ").append("PatternPaletteInfoTemp").append(" RENAME TO PatternPaletteInfo").toString());
        } catch (Throwable e) {
            try {
                // The error is logged and rethrown, and the cursor is closed on this path as on
                // the success path.
                Log.d("DatabaseUpgrade_1_17", "upgradePatternPaletteTable1_16to1_17() failed! Exception: " + e.getMessage(), e);
                throw e;
            } finally {
                IOUtils.closeQuietly(cursor);
            }
        }
        IOUtils.closeQuietly(cursor);
    }
}
