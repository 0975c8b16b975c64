/*
 * Reads and writes template records in the IdSystemInfo table, where each row holds an Id, a JSON
 * text list of referenced Ids, a Size and a LastModified time. Every read runs a query, turns rows
 * into TemplateRecord objects through fromCursor (which parses ReferencedIds with
 * TemplatePaths.jsonStringToStringList), and closes the cursor. Writes go to the table name
 * returned by YMKDatabase.getMutableTableName. insertOrMerge reads any existing row through
 * getById before replacing it with a merged record.
 */
package com.renvivel.perfectlib.ph.database.ymk.idsystem;

import com.renvivel.common.utility.IOUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.renvivel.perfectlib.ph.template.TemplateRecord;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data access for the IdSystemInfo table, one row per template Id. Every method logs a failure and
 * rethrows it, so errors always reach the caller. Query methods hand the cursor to IOUtils.closeQuietly in
 * finally on both paths.
 */
public final class IdSystemInfoDao {
   /**
    * Unlike the list queries, this method does not test db for null, so a null db throws inside
    * the try, where it is logged and rethrown. Only the row the cursor stands on is converted, so
    * at most one record comes back.
    */
   public static Optional<TemplateRecord> getById(
      SQLiteDatabase db,
      String id
   ) {
      Cursor cursor = null;

      try {
         cursor = db.query(
            "IdSystemInfo",
            Contract.IdSystemInfo.getAllColumns(),
            "Id=?",
            new String[]{id},
            null,
            null,
            null
         );
         // An invalid cursor means the Id is absent, and the caller gets Optional.absent() rather
         // than null.
         if (DBUtility.isValid(cursor)) {
            return Optional.of(fromCursor(cursor));
         } else {
            return Optional.absent();
         }
      } catch (Throwable ee) {
         Log.d("IdSystemInfoDao", "getByID id: " + id, ee);
         throw ee;
      } finally {
         IOUtils.closeQuietly(cursor);
      }
   }

   /**
    * A null db returns an immutable empty list without querying. A match returns an ImmutableList
    * in cursor order.
    */
   public static List<TemplateRecord> getByReferencedId(SQLiteDatabase db, String referencedId) {
      if (db == null) {
         return Collections.emptyList();
      } else {
         Cursor cursor = null;

         List<TemplateRecord> emptyResult;
         try {
            // ReferencedIds holds the whole list as one text value, so the query is a substring match.
            // "ab" also selects a row that references "abc", and '%' or '_' inside referencedId
            // act as LIKE wildcards, so rows are kept only when their parsed list holds referencedId.
            cursor = db.query(
               "IdSystemInfo",
               Contract.IdSystemInfo.getAllColumns(),
               "ReferencedIds LIKE ?",
               new String[]{"%" + referencedId + "%"},
               null,
               null,
               null,
               null
            );
            if (DBUtility.isValid(cursor)) {
               ImmutableList.Builder<TemplateRecord> listBuilder = ImmutableList.builder();

               // The do-while reads the current row before advancing, so it depends on
               // DBUtility.isValid having left the cursor on the first row.
               do {
                  TemplateRecord record = fromCursor(cursor);
                  if (record.getReferencedIds().contains(referencedId)) {
                     listBuilder.add(record);
                  }
               } while(cursor.moveToNext());

               return listBuilder.build();
            }

            // Reached only when the cursor is invalid. Because the value is assigned inside try,
            // the finally block still closes the cursor before it is returned.
            emptyResult = Collections.emptyList();
         } catch (Throwable e) {
            Log.d("IdSystemInfoDao", "getByContainedReferencedId referencedId=" + referencedId, e);
            throw e;
         } finally {
            IOUtils.closeQuietly(cursor);
         }

         return emptyResult;
      }
   }

