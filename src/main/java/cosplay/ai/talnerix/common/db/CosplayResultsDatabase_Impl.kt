/*
 * Backs the abstract results database with a concrete Room database at schema version 21, holding
 * three tables: CosplayResultsAiAvatar, AnimateDiff and CosplayAiVideoResults. Room calls
 * createOpenHelper to build an open helper whose delegate creates, drops, opens and validates
 * those tables, while getAutoMigrations supplies the upgrade steps it chains from older versions.
 * The three DAO accessors each hand out one lazily built DAO that receives this database.
 * clearAllTables, the invalidation tracker and the type-converter map all name the same three
 * tables or their three DAO types, so a table or DAO added in one place has to be added in the
 * others.
 */
package cosplay.ai.talnerix.common.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase

import java.util.Collections

import app.results.dao.AiVideoResultDao
import app.results.dao.AiVideoResultDaoImpl
import app.results.dao.AnimateDiffDaoImpl
import app.results.dao.AnimateDiffResultDao
import app.results.dao.CosplayResultDao
import app.results.dao.CosplayResultQueries
import app.results.dao.CreateAiVideoResultsTableMigration
import app.results.dao.Migration10To13
import app.results.dao.Migration13To14
import app.results.dao.Migration14To15
import app.results.dao.Migration15To16
import app.results.dao.Migration16To17
import app.results.dao.Migration17To19
import app.results.dao.NoOpMigration

