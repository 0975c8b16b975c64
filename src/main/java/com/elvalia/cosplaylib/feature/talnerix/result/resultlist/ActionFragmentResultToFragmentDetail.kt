/*
 * Describes the navigation from the result list to the detail screen. It carries an optional
 * ResultDetailData, which arguments places under the key "resultDetailData", and actionId names
 * the navigation action to run.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model.ResultDetailData
import app.res2.ViewIds
import java.io.Serializable

data class ActionFragmentResultToFragmentDetail(
    val resultDetailData: ResultDetailData?
) : NavDirections {

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Whether ResultDetailData is Parcelable or Serializable is fixed by its class, so one
            // branch is always taken. If it were neither, reading arguments would throw before
            // navigation starts, and a null resultDetailData would be stored as null.
            if (Parcelable::class.java.isAssignableFrom(ResultDetailData::class.java)) {
                result.putParcelable("resultDetailData", this.resultDetailData as? Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ResultDetailData::class.java)) {
                result.putSerializable("resultDetailData", this.resultDetailData as? Serializable)
            } else {
                throw UnsupportedOperationException(
                    ResultDetailData::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override val actionId: Int
        get() {
            return ViewIds.action_fragment_result_to_fragment_detail
        }
}
