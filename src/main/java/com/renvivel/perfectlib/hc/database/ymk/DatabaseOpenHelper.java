/*
 * Opens and keeps three SQLite databases for makeup content: a built-in file copied from the app
 * assets, a live file whose schema is built from the Contract tables, and an in-memory union
 * connection that attaches both and exposes each table as a temp view over both. The base class
 * wraps the platform open calls so that a first failure closes the helper, lets the subclass reset
 * its file, and opens once more. The create, open and upgrade callbacks set flags that addDbStatus
 * appends as JSON entries. Upgrades run version steps inside one transaction, and downgrades
 * delete the file.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.common.utility.IOUtils;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Pair;



import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.database.Contract;
import com.renvivel.perfectlib.hc.database.DBUtility;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.debug.DebugLog;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
    public static final String ASSETS_MAKEUP_DIR = "assets://makeup/";
    /**
     * Packs version 1.33 as (1 << 16) | 33 = 65536 + 33 = 65569; SQLiteOpenHelper compares this
     * with the stored version to choose onCreate, onUpgrade or onDowngrade.
     */
    private static final int DATABASE_VERSION = encodeVersion(1, 33);
    /**
     * Set by onCreate, by scheduleRebuild and by the Union constructor, and reported as
     * isNewCreate by addDbStatus.
     */
    boolean created;
    /**
     * Set on the first failed open and not cleared in this class, so each helper instance gets one
     * reset-and-retry; every later failure closes and rethrows.
     */
    private boolean retried;
    /**
     * History of status entries, each a JSON object, joined by "==="; volatile so a reader on
     * another thread sees the latest string written by addDbStatus.
     */
    private volatile String dbStatus;
    boolean rebuildPending = false;
    /**
     * True once constructData has finished in onOpen; reported as isOpenSuccess.
     */
    private boolean opened = false;
    /**
     * Starts true and drops to false while onCreate builds the schema. It returns to true only
     * after that transaction ends, so a throwing createSchema leaves it false for isCreateSuccess.
     */
    private boolean createComplete = true;

    /**
     * Wraps any failure of constructData in onOpen, keeping the original as its cause.
     */
    public static final class ConstructFailedException extends SQLiteException {
        public ConstructFailedException(Throwable cause) {
            super("Database data construct failed!", cause);
        }
    }

    /**
     * Thrown by the BuiltIn and Live onOpen overrides when SQLite's integrity check reports a
     * problem.
     */
    public static final class IntegrityException extends SQLiteException {
        public IntegrityException() {
            super("Database isn't integrity!");
        }
    }

    /**
     * Wraps any failure of an upgrade step, thrown after the upgrade transaction has ended without
     * success.
     */
    public static final class UpgradeFailedException extends SQLiteException {
        public UpgradeFailedException(Throwable cause) {
            super("Database table upgrade failed!", cause);
        }
    }

    /**
     * Every subclass passes a null cursor factory and the shared DATABASE_VERSION, so all three
     * helpers use one version number.
     */
    private DatabaseOpenHelper(Context context, String name, DatabaseErrorHandler errorHandler) {
        super(context, name, null, DATABASE_VERSION, errorHandler);
        Log.i("database.ymk.DatabaseOpenHelper", "TEST_UPGRADE_FAILED = false");
    }

    // Major version in the high 16 bits, minor version in the low 16 bits.
    public static int encodeVersion(int major, int minor) {
        // Minor must lie in 0..65535, because the mask keeps only its low 16 bits; for example,
        // encodeVersion(1, 65537) equals encodeVersion(1, 1).
        return (major << 16) | (minor & 65535);
    }

    /**
     * Builds a line such as "A count(*): 3, B count(*): 7", adding a comma only after the first
     * entry. The open through getReadableDatabase can run the reset-and-retry path, and any
     * failure is only logged.
     */
    private void logTableStatus2() {
        try {
            SQLiteDatabase readableDatabase = getReadableDatabase();
            String status = "";
            for (String tableName : DBUtility.getTableNames(readableDatabase)) {
                String entry = tableName + " count(*): " + DBUtility.getRecordCount(readableDatabase, tableName);
                StringBuilder builder = new StringBuilder();
                builder.append(status);
                if (!TextUtils.isEmpty(status)) {
                    entry = ", " + entry;
                }
                builder.append(entry);
                status = builder.toString();
            }
            Log.d("database.ymk.DatabaseOpenHelper", getLabel() + " Table status: " + status);
        } catch (Throwable e) {
            Log.d("database.ymk.DatabaseOpenHelper", "logTableStatus()", e);
        }
    }

    /**
     * Public entry for deleting a database file and its companion files; the built-in asset copy
     * calls it before writing the new file.
     */
    public static boolean deleteFiles(File file) {
        return deleteDatabaseFiles(file);
    }

    private static boolean deleteDatabaseFiles(final File file) {
        if (file == null) {
            throw new IllegalArgumentException("file must not be null");
        }
        // The non-short-circuit | makes every delete run even after one succeeds; the result is
        // true if any of the main, -journal, -shm or -wal files was removed.
        boolean deleted = false | file.delete() | new File(file.getPath() + "-journal").delete() | new File(file.getPath() + "-shm").delete() | new File(file.getPath() + "-wal").delete();
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            final String prefix = file.getName() + "-mj";
            // Leftover master journal files of this database.
            File[] journalFiles = parentFile.listFiles(candidate -> candidate.getName().startsWith(prefix));
            // listFiles returns null when the parent is not a readable directory, and then no -mj
            // files are removed.
            if (journalFiles != null) {
                for (File journalFile : journalFiles) {
                    deleted |= journalFile.delete();
                }
            }
        }
        return deleted;
    }

    private void deleteDatabaseFile() {
        File databaseFile = getDatabaseFile();
        Log.i("database.ymk.DatabaseOpenHelper", "Delete " + getLabel() + " database file!");
        deleteDatabaseFiles(databaseFile);
    }

    /**
     * Any stored content version other than exactly "5.8.1" counts as outdated, including null and
     * the empty string that the built-in scheduleRebuild writes.
     */
    public static boolean isBuiltInOutdated() {
        return !Objects.equals(QuickLaunchPreferenceHelper.getBuiltInContentVersionString(), "5.8.1");
    }

    /**
     * Collects the attached schema names. Only a connection with both BuiltIn and Live attached,
     * as Union sets up in constructData, gets the prefix: "Foo" becomes "'Live'.Foo", so the name
     * refers to the Live file's table instead of the temp view named Foo. Elsewhere the name is
     * returned unchanged.
     */
    public static String qualifyIfAttached(SQLiteDatabase db, String tableName) {
        ArrayList names = new ArrayList();
        Iterator<Pair<String, String>> it = db.getAttachedDbs().iterator();
        while (it.hasNext()) {
            names.add((String) it.next().first);
        }
        return (names.contains("BuiltIn") && names.contains("Live")) ? "'Live'." + tableName : tableName;
    }

    /**
     * Opens the writable database first, so the flags reflect that attempt; a failing open
     * propagates because it sits outside the try. It then takes the count from the last "==="
     * entry, adds one and appends a new entry. Example: with no status it stores
     * {"count":"1",...}; the next call appends "===" and an entry with count "2". Parse errors are
     * logged and leave dbStatus unchanged.
     */
    public void addDbStatus() {
        getWritableDatabase();
        try {
            String status = this.dbStatus;
            String[] entries = TextUtils.isEmpty(status) ? new String[0] : status.split("===");
            JSONObject jsonObject = entries.length > 0 ? new JSONObject(entries[entries.length - 1]) : new JSONObject();
            int count = TextUtils.isEmpty(jsonObject.optString("count")) ? 0 : Integer.parseInt(jsonObject.optString("count"));
            jsonObject.put("count", (count + 1) + "");
            jsonObject.put("isNewCreate", this.created + "");
            jsonObject.put("isCreateSuccess", this.createComplete + "");
            jsonObject.put("isOpenSuccess", this.opened + "");
            this.dbStatus = !TextUtils.isEmpty(status) ? status + "===" + jsonObject : jsonObject.toString();
        } catch (Throwable e) {
            Log.d("database.ymk.DatabaseOpenHelper", "addDBStatus()", e);
        }
    }

    /**
     * Called by onCreate inside its transaction, so a throw here rolls the whole schema back.
     */
    public abstract void createSchema(SQLiteDatabase db);

    /**
     * Called by onOpen on every open, after the platform's own onOpen; any throw is rethrown as a
     * ConstructFailedException.
     */
    public abstract void constructData(SQLiteDatabase db);

    public abstract String getLabel();

    public void logDbStatus() {
        Log.d("database.ymk.DatabaseOpenHelper", getLabel() + " Database status: " + this.dbStatus);
        logTableStatus2();
    }

    /**
     * Called once by the retry path after the first failed open and close, to prepare the file
     * before the second attempt.
     */
    public abstract void resetDatabase();

    /**
     * Deletes this helper's file so the next open finds no database and runs onCreate; created is
     * set ahead of that.
     */
    public void scheduleRebuild() {
        this.rebuildPending = false;
        this.created = true;
        deleteDatabaseFile();
    }

    /**
     * Resolves the path through the global app context rather than the context passed to the
     * constructor.
     */
    public final File getDatabaseFile() {
        return Globals.getInstance().getDatabasePath(getDatabaseName());
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase readableDatabase;
        // Holds the helper's monitor across both attempts, so the reset and retry cannot
        // interleave with another open of this helper. On a first failure it closes, sets retried,
        // calls resetDatabase and opens again; if that second open fails, it closes and throws
        // that error.
        synchronized (this) {
            try {
                readableDatabase = super.getReadableDatabase();
                Objects.requireNonNull(readableDatabase);
            } catch (Throwable e) {
                // Closing first drops any half-opened connection before the file is reset.
                close();
                if (this.retried) {
                    Log.e("database.ymk.DatabaseOpenHelper", "Database " + getLabel() + " still failed to open or create even have a retry.", e);
                    throw e;
                }
                this.retried = true;
                Log.d("database.ymk.DatabaseOpenHelper", "getReadableDatabase 1st time error", e);
                resetDatabase();
                try {
                    readableDatabase = super.getReadableDatabase();
                    Objects.requireNonNull(readableDatabase);
                } catch (Throwable retryError) {
                    close();
                    Log.d("database.ymk.DatabaseOpenHelper", "getReadableDatabase 2nd time error", retryError);
                    throw retryError;
                }
            }
        }
        return readableDatabase;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase writableDatabase;
        // Same reset-and-retry as getReadableDatabase, sharing the retried flag, so a failure in
        // either method uses up the one retry for both.
        synchronized (this) {
            try {
                writableDatabase = super.getWritableDatabase();
                Objects.requireNonNull(writableDatabase);
            } catch (Throwable e) {
                close();
                if (this.retried) {
                    Log.e("database.ymk.DatabaseOpenHelper", "Database " + getLabel() + " still failed to open or create even have a retry.", e);
                    throw e;
                }
                this.retried = true;
                Log.d("database.ymk.DatabaseOpenHelper", "getWritableDatabase 1st time error", e);
                resetDatabase();
                try {
                    writableDatabase = super.getWritableDatabase();
                    Objects.requireNonNull(writableDatabase);
                } catch (Throwable retryError) {
                    close();
                    Log.d("database.ymk.DatabaseOpenHelper", "getWritableDatabase 2nd time error", retryError);
                    throw retryError;
                }
            }
        }
        return writableDatabase;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        this.created = true;
        this.createComplete = false;
        DebugLog.Tracer createTracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper - onCreate - " + getDatabaseName());
        DebugLog.Tracer beginTracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper db.beginTransaction");
        // Schema creation runs in its own transaction; if createSchema throws,
        // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the
        // work back.
        db.beginTransaction();
        beginTracer.close();
        try {
            Log.i("database.ymk.DatabaseOpenHelper", "database " + getLabel() + " creating schema");
            DebugLog.Tracer schemaTracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper createSchema");
            createSchema(db);
            schemaTracer.close();
            DebugLog.Tracer successTracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper db.setTransactionSuccessful");
            db.setTransactionSuccessful();
            successTracer.close();
        } finally {
            Log.i("database.ymk.DatabaseOpenHelper", "end transaction");
            DebugLog.Tracer endTracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper db.endTransaction");
            db.endTransaction();
            endTracer.close();
        }
        createTracer.close();
        this.createComplete = true;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("database.ymk.DatabaseOpenHelper", "Downgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Reached when the stored version is higher than DATABASE_VERSION; the data is discarded
        // by deleting this helper's files instead of being migrated down.
        deleteDatabaseFile();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onOpen(SQLiteDatabase db) {
        DebugLog.Tracer openTracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - DatabaseOpenHelper - onOpen - " + getDatabaseName());
        Log.i("database.ymk.DatabaseOpenHelper", "Open database: " + getLabel());
        DebugLog.Tracer superTracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - onOpen - super.onOpen");
        // The platform's onOpen runs before constructData, and opened is set only if constructData
        // returns normally.
        super.onOpen(db);
        superTracer.close();
        try {
            DebugLog.Tracer constructTracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - onOpen - constructData");
            constructData(db);
            constructTracer.close();
            this.opened = true;
        } catch (Throwable e) {
            Log.d("database.ymk.DatabaseOpenHelper", "", e);
            // The exception leaves the open call and so reaches the retry path in
            // getReadableDatabase or getWritableDatabase.
            throw new ConstructFailedException(e);
        }
        openTracer.close();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("database.ymk.DatabaseOpenHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // All steps share one transaction, so either every applicable step commits or none does.
        db.beginTransaction();
        Log.i("database.ymk.DatabaseOpenHelper", "updating schema begin transaction");
        try {
            ArrayList steps = new ArrayList();
            steps.add(new Version13Upgrade(1, 13));
            steps.add(new Version14Upgrade(1, 14));
            steps.add(new Version15Upgrade(1, 15));
            steps.add(new Version16Upgrade(1, 16));
            steps.add(new Version17Upgrade(1, 17));
            steps.add(new Migration1To18(1, 18));
            steps.add(new Migration1To19(1, 19));
            steps.add(new Migration1To20(1, 20));
            steps.add(new Migration1To21(1, 21));
            steps.add(new Version22Upgrade(1, 22));
            steps.add(new Version23Upgrade(1, 23));
            steps.add(new Version24Upgrade(1, 24));
            steps.add(new Version25Upgrade(1, 25));
            steps.add(new Version26Upgrade(1, 26));
            steps.add(new Version27Upgrade(1, 27));
            steps.add(new Version28Upgrade(1, 28));
            steps.add(new Version29Upgrade(1, 29));
            steps.add(new Version30Upgrade(1, 30));
            steps.add(new Version31Upgrade(1, 31));
            steps.add(new Version32Upgrade(1, 32));
            steps.add(new Version33Upgrade(1, 33));
            Iterator it = steps.iterator();
            while (it.hasNext()) {
                DatabaseUpgradeHelper.DatabaseUpgrade step = (DatabaseUpgradeHelper.DatabaseUpgrade) it.next();
                int version = step.getVersion();
                // A step runs only when its version lies above oldVersion and at or below
                // newVersion, in list order. Example: with oldVersion 65567 and newVersion 65569,
                // steps reporting 65568 or 65569 run and one reporting 65567 is skipped.
                if (version > oldVersion && version <= newVersion) {
                    step.upgrade(db);
                }
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure the transaction ends without success, which rolls back every step, and
            // the wrapped error is thrown.
            try {
                throw new UpgradeFailedException(e);
            } finally {
                Log.i("database.ymk.DatabaseOpenHelper", "updating schema end transaction");
                db.endTransaction();
            }
        }
        Log.i("database.ymk.DatabaseOpenHelper", "updating schema end transaction");
        db.endTransaction();
        Log.i("database.ymk.DatabaseOpenHelper", "Upgrading done.");
    }

    public DatabaseOpenHelper(Context context, String name, DatabaseErrorHandler errorHandler, byte unused) {
        this(context, name, errorHandler);
    }

    /**
     * Serves youcammakeup.sqlite as a copy of the asset makeup/youcammakeup.sqlite. It builds no
     * schema, accepts no upgrade, and recovers from errors by copying the asset again.
     */
    public static final class BuiltInDatabaseHelper extends DatabaseOpenHelper {
        public BuiltInDatabaseHelper(Context context) {
            super(context, "youcammakeup.sqlite", new ContentVersionResetHandler(), (byte) 0);
        }

        // The content-version reset logs the table status of the union's built-in file.
        static void logTableStatus2() {
            ((DatabaseOpenHelper) Union.INSTANCE.builtInHelper).logTableStatus2();
        }

        // Copies the built-in database from the assets over the local file.
        private static void deleteDatabaseFile() {
            try {
                // Old files and companions are removed first, so no stale companion file sits
                // beside the fresh copy.
                File databasePath = Globals.getInstance().getDatabasePath("youcammakeup.sqlite");
                DatabaseOpenHelper.deleteFiles(databasePath);
                // mkdirs covers the case where the database directory does not exist yet.
                databasePath.getParentFile().mkdirs();
                Log.i("database.ymk.DatabaseOpenHelper", "importBuiltinDatabaseFile Target: " + databasePath.getPath());
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = Globals.getInstance().getAssets().open("makeup/youcammakeup.sqlite");
                    fileOutputStream = new FileOutputStream(databasePath);
                    IOUtils.copy(inputStream, fileOutputStream);
                    // The version string is written only after the copy completes without error.
                    QuickLaunchPreferenceHelper.setBuiltInContentVersionString("5.8.1");
                } catch (Throwable e) {
                    // Both streams are closed on the failure path as well as on the success path.
                    IOUtils.closeQuietly(inputStream, fileOutputStream);
                    throw e;
                }
                IOUtils.closeQuietly(inputStream, fileOutputStream);
                Log.i("database.ymk.DatabaseOpenHelper", "copy default database successfully!");
            } catch (Throwable e) {
                // sneakyThrow rethrows the same Throwable, checked exceptions included, without
                // wrapping it.
                throw sneakyThrow(e);
            }
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void addDbStatus() {
            // Before the base class opens the file, a missing file or a stored content version
            // other than "5.8.1" triggers a fresh copy from the assets.
            if (!getDatabaseFile().exists() || isBuiltInOutdated()) {
                deleteDatabaseFile();
            }
            super.addDbStatus();
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final String getLabel() {
            return "BuiltIn";
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // The integrity check runs after the base onOpen; a failure throws into the open call,
            // where the retry path copies the asset again.
            if (!db.isDatabaseIntegrityOk()) {
                throw new IntegrityException();
            }
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper, android.database.sqlite.SQLiteOpenHelper
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any stored version below DATABASE_VERSION fails the open, and the retry path then
            // calls resetDatabase, which copies the asset again.
            throw new IllegalStateException("Built-in DB is out-of-date, oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void createSchema(SQLiteDatabase db) {
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void constructData(SQLiteDatabase db) {
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void resetDatabase() {
            // scheduleRebuild deletes the files and clears the content version, then the copy
            // writes the asset file and sets the version back to "5.8.1". If the copy fails, the
            // empty version keeps isBuiltInOutdated true for the next addDbStatus.
            scheduleRebuild();
            deleteDatabaseFile();
        }

        public static void resetDatabaseFile() {
            deleteDatabaseFile();
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void scheduleRebuild() {
            super.scheduleRebuild();
            QuickLaunchPreferenceHelper.setBuiltInContentVersionString("");
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // Read-only view that unites the built-in and the live database.
    public static class Union extends DatabaseOpenHelper {
        /**
         * Created in the static block with the global app context; first use of Union builds all
         * three helpers.
         */
        public static final Union INSTANCE;
        private BuiltInDatabaseHelper builtInHelper;
        private LiveDatabaseHelper liveHelper;

        static {
            DebugLog.Tracer tracer = DebugLog.execution("database.ymk.DatabaseOpenHelper", " - construct Union INSTANCE");
            INSTANCE = new Union(Globals.getInstance());
            tracer.close();
        }

        private static String selectFromAttached(String schema, String tableName) {
            // Quotes both names, for example selectFromAttached("Live", "Foo") gives SELECT * FROM
            // 'Live'.'Foo'.
            return "SELECT * FROM '" + schema + "'.'" + tableName + "'";
        }

        private static void attachDatabase(SQLiteDatabase db, String fileName, String alias) {
            // Attaches the file by its full path under the app database directory; the alias
            // becomes the schema name used by the views and by qualifyIfAttached.
            db.execSQL("ATTACH DATABASE '" + Globals.getInstance().getDatabasePath(fileName) + "' AS '" + alias + "'");
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper, android.database.sqlite.SQLiteOpenHelper
        public synchronized void close() {
            this.builtInHelper.close();
            this.liveHelper.close();
            super.close();
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void constructData(SQLiteDatabase db) {
            // Each child's status call opens that helper first, so the built-in asset copy and the
            // live schema exist before they are attached.
            this.builtInHelper.addDbStatus();
            this.liveHelper.addDbStatus();
            // Both attachments must come before the views, which name the BuiltIn and Live
            // schemas.
            attachDatabase(db, "youcammakeup.sqlite", "BuiltIn");
            attachDatabase(db, "youcammakeup-live.sqlite", "Live");
            for (Contract.DatabaseTable databaseTable : Contract.DatabaseTable.values()) {
                String tableName = databaseTable.tableName;
                String liveSelect = selectFromAttached("Live", tableName);
                String builtInSelect = selectFromAttached("BuiltIn", tableName);
                // TEMP views exist only on this connection, so they are created again on every
                // open; UNION ALL keeps rows that appear in both files.
                db.execSQL("CREATE TEMP VIEW '" + tableName + "' AS " + liveSelect + " UNION ALL " + builtInSelect);
            }
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final String getLabel() {
            return "Union";
        }

        public DatabaseOpenHelper getLiveDBHelper() {
            return this.liveHelper;
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void logDbStatus() {
            // Logs both children before the union itself.
            this.builtInHelper.logDbStatus();
            this.liveHelper.logDbStatus();
            super.logDbStatus();
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void scheduleRebuild() {
            // Only the live file is deleted; the built-in file and the union connection are left
            // as they are.
            this.liveHelper.scheduleRebuild();
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void resetDatabase() {
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void createSchema(SQLiteDatabase db) {
        }

        private Union(Context context) {
            // A null name gives the union an in-memory database, so only the attached files hold
            // data.
            super(context, null, null, (byte) 0);
            this.builtInHelper = new BuiltInDatabaseHelper(context);
            this.liveHelper = new LiveDatabaseHelper(context);
            this.rebuildPending = false;
            // created is set true from the start, so the union's status entries report isNewCreate
            // as true.
            this.created = true;
        }
    }

    /**
     * Holds youcammakeup-live.sqlite, built from the Contract table definitions; its reset deletes
     * the file, so the next open creates an empty schema.
     */
    public static final class LiveDatabaseHelper extends DatabaseOpenHelper {
        public LiveDatabaseHelper(Context context) {
            super(context, "youcammakeup-live.sqlite", new DatabaseResetHandler(), (byte) 0);
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void createSchema(SQLiteDatabase db) {
            // Each table is created before its indexes, all inside onCreate's transaction.
            for (Contract.DatabaseTable databaseTable : Contract.DatabaseTable.values()) {
                db.execSQL(databaseTable.createTableCommand);
                for (String indexCommand : databaseTable.createIndexCommand) {
                    db.execSQL(indexCommand);
                }
            }
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void constructData(SQLiteDatabase db) {
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final String getLabel() {
            return "Live";
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // A failed check throws into the open call, where the retry path deletes the live file
            // and opens a new one.
            if (!db.isDatabaseIntegrityOk()) {
                throw new IntegrityException();
            }
        }

        @Override // com.renvivel.perfectlib.hc.database.ymk.DatabaseOpenHelper
        public final void resetDatabase() {
            scheduleRebuild();
        }
    }

    /**
     * Runs the platform's default corruption handling first, then the subclass hook
     * onCorruptionDetected.
     */
    public static abstract class CorruptionHandler implements DatabaseErrorHandler {
        private final DatabaseErrorHandler defaultHandler = new DefaultDatabaseErrorHandler();

        public abstract void onCorruptionDetected();

        @Override // android.database.DatabaseErrorHandler
        public final void onCorruption(SQLiteDatabase db) {
            this.defaultHandler.onCorruption(db);
            onCorruptionDetected();
        }

        private CorruptionHandler() {
        }

        public CorruptionHandler(byte unused) {
            this();
        }
    }
}