   /**
    * Uses the same match as getByReferencedId but returns only Ids. On a match the
    * result is a mutable HashSet with no order and duplicates collapsed. Otherwise it is an
    * immutable empty list.
    */
   public static Collection<String> getIdsByReferencedId(SQLiteDatabase db, String referencedId) {
      if (db == null) {
         return Collections.emptyList();
      } else {
         Cursor cursor = null;

         Collection<String> emptyResult;
         try {
            // Only Id and ReferencedIds are fetched, because this method builds no full records.
            cursor = db.query(
               "IdSystemInfo",
               new String[]{"Id", "ReferencedIds"},
               "ReferencedIds LIKE ?",
               new String[]{"%" + referencedId + "%"},
               null,
               null,
               null,
               null
            );
            if (DBUtility.isValid(cursor)) {
               HashSet<String> listBuilder = new HashSet<>();

               do {
                  String id = cursor.getString(cursor.getColumnIndex("Id"));
                  String referencedIds = cursor.getString(cursor.getColumnIndex("ReferencedIds"));
                  // Same exact-element check as getByReferencedId. For referencedId "ab" and a row
                  // whose text parses to ["abc"], LIKE matched but contains is false, so that Id
                  // is skipped.
                  if (TemplatePaths.jsonStringToStringList(referencedIds).contains(referencedId)) {
                     listBuilder.add(id);
                  }
               } while(cursor.moveToNext());

               return listBuilder;
            }

            emptyResult = Collections.emptyList();
         } catch (Throwable e) {
            Log.d("IdSystemInfoDao", "getByContainedReferencedId referencedId=" + referencedId, e);
            throw e;
         } finally {
            IOUtils.closeQuietly(cursor);
         }

         return emptyResult;
      }
   }

   /**
    * Returns every row whose Size equals 0, each converted in full. Unlike the reference queries,
    * there is no filtering after the query.
    */
   public static List<TemplateRecord> getByZeroSize(SQLiteDatabase db) {
      if (db == null) {
         return Collections.emptyList();
      } else {
         Cursor cursor = null;

         List<TemplateRecord> emptyResult;
         try {
            cursor = db.query(
               "IdSystemInfo",
               Contract.IdSystemInfo.getAllColumns(),
               "Size = ?",
               new String[]{"0"},
               null,
               null,
               null,
               null
            );
            if (DBUtility.isValid(cursor)) {
               ImmutableList.Builder<TemplateRecord> listBuilder = ImmutableList.builder();

               do {
                  TemplateRecord record = fromCursor(cursor);
                  listBuilder.add(record);
               } while(cursor.moveToNext());

               return listBuilder.build();
            }

            emptyResult = Collections.emptyList();
         } catch (Throwable e) {
            Log.d("IdSystemInfoDao", "[getByZeroSize] failed.", e);
            throw e;
         } finally {
            IOUtils.closeQuietly(cursor);
         }

         return emptyResult;
      }
   }

   /**
    * Adds up the Size of every row in one aggregate query. A null db gives 0 without querying.
    */
   public static long getSizeSummation(SQLiteDatabase db) {
      if (db == null) {
         return 0L;
      } else {
         Cursor cursor = null;

         long emptySum;
         try {
            String[] columns;
            columns = new String[]{"SUM(Size)"};
            cursor = db.query(
               "IdSystemInfo",
               columns,
               null,
               null,
               null,
               null,
               null,
               null
            );
            if (DBUtility.isValid(cursor)) {
               // The result column is found by the same "SUM(Size)" text used in the projection,
               // because SQLite names an unaliased expression column after its text.
               return cursor.getLong(cursor.getColumnIndex(columns[0]));
            }

            // An invalid cursor is reported as a total of 0.
            emptySum = 0L;
         } catch (Throwable e) {
            Log.d("IdSystemInfoDao", "[getSizeSummation] failed.", e);
            throw e;
         } finally {
            IOUtils.closeQuietly(cursor);
         }

         return emptySum;
      }
   }

   public static boolean exists(SQLiteDatabase db, String id) {
      return queryExists(db, id);
   }

   /**
    * Only Id is projected, and presence is decided by DBUtility.isValid alone, with no row read.
    * There is no null check on db.
    */
   private static boolean queryExists(SQLiteDatabase db, String id) {
      Cursor cursor = null;

      try {
         cursor = db.query(
            "IdSystemInfo",
            new String[]{"Id"},
            "Id=?",
            new String[]{id},
            null,
            null,
            null,
            null
         );
         return DBUtility.isValid(cursor);
      } catch (Throwable e) {
         Log.d("IdSystemInfoDao", "exists", e);
         throw e;
      } finally {
         IOUtils.closeQuietly(cursor);
      }

   }

