/*
 * Builds a result-check request for one pending generation and, when the check comes back
 * successful, cancels the view model's job. Only AI video and cosplay entities are checked; any
 * other value, including null, returns without calling the use case.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.usecase.CheckResultUseCase
import cosplay.ai.core.base.network.NetworkResponse

internal class CheckResultCoroutine(
    private val viewModel: GenerationHistoryViewModel,
    private val resultEntity: Any?,
    private val appId: String,
    private val operationType: String,
) {
    suspend fun execute() {
        // Both branches send the same app id and operation type, and fill only the entity slot
        // that matches the runtime type of resultEntity.
        val params: CheckResultUseCase.Param = when (resultEntity) {
            is AiVideoResultEntity -> {
                CheckResultUseCase.Param(
                    app_id = appId,
                    operationType = operationType,
                    aiVideoResultEntity = resultEntity,
                )
            }

            is CosplayResultEntity -> {
                CheckResultUseCase.Param(
                    app_id = appId,
                    operationType = operationType,
                    cosplayResultEntity = resultEntity,
                )
            }

            else -> { return }
        }
        val checkResult = viewModel.historyCheckResultUseCase(params)
        if (checkResult is NetworkResponse.Success<*>) {
            viewModel.job?.cancel()
        }
    }
}
