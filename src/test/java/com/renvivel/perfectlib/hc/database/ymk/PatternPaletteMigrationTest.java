/*
 * Runs PatternPaletteMigration.upgradePatternPaletteTable on an in-memory database that holds the
 * PatternInfo and PatternPaletteInfo tables in their earlier layout, plus one eye_shadow row. It
 * expects the rebuilt table to still hold exactly that row, with its pattern GUID, type and colour
 * count unchanged.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatternPaletteMigrationTest {

    @Test
    public void rebuiltTableKeepsEachRowsType() {
        // create(null) gives an in-memory SQLite database, which is gone once it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The tables as they stood before version 1.17.
        db.execSQL("CREATE TABLE PatternInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, GUID TEXT)");
        db.execSQL("CREATE TABLE PatternPaletteInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, PatternGUID TEXT, PaletteGUID TEXT, Source TEXT, Type TEXT, ColorCount INTEGER, ColorIntensities TEXT, Radius TEXT, HiddenIntensity TEXT, extra TEXT)");
        // The single row carries the values checked after the migration: pattern1, eye_shadow and
        // a ColorCount of 2.
        db.execSQL("INSERT INTO PatternPaletteInfo (PatternGUID, PaletteGUID, Source, Type, ColorCount, ColorIntensities, Radius, HiddenIntensity, extra) VALUES ('pattern1', 'palette1', 'DEFAULT', 'eye_shadow', 2, '50,60', '', '', '')");

        PatternPaletteMigration.upgradePatternPaletteTable(db);

        Cursor cursor = db.rawQuery("SELECT PatternGUID, Type, ColorCount FROM PatternPaletteInfo", null);
        try {
            // Exactly one row must survive the rebuild: not lost, and not duplicated.
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("pattern1", cursor.getString(0));
            assertEquals("eye_shadow", cursor.getString(1));
            assertEquals(2, cursor.getInt(2));
        } finally {
            // The cursor is closed before the database, and both are closed even when an assertion
            // fails.
            cursor.close();
            db.close();
        }
    }
}
