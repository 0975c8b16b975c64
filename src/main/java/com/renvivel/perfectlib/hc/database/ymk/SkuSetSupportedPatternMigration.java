/*
 * Migrates SkuSetSupportedPattern to a new layout in the 1.32 upgrade step.
 * upgradeSkuSetSupportedPattern first creates SkuSetWearingStyle, then renames the old table
 * aside, recreates it with SupportedPatternGuid in place of PatternGuid, reads all old rows, and
 * reinserts them with generated guids. Each row's Metadata text goes through Gson into
 * PatternStyle and its PaletteColor list, then back out through toJsonString, which turns numeric
 * strings into JSON numbers or nulls. Any failure is logged and rethrown as the same throwable.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.common.utility.IOUtils;

import com.google.gson.annotations.SerializedName;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Pair;


import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.google.common.collect.ArrayListMultimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class SkuSetSupportedPatternMigration {

    /**
     * Projection for reading the renamed old table; PatternGuid exists only in the old layout, so
     * these names must match the pre-migration schema, not the recreated one.
     */
    public static final class SkuSetSupportedPatternColumns implements BaseColumns {
        public static String[] getColumns() {
            return new String[]{"SkuSetId", "PatternGuid", "Metadata"};
        }
    }

    /**
     * One palette entry from old metadata, whose values are stored as strings and become JSON
     * numbers in toJsonObject.
     */
    @Gsonlizable
    public static final class PaletteColor {

        @SerializedName("color_intensity")
        public final String colorIntensity;

        @SerializedName("palette_color_index")
        public final String paletteColorIndex;

        @SerializedName("palette_guid")
        public final String paletteGuid;

        @SerializedName("shine_intensity")
        public final String shineIntensity;

        /**
         * Returns null for null or empty text and for anything Integer.parseInt rejects, such as
         * "12.5", "abc" or " 7" with a space, logging the failed parse.
         */
        private static Integer parseIntOrNull(String str) {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            try {
                return Integer.valueOf(Integer.parseInt(str));
            } catch (Throwable th) {
                Log.d("DatabaseUpgrade_1_32", "[tryParse] failed", th);
                return null;
            }
        }

        /**
         * palette_guid is copied as is; each numeric field becomes a JSON number when it parses
         * and JSON null otherwise. Example: {"palette_color_index":"3"} yields palette_color_index
         * 3, color_intensity null, shine_intensity null and palette_guid "".
         */
        public final JsonObject toJsonObject() {
            JsonObject json = new JsonObject();
            json.addProperty("palette_guid", this.paletteGuid);
            Integer paletteColorIndexValue = parseIntOrNull(this.paletteColorIndex);
            JsonElement paletteColorIndexElement;
            if (paletteColorIndexValue == null) {
                paletteColorIndexElement = JsonNull.INSTANCE;
            } else {
                JsonPrimitive primitive = new JsonPrimitive(paletteColorIndexValue);
                paletteColorIndexElement = primitive;
            }
            json.add("palette_color_index", paletteColorIndexElement);
            Integer colorIntensityValue = parseIntOrNull(this.colorIntensity);
            JsonElement colorIntensityElement;
            if (colorIntensityValue == null) {
                colorIntensityElement = JsonNull.INSTANCE;
            } else {
                JsonPrimitive primitive = new JsonPrimitive(colorIntensityValue);
                colorIntensityElement = primitive;
            }
            json.add("color_intensity", colorIntensityElement);
            Integer shineIntensityValue = parseIntOrNull(this.shineIntensity);
            JsonElement shineIntensityElement;
            if (shineIntensityValue == null) {
                shineIntensityElement = JsonNull.INSTANCE;
            } else {
                JsonPrimitive primitive = new JsonPrimitive(shineIntensityValue);
                shineIntensityElement = primitive;
            }
            json.add("shine_intensity", shineIntensityElement);
            return json;
        }

        /**
         * Empty-string defaults survive for keys absent from the stored JSON when Gson builds the
         * object through this constructor, and the numeric ones then serialize as null.
         */
        public PaletteColor() {
            this.paletteGuid = "";
            this.paletteColorIndex = "";
            this.colorIntensity = "";
            this.shineIntensity = "";
        }
    }

    /**
     * Old per-pattern metadata as Gson reads it back; toJsonString re-emits it with snake_case
     * keys and typed values.
     */
    @Gsonlizable
    public static final class PatternStyle {

        /**
         * Empty by default; if the stored JSON sets it to null, color_references is written as
         * JSON null instead of an empty array.
         */
        public List<PaletteColor> colorReferences;

        public String ombreLineOffset;

        public String ombreRange;

        public String thumbnail;

        /**
         * Same contract as parseIntOrNull but for floats: "0.3" gives 0.3, while empty or
         * unparsable text gives null; Float.parseFloat trims surrounding whitespace, so " 0.3"
         * succeeds.
         */
        private static Float parseFloatOrNull(String str) {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            try {
                return Float.valueOf(Float.parseFloat(str));
            } catch (Throwable th) {
                Log.d("DatabaseUpgrade_1_32", "[tryParse] failed", th);
                return null;
            }
        }

        /**
         * patternGuid is the old row's PatternGuid column, not a metadata value, so pattern_guid
         * in the output keeps the pre-migration guid while the row itself gets a new
         * SupportedPatternGuid.
         */
        public final String toJsonString(String patternGuid) {
            JsonObject json = new JsonObject();
            json.addProperty("pattern_guid", patternGuid);
            json.addProperty("thumbnail", this.thumbnail);
            Float ombreRangeValue = parseFloatOrNull(this.ombreRange);
            JsonElement ombreRangeElement;
            if (ombreRangeValue == null) {
                ombreRangeElement = JsonNull.INSTANCE;
            } else {
                JsonPrimitive primitive = new JsonPrimitive(ombreRangeValue);
                ombreRangeElement = primitive;
            }
            json.add("ombre_range", ombreRangeElement);
            Float ombreLineOffsetValue = parseFloatOrNull(this.ombreLineOffset);
            JsonElement ombreLineOffsetElement;
            if (ombreLineOffsetValue == null) {
                ombreLineOffsetElement = JsonNull.INSTANCE;
            } else {
                JsonPrimitive primitive = new JsonPrimitive(ombreLineOffsetValue);
                ombreLineOffsetElement = primitive;
            }
            json.add("ombre_line_offset", ombreLineOffsetElement);
            // Stays null when colorReferences is null, and JsonObject.add stores that as JSON
            // null; otherwise entries are converted in list order.
            JsonArray colorReferenceArray = null;
            List<PaletteColor> list = this.colorReferences;
            if (list != null) {
                JsonArray array = new JsonArray();
                for (PaletteColor paletteColor : list) {
                    array.add(paletteColor.toJsonObject());
                }
                colorReferenceArray = array;
            }
            json.add("color_references", colorReferenceArray);
            // The resulting string is what the migration stores in the new Metadata column.
            return GsonBaseResponse.GSON.toJson(json);
        }

        /**
         * With no matching keys in the stored JSON, the output has thumbnail "", null ombre values
         * and an empty color_references array.
         */
        public PatternStyle() {
            this.thumbnail = "";
            this.colorReferences = Collections.emptyList();
            this.ombreRange = "";
            this.ombreLineOffset = "";
        }
    }

    SkuSetSupportedPatternMigration() {
    }

    /**
     * Order matters: old rows stay readable in SkuSetSupportedPatternTemp until every copy is
     * inserted, and that table is dropped only at the end.
     */
    public static void upgradeSkuSetSupportedPattern(SQLiteDatabase database) {
        Log.d("DatabaseUpgrade_1_32", "[createNewTables] start");
        // This CREATE runs before the try, so an error here propagates without the
        // dumpOldTableToNewTable failure log; ON CONFLICT REPLACE makes a repeated (SkuSetId,
        // WearingStyleGuid) pair overwrite the earlier row.
        database.execSQL("CREATE TABLE SkuSetWearingStyle (_id INTEGER PRIMARY KEY AUTOINCREMENT,SkuSetId TEXT NOT NULL,WearingStyleGuid TEXT DEFAULT '',Metadata TEXT DEFAULT '',UNIQUE (SkuSetId, WearingStyleGuid) ON CONFLICT REPLACE);");
        Log.d("DatabaseUpgrade_1_32", "[createNewTables] end");
        Log.d("DatabaseUpgrade_1_32", "[dumpOldTableToNewTable] start");
        try {
            // Renaming frees the name for the new layout while the old data stays queryable.
            database.execSQL("ALTER TABLE SkuSetSupportedPattern RENAME TO SkuSetSupportedPatternTemp");
            // Generated guids differ within a sku set, so the replace-on-conflict rule never fires
            // among migrated rows.
            database.execSQL("CREATE TABLE SkuSetSupportedPattern (_id INTEGER PRIMARY KEY AUTOINCREMENT,SkuSetId TEXT NOT NULL,SupportedPatternGuid TEXT DEFAULT '',Metadata TEXT DEFAULT '',UNIQUE (SkuSetId, SupportedPatternGuid) ON CONFLICT REPLACE);");
            // Pattern guid and raw metadata of every old row, grouped by sku set
            ArrayListMultimap<String, Pair<String, String>> patternsBySkuSet = ArrayListMultimap.create();
            Cursor cursor = null;
            try {
                // No filter or ordering, so row order within a sku set, and thus the numbering
                // below, follows the order SQLite returns.
                cursor = database.query("SkuSetSupportedPatternTemp", SkuSetSupportedPatternColumns.getColumns(), null, null, null, null, null, null);
                // The do-while reads the current row before moveToNext, so it expects the cursor
                // already on the first row once isValid passes.
                if (DBUtility.isValid(cursor)) {
                    do {
                        patternsBySkuSet.put(cursor.getString(cursor.getColumnIndex("SkuSetId")),
                                Pair.create(cursor.getString(cursor.getColumnIndex("PatternGuid")),
                                        cursor.getString(cursor.getColumnIndex("Metadata"))));
                    } while (cursor.moveToNext());
                }
            } finally {
                // Runs even when a read throws, so the cursor is closed before the insert loop or
                // the catch below.
                IOUtils.closeQuietly(cursor);
            }
            // ArrayListMultimap keeps each set's rows in read order, and numbering restarts at 1
            // for every sku set.
            for (String skuSetId : patternsBySkuSet.keySet()) {
                List<Pair<String, String>> list = patternsBySkuSet.get(skuSetId);
                int i = 0;
                while (i < list.size()) {
                    Pair<String, String> pair = list.get(i);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("SkuSetId", skuSetId);
                    Locale locale = Locale.US;
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = skuSetId;
                    int index = i + 1;
                    formatArgs[1] = Integer.valueOf(index);
                    // Example: the second old row of sku set "abc" gets "abc_sp_02"; %02d pads
                    // only to two digits, so a 100th row gives "abc_sp_100", and Locale.US keeps
                    // the digits ASCII.
                    contentValues.put("SupportedPatternGuid", String.format(locale, "%s_sp_%02d", formatArgs));
                    // Malformed Metadata JSON throws here and aborts the migration through the
                    // catch; null Metadata makes Gson return null, so toJsonString then throws
                    // NullPointerException.
                    contentValues.put("Metadata", GsonBaseResponse.GSON.fromJson(pair.second, PatternStyle.class).toJsonString(pair.first));
                    database.insert("SkuSetSupportedPattern", null, contentValues);
                    // index is both the loop advance and the 1-based number used in the guid
                    // above.
                    i = index;
                }
            }
            // Reached only after every row is copied; any earlier throw skips the drop and leaves
            // the renamed table in place.
            database.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append("SkuSetSupportedPatternTemp").toString());
        } catch (Throwable th) {
            Log.d("DatabaseUpgrade_1_32", "[dumpOldTableToNewTable] failed", th);
            // The same throwable reaches the caller unwrapped, checked or not; the throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(th);
        }
        Log.d("DatabaseUpgrade_1_32", "[dumpOldTableToNewTable] end");
    }

    // Rethrows the original throwable unwrapped, although this method declares no checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original object is
        // thrown.
        throw (T) thrown;
    }
}