/**
 * Room implementation of [CosplayResultsDatabase] for schema version 21.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CosplayResultsDatabase_Impl : CosplayResultsDatabase() {
  /**
   * The default Kotlin lazy is synchronized, so each of the three DAOs is built at most once per
   * database instance, on first access from any thread, and is then shared. The DAO gets this
   * database so it can run its queries through it.
   */
  private val _cosplayResultDao: Lazy<CosplayResultDao> = lazy {
    CosplayResultDao(this)
  }

  private val _animateDiffDaoImpl: Lazy<AnimateDiffDaoImpl> = lazy {
    AnimateDiffDaoImpl(this)
  }

  private val _aiVideoResultDaoImpl: Lazy<AiVideoResultDaoImpl> = lazy {
    AiVideoResultDaoImpl(this)
  }

  /**
   * Room calls this once while the database is being built. The delegate carries version 21, and
   * the two hash strings are passed to RoomOpenHelper, which compares them with the identity hash
   * stored in room_master_table on open. The delegate's callbacks below are invoked by
   * RoomOpenHelper, not by app code.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
      config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration(config.context, config.name, RoomOpenHelper(config, object : RoomOpenHelper.Delegate(21) {
    // Runs only for a new database file, or after dropAllTables during a destructive migration.
    // Every statement uses IF NOT EXISTS, so running it again over existing tables leaves them and
    // their rows as they are.
    public override fun createAllTables(connection: SupportSQLiteDatabase): Unit {
      connection.execSQL("CREATE TABLE IF NOT EXISTS `CosplayResultsAiAvatar` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `invoiceToken` TEXT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `productType` TEXT, `uploadArgumentproductType` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentroute` TEXT, `uploadArgumentcollection_id` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentpeopleList` TEXT, `resultUiDatacontent` TEXT, `resultUiDataprocess` TEXT, `uploadUrlResponsecorrelation_id` TEXT, `uploadUrlResponsecompleted_url` TEXT, `uploadUrlResponsemodel_id` TEXT, `uploadUrlResponseupload_urls` TEXT, `uploadUrlResponsecontent` TEXT)")
      // Unique index, so two avatar rows cannot share a non-null correlation_id and an insert that
      // repeats one fails or triggers the DAO's conflict strategy. SQLite still lets any number of
      // rows hold NULL here.
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsAiAvatar_correlation_id` ON `CosplayResultsAiAvatar` (`correlation_id`)")
      connection.execSQL("CREATE TABLE IF NOT EXISTS `AnimateDiff` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `invoiceToken` TEXT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `productType` TEXT, `uploadArgumentproductType` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentroute` TEXT, `uploadArgumentanimateDiffProducts` TEXT, `uploadArgumentskinType` TEXT, `resultUiDatacontent` TEXT, `resultUiDataprocess` TEXT, `uploadUrlResponsecorrelation_id` TEXT, `uploadUrlResponsecompleted_url` TEXT, `uploadUrlResponsemodel_id` TEXT, `uploadUrlResponseupload_urls` TEXT, `uploadUrlResponsecontent` TEXT)")
      // Unlike the other two tables, this index is not unique, so several AnimateDiff rows may
      // share one correlation_id. onValidateSchema expects the same non-unique flag.
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_AnimateDiff_correlation_id` ON `AnimateDiff` (`correlation_id`)")
      // Same layout as the avatar table minus uploadArgumentimageList and the two resultUiData
      // columns, plus zalreRioGenerationResultDatacontent: 26 - 3 + 1 = 24 columns.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `CosplayAiVideoResults` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `invoiceToken` TEXT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `productType` TEXT, `uploadArgumentproductType` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentroute` TEXT, `uploadArgumentcollection_id` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentpeopleList` TEXT, `zalreRioGenerationResultDatacontent` TEXT, `uploadUrlResponsecorrelation_id` TEXT, `uploadUrlResponsecompleted_url` TEXT, `uploadUrlResponsemodel_id` TEXT, `uploadUrlResponseupload_urls` TEXT, `uploadUrlResponsecontent` TEXT)")
      // Unique like the avatar index. onValidateSchema checks this flag, so changing it here alone
      // makes validation fail on open.
      connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayAiVideoResults_correlation_id` ON `CosplayAiVideoResults` (`correlation_id`)")
      // Room's bookkeeping table holds a single row with id 42. The identity hash written on the
      // next line must equal the first hash passed to RoomOpenHelper, or Room treats the file as
      // having a schema it does not know.
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7cbad46101641df5e1c6de10af36115')")
    }

    // Called during a destructive migration, before createAllTables rebuilds the schema. The
    // callbacks hear onDestructiveMigration only after all three tables are gone, so any data they
    // still need must be read before this point.
    public override fun dropAllTables(connection: SupportSQLiteDatabase): Unit {
      connection.execSQL("DROP TABLE IF EXISTS `CosplayResultsAiAvatar`")
      connection.execSQL("DROP TABLE IF EXISTS `AnimateDiff`")
      connection.execSQL("DROP TABLE IF EXISTS `CosplayAiVideoResults`")
      // The callback list is copied into a local and null-checked, so a database built with no
      // callbacks skips the loop. The same pattern is used in onCreate and onOpen.
      val _callbacks = mCallbacks
      if (_callbacks != null) {
        for (_i in _callbacks.indices) {
          _callbacks.get(_i).onDestructiveMigration(connection)
        }
      }
    }

    // Runs after createAllTables on a new file, so callbacks that seed rows find the three tables
    // already in place.
    public override fun onCreate(connection: SupportSQLiteDatabase): Unit {
      val _callbacks = mCallbacks
      if (_callbacks != null) {
        for (_i in _callbacks.indices) {
          _callbacks.get(_i).onCreate(connection)
        }
      }
    }

    // mDatabase is set and the invalidation tracker is set up before user callbacks run. A
    // callback that queries or writes in onOpen therefore uses a ready connection, and its changes
    // reach table observers.
    public override fun onOpen(connection: SupportSQLiteDatabase): Unit {
      mDatabase = connection
      internalInitInvalidationTracker(connection)
      val _callbacks = mCallbacks
      if (_callbacks != null) {
        for (_i in _callbacks.indices) {
          _callbacks.get(_i).onOpen(connection)
        }
      }
    }

    // Nothing is rebuilt after migrating, which matches the empty shadow-table and view maps in
    // createInvalidationTracker.
    public override fun onPostMigrate(connection: SupportSQLiteDatabase): Unit = Unit

    // Runs before any migration step touches the tables, so a migration's ALTER or DROP statements
    // are not run into by FTS content-sync triggers.
    public override fun onPreMigrate(connection: SupportSQLiteDatabase): Unit {
      dropFtsSyncTriggers(connection)
    }

    // Checked after migrations run and when a database file is opened, comparing each table's
    // expected columns, foreign keys and indices with what SQLite reports. The first mismatching
    // table returns false with an Expected/Found message, and later tables are not checked. Room
    // rejects the database when the result is false.
    public override fun onValidateSchema(connection: SupportSQLiteDatabase): ValidationResult {
      // The capacity matches the column count of 26. In each TableInfo.Column the third argument
      // is NOT NULL and the fourth is the primary-key position, 1 only for purchaseId and 0
      // everywhere else.
      val _columnsCosplayResultsAiAvatar: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(26)
      _columnsCosplayResultsAiAvatar.put("purchaseId", TableInfo.Column("purchaseId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("invoiceToken", TableInfo.Column("invoiceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("correlation_id", TableInfo.Column("correlation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("startTime", TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // isUploaded is the only column marked NOT NULL, matching the CREATE statement. The entity
      // field therefore must not be nullable, or the read schema will differ.
      _columnsCosplayResultsAiAvatar.put("isUploaded", TableInfo.Column("isUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("productType", TableInfo.Column("productType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentproductType", TableInfo.Column("uploadArgumentproductType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentinvoiceToken", TableInfo.Column("uploadArgumentinvoiceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentroute", TableInfo.Column("uploadArgumentroute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentcollection_id", TableInfo.Column("uploadArgumentcollection_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentimageList", TableInfo.Column("uploadArgumentimageList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentgenderType", TableInfo.Column("uploadArgumentgenderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentskinType", TableInfo.Column("uploadArgumentskinType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentfaceSwapSelections", TableInfo.Column("uploadArgumentfaceSwapSelections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentfaceSwapCollection", TableInfo.Column("uploadArgumentfaceSwapCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentmodelId", TableInfo.Column("uploadArgumentmodelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentversion", TableInfo.Column("uploadArgumentversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentimageListMulti", TableInfo.Column("uploadArgumentimageListMulti", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadArgumentpeopleList", TableInfo.Column("uploadArgumentpeopleList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("resultUiDatacontent", TableInfo.Column("resultUiDatacontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("resultUiDataprocess", TableInfo.Column("resultUiDataprocess", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadUrlResponsecorrelation_id", TableInfo.Column("uploadUrlResponsecorrelation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadUrlResponsecompleted_url", TableInfo.Column("uploadUrlResponsecompleted_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadUrlResponsemodel_id", TableInfo.Column("uploadUrlResponsemodel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadUrlResponseupload_urls", TableInfo.Column("uploadUrlResponseupload_urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayResultsAiAvatar.put("uploadUrlResponsecontent", TableInfo.Column("uploadUrlResponsecontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // No foreign keys are declared, so an empty set is expected. If a migration adds a foreign
      // key to this table, validation fails.
      val _foreignKeysCosplayResultsAiAvatar: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesCosplayResultsAiAvatar: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
      // The true flag marks the index unique. The name, column list and ASC order must all equal
      // what createAllTables or the migrations produced.
      _indicesCosplayResultsAiAvatar.add(TableInfo.Index("index_CosplayResultsAiAvatar_correlation_id", true, listOf("correlation_id"), listOf("ASC")))
      val _infoCosplayResultsAiAvatar: TableInfo = TableInfo("CosplayResultsAiAvatar", _columnsCosplayResultsAiAvatar, _foreignKeysCosplayResultsAiAvatar, _indicesCosplayResultsAiAvatar)
      val _existingCosplayResultsAiAvatar: TableInfo = read(connection, "CosplayResultsAiAvatar")
      // TableInfo equality compares the column maps, foreign keys and indices. For example, an old
      // file whose isUploaded column allows NULL would fail here even though the column names
      // match.
      if (!_infoCosplayResultsAiAvatar.equals(_existingCosplayResultsAiAvatar)) {
        return ValidationResult(false, """
              |CosplayResultsAiAvatar(cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity).
              | Expected:
              |""".trimMargin() + _infoCosplayResultsAiAvatar + """
              |
              | Found:
              |""".trimMargin() + _existingCosplayResultsAiAvatar)
      }
      // AnimateDiff has 20 columns: the 6 shared leading columns, 7 upload-argument columns, 2
      // resultUiData columns and 5 uploadUrlResponse columns. It has no collection_id, face-swap,
      // modelId, version, imageListMulti or peopleList columns, but it does have
      // uploadArgumentanimateDiffProducts.
      val _columnsAnimateDiff: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(20)
      _columnsAnimateDiff.put("purchaseId", TableInfo.Column("purchaseId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("invoiceToken", TableInfo.Column("invoiceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("correlation_id", TableInfo.Column("correlation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("startTime", TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("isUploaded", TableInfo.Column("isUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("productType", TableInfo.Column("productType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadArgumentproductType", TableInfo.Column("uploadArgumentproductType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadArgumentinvoiceToken", TableInfo.Column("uploadArgumentinvoiceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadArgumentimageList", TableInfo.Column("uploadArgumentimageList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadArgumentgenderType", TableInfo.Column("uploadArgumentgenderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadArgumentroute", TableInfo.Column("uploadArgumentroute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadArgumentanimateDiffProducts", TableInfo.Column("uploadArgumentanimateDiffProducts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadArgumentskinType", TableInfo.Column("uploadArgumentskinType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("resultUiDatacontent", TableInfo.Column("resultUiDatacontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("resultUiDataprocess", TableInfo.Column("resultUiDataprocess", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadUrlResponsecorrelation_id", TableInfo.Column("uploadUrlResponsecorrelation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadUrlResponsecompleted_url", TableInfo.Column("uploadUrlResponsecompleted_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadUrlResponsemodel_id", TableInfo.Column("uploadUrlResponsemodel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadUrlResponseupload_urls", TableInfo.Column("uploadUrlResponseupload_urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsAnimateDiff.put("uploadUrlResponsecontent", TableInfo.Column("uploadUrlResponsecontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysAnimateDiff: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesAnimateDiff: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
      // The false flag mirrors the non-unique index created for AnimateDiff.
      _indicesAnimateDiff.add(TableInfo.Index("index_AnimateDiff_correlation_id", false, listOf("correlation_id"), listOf("ASC")))
      val _infoAnimateDiff: TableInfo = TableInfo("AnimateDiff", _columnsAnimateDiff, _foreignKeysAnimateDiff, _indicesAnimateDiff)
      val _existingAnimateDiff: TableInfo = read(connection, "AnimateDiff")
      if (!_infoAnimateDiff.equals(_existingAnimateDiff)) {
        return ValidationResult(false, """
              |AnimateDiff(cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity).
              | Expected:
              |""".trimMargin() + _infoAnimateDiff + """
              |
              | Found:
              |""".trimMargin() + _existingAnimateDiff)
      }
      // The capacity of 24 equals the column count worked out at table creation. The entries
      // follow the same order as that CREATE statement, though only names and attributes are
      // compared, not order.
      val _columnsCosplayAiVideoResults: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(24)
      _columnsCosplayAiVideoResults.put("purchaseId", TableInfo.Column("purchaseId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("invoiceToken", TableInfo.Column("invoiceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("correlation_id", TableInfo.Column("correlation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("startTime", TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("isUploaded", TableInfo.Column("isUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("productType", TableInfo.Column("productType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentproductType", TableInfo.Column("uploadArgumentproductType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentinvoiceToken", TableInfo.Column("uploadArgumentinvoiceToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentroute", TableInfo.Column("uploadArgumentroute", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentcollection_id", TableInfo.Column("uploadArgumentcollection_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentgenderType", TableInfo.Column("uploadArgumentgenderType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentskinType", TableInfo.Column("uploadArgumentskinType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentfaceSwapSelections", TableInfo.Column("uploadArgumentfaceSwapSelections", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentfaceSwapCollection", TableInfo.Column("uploadArgumentfaceSwapCollection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentmodelId", TableInfo.Column("uploadArgumentmodelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentversion", TableInfo.Column("uploadArgumentversion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentimageListMulti", TableInfo.Column("uploadArgumentimageListMulti", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadArgumentpeopleList", TableInfo.Column("uploadArgumentpeopleList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      // This is the only result-content column in this table, standing where the other two tables
      // have resultUiDatacontent and resultUiDataprocess.
      _columnsCosplayAiVideoResults.put("zalreRioGenerationResultDatacontent", TableInfo.Column("zalreRioGenerationResultDatacontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadUrlResponsecorrelation_id", TableInfo.Column("uploadUrlResponsecorrelation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadUrlResponsecompleted_url", TableInfo.Column("uploadUrlResponsecompleted_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadUrlResponsemodel_id", TableInfo.Column("uploadUrlResponsemodel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadUrlResponseupload_urls", TableInfo.Column("uploadUrlResponseupload_urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      _columnsCosplayAiVideoResults.put("uploadUrlResponsecontent", TableInfo.Column("uploadUrlResponsecontent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
      val _foreignKeysCosplayAiVideoResults: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
      val _indicesCosplayAiVideoResults: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
      _indicesCosplayAiVideoResults.add(TableInfo.Index("index_CosplayAiVideoResults_correlation_id", true, listOf("correlation_id"), listOf("ASC")))
      val _infoCosplayAiVideoResults: TableInfo = TableInfo("CosplayAiVideoResults", _columnsCosplayAiVideoResults, _foreignKeysCosplayAiVideoResults, _indicesCosplayAiVideoResults)
      val _existingCosplayAiVideoResults: TableInfo = read(connection, "CosplayAiVideoResults")
      if (!_infoCosplayAiVideoResults.equals(_existingCosplayAiVideoResults)) {
        return ValidationResult(false, """
              |CosplayAiVideoResults(cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity).
              | Expected:
              |""".trimMargin() + _infoCosplayAiVideoResults + """
              |
              | Found:
              |""".trimMargin() + _existingCosplayAiVideoResults)
      }
      // Reached only when all three tables match, which lets Room finish opening.
      return ValidationResult(true, null)
    }
  }, "b7cbad46101641df5e1c6de10af36115", "9dcc4a209479af317e1539749e3653cf"), false))

  /**
   * Empties all three tables but keeps their schema and the room_master_table row. Calling it on
   * the main thread fails at the assertion.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The three deletes share one transaction, so observers never see a state where only some
      // tables are empty, and a failure leaves all three as they were. The DELETEs do not reset
      // SQLite's AUTOINCREMENT counters, so if the largest purchaseId was 57, the next inserted
      // row still gets 58 or higher.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `CosplayResultsAiAvatar`")
      _db.execSQL("DELETE FROM `AnimateDiff`")
      _db.execSQL("DELETE FROM `CosplayAiVideoResults`")
      super.setTransactionSuccessful()
    } finally {
      // Cleanup runs even if a delete throws. The full WAL checkpoint writes the deletes into the
      // main file before vacuuming.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If clearAllTables is called inside an outer
      // transaction, endTransaction above leaves that transaction open, so space is not reclaimed
      // on that call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Observed queries on any of the three named tables are re-run when writes change those tables.
   * The empty maps mean there are no FTS shadow tables and no views to map back to base tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "CosplayResultsAiAvatar", "AnimateDiff", "CosplayAiVideoResults")
  }

  /**
   * Each DAO type maps to an empty list, so Room needs no type converters to be supplied for any
   * of them when the database is built.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(CosplayResultQueries::class.java, Collections.emptyList())
    _typeConvertersMap.put(AnimateDiffResultDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(AiVideoResultDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * The set is empty, so no AutoMigrationSpec instances have to be passed when the database is
   * built.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
        HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Room chains these steps by their start and end versions to reach 21. For example, a file at
   * version 15 runs 15→16, 16→17, 17→19, 19→20 and 20→21, five steps in that order. No step here
   * starts below 10 or at 18.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(Migration10To13(10, 13))
    _autoMigrations.add(Migration13To14(13, 14))
    _autoMigrations.add(Migration14To15(14, 15))
    _autoMigrations.add(Migration15To16(15, 16))
    _autoMigrations.add(Migration16To17(16, 17))
    // This single step goes from 17 straight to 19, so a file already at 19 starts with the next
    // step instead.
    _autoMigrations.add(Migration17To19(17, 19))
    // The version moves from 19 to 20 in this step. Its name suggests no schema change, but its
    // code is not shown here.
    _autoMigrations.add(NoOpMigration(19, 20))
    // This last step ends at 21, the version passed to the open helper's delegate, so the chain
    // stops here.
    _autoMigrations.add(CreateAiVideoResultsTableMigration(20, 21))
    return _autoMigrations
  }

  /**
   * The avatar accessor returns the shared CosplayResultDao under the CosplayResultQueries type.
   * Every caller gets the same instance, created the first time it is asked for.
   */
  override fun aiAvatarDao(): CosplayResultQueries = _cosplayResultDao.value

  /**
   * Returns the one AnimateDiffDaoImpl for this database, building it on first call.
   */
  override fun animateDiffDao(): AnimateDiffResultDao = _animateDiffDaoImpl.value

  /**
   * Returns the one AiVideoResultDaoImpl for this database. Like the other two accessors, repeated
   * calls never build a second DAO.
   */
  override fun aiVideoResultDao(): AiVideoResultDao = _aiVideoResultDaoImpl.value
}
