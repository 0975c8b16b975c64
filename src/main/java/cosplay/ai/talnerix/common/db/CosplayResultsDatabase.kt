package cosplay.ai.talnerix.common.db

import androidx.room.RoomDatabase
import app.results.dao.AiVideoResultDao
import app.results.dao.AnimateDiffResultDao
import app.results.dao.CosplayResultQueries

/**
 * Room database holding the AI avatar, AnimateDiff and AI video results.
 */
abstract class CosplayResultsDatabase : RoomDatabase() {
    abstract fun aiVideoResultDao(): AiVideoResultDao
    /**
     * Serves the CosplayResultsAiAvatar table even though its type is named CosplayResultQueries,
     * unlike the other two DAOs.
     */
    abstract fun aiAvatarDao(): CosplayResultQueries
    abstract fun animateDiffDao(): AnimateDiffResultDao
}
