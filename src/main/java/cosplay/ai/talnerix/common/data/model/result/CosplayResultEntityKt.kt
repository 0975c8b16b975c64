/*
 * Marks an entity as not ready only when it is uploaded but has no result content.
 */
@file:JvmName("CosplayResultEntityKt")

package cosplay.ai.talnerix.common.data.model.result

fun CosplayResultEntity.isReady(): Boolean {
    return !(isUploaded && (resultUiData?.content == null || resultUiData?.content?.isEmpty() == true))
}
