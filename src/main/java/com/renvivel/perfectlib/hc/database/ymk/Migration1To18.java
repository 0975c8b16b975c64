/*
 * Brings the schema from version 1 to 18: after the parent upgrade runs, it indexes the
 * cache-strategy and pattern-palette tables, creates TextureInfo and PaletteTextureInfo with their
 * indexes, and resets IdSystemInfo. The index statements use IF NOT EXISTS and can be repeated,
 * but the two CREATE TABLE statements cannot, so execSQL throws if either table already exists.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

final class Migration1To18 extends DatabaseUpgradeHelper.VersionedUpgrade {
  public Migration1To18(int startVersion, int endVersion) {
    super(1, 18);
  }

  @Override
  public final void upgrade(SQLiteDatabase db) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    super.upgrade(db);
    db.execSQL("CREATE INDEX IF NOT EXISTS 'index_cache_strategy_for_cache_first_then_update' ON CacheStrategyForCacheFirstThenUpdate(Guid)");
    db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_pattern_guid' ON PatternPaletteInfo(PatternGUID)");
    db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_palette_guid' ON PatternPaletteInfo(PaletteGUID)");
    db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_palette_color_index' ON PatternPaletteInfo(PaletteColorIndex)");
    // ON CONFLICT IGNORE makes an insert with an existing GUID keep the first row and raise no
    // error.
    db.execSQL("CREATE TABLE TextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "GUID TEXT," + "Thumbnail TEXT," + "ExtraData TEXT," + " UNIQUE (GUID) ON CONFLICT IGNORE" + ");");
    db.execSQL("CREATE INDEX IF NOT EXISTS 'index_texture_guid' ON TextureInfo(GUID)");
    db.execSQL("CREATE TABLE PaletteTextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "PaletteID TEXT," + "TextureID TEXT," + "ExtraData TEXT," + " UNIQUE (PaletteID, TextureID) ON CONFLICT IGNORE" + ");");
    db.execSQL("CREATE INDEX IF NOT EXISTS 'index_palette_texture_palette_guid' ON PaletteTextureInfo(PaletteID)");
    db.execSQL("CREATE INDEX IF NOT EXISTS 'index_palette_texture_texture_guid' ON PaletteTextureInfo(TextureID)");
    // Has no WHERE clause, so every row gets this same value.
    db.execSQL("UPDATE IdSystemInfo SET ReferencedIds = '[\"-_-\"]'");
  }
}
