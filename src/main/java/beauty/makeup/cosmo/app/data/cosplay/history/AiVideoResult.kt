/*
 * Wraps an AI video result entity with a name so it can serve as a result item and be passed
 * between Android components as a Parcelable. writeToParcel writes the entity and then the name,
 * and CREATOR reads them back in that same order, so the two must change together. Equality and
 * hashing use both fields.
 */
package beauty.makeup.cosmo.app.data.cosplay.history

import android.os.Parcel
import android.os.Parcelable
import results.ResultItem
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity

data class AiVideoResult(
    val aiVideoResult: AiVideoResultEntity,
    val name: String
) : Parcelable, ResultItem {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(aiVideoResult, flags)
        dest.writeString(name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AiVideoResult

        if (aiVideoResult != other.aiVideoResult) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = aiVideoResult.hashCode()
        // Combines the two hashes as 31 * entity hash + name hash, so hashes 2 and 5 give 67.
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "AiVideoResult(aiVideoResult=$aiVideoResult, name=$name)"
    }

    companion object CREATOR : Parcelable.Creator<AiVideoResult> {
        override fun createFromParcel(parcel: Parcel): AiVideoResult {
            // Both reads use !!, so a null entity or name in the parcel throws here.
            return AiVideoResult(
                parcel.readParcelable(AiVideoResult::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AiVideoResult?> {
            return arrayOfNulls(size)
        }
    }

}
