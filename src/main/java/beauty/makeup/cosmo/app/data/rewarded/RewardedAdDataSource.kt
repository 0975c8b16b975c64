/*
 * Tracks rewarded ad views against a cap of three, kept in a DataStore provided by
 * RewardedAdCounter. The remaining count is derived from the stored total, and
 * increaseRewardedCount adds one inside a single edit transaction.
 */
package beauty.makeup.cosmo.app.data.rewarded

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.rewardedDataStore by RewardedAdCounter.dataStore

private fun rewardedCountKey() = RewardedAdCounter.countKey

@Singleton
class RewardedAdDataSource @Inject constructor(
    private val context: Context,
) {
    companion object {
        private const val MAX_REWARDED_COUNT = 3
    }

    suspend fun canShowRewardedAd(): Boolean {
        return getRemainingRewardedCount() > 0
    }

    suspend fun getRemainingRewardedCount(): Int {
        val rewardedCount = context.rewardedDataStore.data
            .map { it[rewardedCountKey()] }
            .first() ?: 0

        // A missing key counts as zero shown, so three remain; after three increments this returns
        // 0, and any further ones push it below zero, which canShowRewardedAd also rejects.
        return MAX_REWARDED_COUNT - rewardedCount
    }

    suspend fun increaseRewardedCount(): Preferences {
        return context.rewardedDataStore.edit { prefs ->
            val current = prefs[rewardedCountKey()] ?: 0
            prefs[rewardedCountKey()] = current + 1
        }
    }
}
