/*
 * Builds CheckResultUseCase parameters from an untyped result entity and runs the use case only
 * for AI video or cosplay results.
 */
package beauty.makeup.cosmo.app.ui.home

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.usecase.CheckResultUseCase

internal suspend fun HomeViewModel.checkResult(
    resultEntity: Any?,
    appId: String,
    operationType: String,
) {
    // The entity goes into the field matching its type; any other type, including null, yields
    // null params.
    val params = when (resultEntity) {
        is AiVideoResultEntity -> CheckResultUseCase.Param(
            app_id = appId,
            operationType = operationType,
            aiVideoResultEntity = resultEntity
        )
        is CosplayResultEntity -> CheckResultUseCase.Param(
            app_id = appId,
            operationType = operationType,
            cosplayResultEntity = resultEntity
        )
        else -> null
    }
    // Null params mean unsupported input, so the use case is skipped without error.
    if (params != null) {
        checkResultUseCase(params)
    }
}