   /**
    * Example: an existing row has {a,b} and size 100, and the new record has {b,c}, size 80 and
    * time T. The stored and returned record is {a,b,c}, size 100, time T.
    */
   public static TemplateRecord insertOrMerge(SQLiteDatabase db, TemplateRecord newTemplate) {
      // The lookup uses YMKDatabase.getReadableDatabase(), not the db argument, so it sees
      // whatever that handle sees.
      Optional<TemplateRecord> existingTemplate = getById(YMKDatabase.getReadableDatabase(), newTemplate.getId());
      TemplateRecord mergedRecord;
      if (existingTemplate.isPresent()) {
         Set<String> mergedSet = new HashSet<>(((TemplateRecord)existingTemplate.get()).getReferencedIds());
         mergedSet.addAll(newTemplate.getReferencedIds());
         long mergedSize = Math.max(((TemplateRecord)existingTemplate.get()).getSize(), newTemplate.getSize());
         // Id and LastModified always come from newTemplate. Only the referenced Ids and the size
         // are merged.
         mergedRecord = new TemplateRecord(newTemplate.getId(), mergedSet, mergedSize, newTemplate.getLastModified());
      } else {
         mergedRecord = newTemplate;
      }

      ContentValues values = mergedRecord.toContentValues();

      long id;
      try {
         // SQLiteDatabase.replace inserts the row, first removing any row that conflicts on a
         // uniqueness constraint. For ordinary SQL errors it returns -1 instead of throwing.
         id = db.replace(
            YMKDatabase.getMutableTableName(db, "IdSystemInfo"),
            null,
            values
         );
      } catch (Throwable ee) {
         // Only the message is logged here, not the stack trace, before the throwable is rethrown.
         Log.error("IdSystemInfoDao", "db.insert exception: " + ee.getMessage());
         throw ee;
      }

      // A negative row id makes the method return null, so callers must check for null.
      if (id < 0L) {
         Log.log(5, "IdSystemInfoDao", "db.insert failed. id: " + id);
         return null;
      } else {
         return mergedRecord;
      }
   }

   /**
    * Writes newTemplate as given, with no merging, to the row with the same Id.
    */
   public static TemplateRecord update(SQLiteDatabase db, TemplateRecord newTemplate) {
      ContentValues values = newTemplate.toContentValues();

      long mutatedCount;
      try {
         String[] selectionArgs = new String[]{newTemplate.getId()};
         mutatedCount = db.update(
            YMKDatabase.getMutableTableName(db, "IdSystemInfo"),
            values,
            "Id=?",
            selectionArgs
         );
      } catch (Throwable ee) {
         Log.d("IdSystemInfoDao", "db.update exception: ", ee);
         throw ee;
      }

      // A count of 0, meaning no row had that Id, still returns newTemplate. Only a negative count
      // yields null.
      if (mutatedCount < 0L) {
         Log.log(5, "IdSystemInfoDao", "db.update failed. id: " + mutatedCount);
         return null;
      } else {
         return newTemplate;
      }
   }

   /**
    * Removes all rows whose Id appears in idList in one DELETE … IN statement. The quoted list
    * text comes from DBUtility.joinIdsWithQuote. Nothing reports how many rows were removed.
    */
   public static void deleteByIds(SQLiteDatabase database, List<String> idList) {
      try {
         database.execSQL(
            DBUtility.getSqlCommand(
               "DELETE FROM "
                  + YMKDatabase.getMutableTableName(database, "IdSystemInfo")
                  + " WHERE Id IN ("
                  + DBUtility.joinIdsWithQuote(idList)
                  + ")"
            )
         );
      } catch (Throwable ee) {
         Log.d("IdSystemInfoDao", "delete ids", ee);
         throw ee;
      }

   }

   /**
    * Reads the four columns by name from the current row, so the query's projection must include
    * Id, ReferencedIds, Size and LastModified.
    */
   private static TemplateRecord fromCursor(Cursor cursor) {
      String id = cursor.getString(cursor.getColumnIndex("Id"));
      String referencedIds = cursor.getString(cursor.getColumnIndex("ReferencedIds"));
      long size = cursor.getLong(cursor.getColumnIndex("Size"));
      long lastModified = cursor.getLong(cursor.getColumnIndex("LastModified"));
      return new TemplateRecord(id, TemplatePaths.jsonStringToStringList(referencedIds), size, lastModified);
   }

}
