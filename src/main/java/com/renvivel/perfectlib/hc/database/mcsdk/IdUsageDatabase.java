/*
 * Keeps ID usage records in a private SQLite table and reads them back grouped by SKU or look
 * type. A single helper is created lazily through getInstance; it builds the table and index the
 * first time the database is opened and turns each matching row into an IdUsageRecord. Reads must
 * happen off the main thread, and any failure while reading yields an empty list instead of an
 * exception.
 */
package com.renvivel.perfectlib.hc.database.mcsdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.renvivel.common.utility.AppContext;

/**
 * Stores usage records of SKU and look folders.
 */
@Deprecated
public final class IdUsageDatabase extends SQLiteOpenHelper {
  /**
   * Opens the database at schema version 1 through the application context; the constructor is
   * private, so getInstance is the only way to get the helper.
   */
  private IdUsageDatabase() {
    super(AppContext.getContext(), "MCSDK_ID_USAGE_DATABASE", null, 1);
  }

  /**
   * The JVM initializes this holder, and so creates the helper, on the first getInstance call;
   * class initialization guarantees that happens once even under concurrent callers.
   */
  private static final class InstanceHolder {
    static final IdUsageDatabase INSTANCE = new IdUsageDatabase();
  }

  public static IdUsageDatabase getInstance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // Runs only for a database with no schema yet. Key, type and folder path are NOT NULL with
    // empty-string defaults, so rows read back never give null for the values the record
    // constructor requires.
    db.execSQL(
            "CREATE TABLE IdUsage("
                    + "KeyId TEXT PRIMARY KEY NOT NULL DEFAULT '',"
                    + "ValueTimestamp INTEGER DEFAULT 0,"
                    + "ValueType TEXT NOT NULL DEFAULT '',"
                    + "ValueFolderPath TEXT NOT NULL DEFAULT '',"
                    + "ValueFolderSizeInByte INTEGER DEFAULT 0"
                    + ");");
    db.execSQL("CREATE INDEX KeyIdIndex ON IdUsage(KeyId)");
  }

  /**
   * With the version fixed at 1, no upgrade step runs; changing the schema needs both a higher
   * version in the constructor and migration code here.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

  /**
   * Matches rows whose stored type text equals type.value, so LOOK selects rows holding "look".
   * Any failure is logged and yields an empty list, including an AssertionError from fromValue on
   * an unrecognised stored type. An empty result therefore does not tell "no rows" apart from an
   * error.
   */
  public final List<IdUsageRecord> getUsagesByType(ValueType type) {
    ThreadAssertions.assertWorkerThread();
    Objects.requireNonNull(type, "type can't be null");

    final SQLiteDatabase db = getReadableDatabase();
    try {
      final Cursor cursor =
              db.query(
                      "IdUsage",
                      null,
                      "ValueType=?",
                      new String[] {type.value},
                      null,
                      null,
                      null,
                      null);
      try {
        if (cursor.moveToFirst()) {
          final ImmutableList.Builder<IdUsageRecord> list = ImmutableList.builder();
          do {
            final String id = cursor
                    .getString(cursor.getColumnIndexOrThrow("KeyId"));
            final long timestamp = cursor
                    .getLong(cursor.getColumnIndexOrThrow("ValueTimestamp"));
            final String typeValue = cursor
                    .getString(cursor.getColumnIndexOrThrow("ValueType"));
            final String folderPath = cursor
                    .getString(cursor.getColumnIndexOrThrow("ValueFolderPath"));
            final long folderSizeInByte =
                    cursor
                            .getLong(cursor.getColumnIndexOrThrow("ValueFolderSizeInByte"));
            list.add(
                    new IdUsageRecord(
                            id,
                            timestamp,
                            ValueType.fromValue(typeValue),
                            folderPath,
                            folderSizeInByte));
          } while (cursor.moveToNext());
          return list.build();
        } else {
          return Collections.emptyList();
        }
      } finally {
        cursor.close();
      }
    } catch (Throwable e) {
      Log.d("IdUsageDatabase", "get type=" + type.name(), e);
      return Collections.emptyList();
    }
  }

  public enum ValueType {
    SKU("sku"),
    LOOK("look");

    final String value;

    ValueType(String value) {
      this.value = value;
    }

    /**
     * Matching ignores case, so "SKU", "sku" and "Sku" all give SKU; null or any other text raises
     * AssertionError instead of returning null.
     */
    public static ValueType fromValue(final String value) {
      for (ValueType v : ValueType.values()) {
        if (v.value.equalsIgnoreCase(value)) {
          return v;
        }
      }
      throw new AssertionError("Unknown type=" + value);
    }
  }

  /**
   * Holds one row's values; id, type and folderPath must be non-null, while timestamp and size
   * accept any long, including the column default of 0.
   */
  public static final class IdUsageRecord {
    private String id;
    private long timestamp;
    private ValueType type;
    private String folderPath;
    private long folderSizeInByte;

    public IdUsageRecord(
            String id, long timestamp, ValueType type, String folderPath, long folderSizeInByte) {
      Objects.requireNonNull(id, "id can't be null");
      this.id = id;
      this.timestamp = timestamp;
      Objects.requireNonNull(type, "type can't be null");
      this.type = type;
      Objects.requireNonNull(folderPath, "folderPath can't be null");
      this.folderPath = folderPath;
      this.folderSizeInByte = folderSizeInByte;
    }

    public final String getId() {
      return id;
    }

    public final long getTimestamp() {
      return timestamp;
    }

    public final String getFolderPath() {
      return folderPath;
    }

    public final long getFolderSizeInByte() {
      return folderSizeInByte;
    }

    /**
     * Prints the stored lower-case type text rather than the enum constant name.
     */
    public final @Override String toString() {
      final MoreObjects.ToStringHelper spec =
              MoreObjects.toStringHelper(IdUsageRecord.class.getSimpleName());
      spec.add("id", id);
      spec.add("timestamp", timestamp);
      spec.add("type", type.value);
      spec.add("folderPath", folderPath);
      spec.add("folderSizeInByte", folderSizeInByte);
      return spec.toString();
    }
  }
}
