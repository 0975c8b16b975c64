/*
 * Describes what the image analysis fragment should process: file paths, an app ID, the analysis
 * kind, the face detection mode and whether to wait after detection. It is written to a parcel
 * field by field and rebuilt in the same order.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.data

import android.os.Parcel
import android.os.Parcelable

data class AiTemplateLibImageAnalysisFragmentRequest(
    val filePaths: List<String>,
    val appID: String,
    val analysisType: AiTemplateAnalysisType,
    val aiTemplateFaceDetectionType: AiTemplateFaceDetectionType,
    val shouldWaitAfterFaceDetection: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the reads in createFromParcel, because parcels are read by
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(filePaths)
        parcel.writeString(appID)
        // Enums are written by constant name and restored with valueOf, which throws
        // IllegalArgumentException on a name it does not know.
        parcel.writeString(analysisType.name)
        parcel.writeString(aiTemplateFaceDetectionType.name)
        // The boolean is written as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (shouldWaitAfterFaceDetection) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AiTemplateLibImageAnalysisFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): AiTemplateLibImageAnalysisFragmentRequest {
            return AiTemplateLibImageAnalysisFragmentRequest(
                filePaths = parcel.createStringArrayList()!!,
                appID = parcel.readString()!!,
                analysisType = AiTemplateAnalysisType.valueOf(parcel.readString()!!),
                aiTemplateFaceDetectionType = AiTemplateFaceDetectionType.valueOf(parcel.readString()!!),
                shouldWaitAfterFaceDetection = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AiTemplateLibImageAnalysisFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
