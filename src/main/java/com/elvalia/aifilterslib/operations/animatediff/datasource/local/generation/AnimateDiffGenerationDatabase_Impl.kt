/*
 * Room database implementation for one animate_diff_generation table keyed by correlationID. f
 * builds the open helper through config.c.a, using a callback that does several jobs: it creates
 * or drops the table, records the identity hash in room_master_table, keeps the opened database in
 * a, and checks the table on disk against the expected columns. e names the single tracked table.
 * g and i return empty collections, and j maps the DAO to an empty converter list.
 */
package com.elvalia.aifilterslib.operations.animatediff.datasource.local.generation

import androidx.room.RoomDatabase
import androidx.room.b0_2
import androidx.room.g_2
import androidx.room.m_2
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import dao.AnimateDiffGenerationDao
import y4.d_2

@Suppress("UNCHECKED_CAST")
public class AnimateDiffGenerationDatabase_Impl : AnimateDiffGenerationDatabase() {

  override fun f(config: g_2): z4.c_2 {
    // The anonymous callback holds the schema steps below, and the identity hash written in a is
    // passed to it again as the first hash string.
    val _openCallback: b0_2 = b0_2(config, object : b0_2.a_2(1) {
      // Creates the schema and records its identity hash.
      override fun a(db: FrameworkSQLiteDatabase) {
        db.v("CREATE TABLE IF NOT EXISTS `animate_diff_generation` (`correlationID` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `animateDiffGenerationContext` TEXT, PRIMARY KEY(`correlationID`))")
        db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single identity row, even when this runs more
        // than once.
        db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc6887e1466b1dac4bdd613b83772864')")
      }

      // Drops the schema and notifies the registered callbacks.
      override fun b(db: FrameworkSQLiteDatabase) {
        db.v("DROP TABLE IF EXISTS `animate_diff_generation`")
        // g may be null, and then no callback is run; the same holds in c and d.
        val _callbacks: List<RoomDatabase.b_2>? = g
        if (_callbacks != null) {
          for (_callback: RoomDatabase.b_2 in _callbacks) {
            _callback.a(db)
          }
        }
      }

      override fun c(db: FrameworkSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.b_2>? = g
        if (_callbacks != null) {
          for (_callback: RoomDatabase.b_2 in _callbacks) {
            // Callbacks do nothing on create.
          }
        }
      }

      override fun d(db: FrameworkSQLiteDatabase) {
        // The opened database is stored in a before l runs and before each callback's b receives
        // it.
        a = db
        l(db)
        val _callbacks: List<RoomDatabase.b_2>? = g
        if (_callbacks != null) {
          for (_callback: RoomDatabase.b_2 in _callbacks) {
            _callback.b(db)
          }
        }
      }

      override fun e() {
      }

      override fun f(db: FrameworkSQLiteDatabase) {
        y4.b_2.a(db)
      }

      // Checks that the table on disk matches the entity definition.
      override fun g(db: FrameworkSQLiteDatabase): b0_2.b_2 {
        // These column entries must stay in step with the CREATE TABLE statement in a. The
        // true/false flag per column follows its NOT NULL: correlationID and createdAt are true,
        // and animateDiffGenerationContext is false.
        val _columnsAnimateDiffGeneration: HashMap<String, d_2.a_2> = HashMap<String, d_2.a_2>(3)
        _columnsAnimateDiffGeneration.put("correlationID", d_2.a_2(1, "correlationID", "TEXT", null, true, 1))
        _columnsAnimateDiffGeneration.put("createdAt", d_2.a_2(0, "createdAt", "INTEGER", null, true, 1))
        _columnsAnimateDiffGeneration.put("animateDiffGenerationContext", d_2.a_2(0, "animateDiffGenerationContext", "TEXT", null, false, 1))
        val _indicesAnimateDiffGeneration: HashSet<d_2.d_3> = HashSet<d_2.d_3>(0)
        val _infoAnimateDiffGeneration: d_2 = d_2("animate_diff_generation", _columnsAnimateDiffGeneration, HashSet(0), _indicesAnimateDiffGeneration)
        // Reads the table's actual shape from db so it can be compared with the expected one.
        val _existingAnimateDiffGeneration: d_2 = d_2.a(db, "animate_diff_generation")
        // Any difference returns false with both descriptions in the message, so a changed entity
        // needs a matching schema change.
        if (!_infoAnimateDiffGeneration.equals(_existingAnimateDiffGeneration)) {
          return b0_2.b_2(false, "animate_diff_generation(com.elvalia.aifilterslib.operations.animatediff.datasource.local.generation.AnimateDiffGenerationEntity).\n"
                  + " Expected:\n" + _infoAnimateDiffGeneration + "\n"
                  + " Found:\n" + _existingAnimateDiffGeneration)
        }
        return b0_2.b_2(true, null)
      }
    }, "fc6887e1466b1dac4bdd613b83772864", "25e3c505cb653449947c897940874bf8")
    // The helper comes from config.c.a, built from config.a, config.b and the callback above.
    val _sqliteConfig: z4.c_2.b_2 = z4.c_2.b_2(config.a, config.b, _openCallback, false)
    val _helper: z4.c_2 = config.c.a(_sqliteConfig)
    return _helper
  }

  override fun e(): m_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // No shadow tables or views are declared; animate_diff_generation is the only table passed.
    return m_2(this, _shadowTablesMap, _viewTables, "animate_diff_generation")
  }

  override fun g(map: LinkedHashMap<*, *>): List<Any> = ArrayList<Any>()

  override fun i(): Set<Class<Any>> = HashSet<Class<Any>>()

  /**
   * AnimateDiffGenerationDao is registered with an empty converter list.
   */
  override fun j(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(AnimateDiffGenerationDao::class.java, emptyList())
    return _typeConvertersMap
  }
}
