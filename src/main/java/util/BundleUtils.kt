package util

import android.os.Bundle
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData

/**
 * Typed reads of the result detail's saved lists (the API 33 overloads).
 */
object BundleUtils {
    /** The "contentDetail" list ResultDetailFragmentAll saves, or null when absent. */
    fun getArrayList(bundle: Bundle): ArrayList<ResultDetailAllData>? =
        bundle.getParcelableArrayList("contentDetail", ResultDetailAllData::class.java)
}
