package app.results.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * Migration step with an empty body: the database is left exactly as it was.
 */
public final class NoOpMigration extends faceArtLock.ActiveDialog {
    public NoOpMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // faceArtLock.ActiveDialog
    public final void migrate(@NonNull FrameworkSQLiteDatabase database) {
    }
}
