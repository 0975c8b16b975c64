/*
 * Exposes a state flow as a flow of GenerationResult. Each collect call starts a fresh collection
 * of upstream and routes every state through a new CheckUserTokenCollector.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateCosplayState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.generation.GenerationResult

public class CheckUserTokenFlow(private val upstream: Flow<GenerateCosplayState>): Flow<GenerationResult> {
    override suspend fun collect(collector: FlowCollector<GenerationResult>) = upstream.collect(CheckUserTokenCollector(collector))

}
