/*
 * Each call builds a new list adapter, passing null to its constructor; nothing is cached between
 * calls.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import adapters.StepListAdapter as StepOneListAdapter

internal object AvoidShotsListAdapterProvider : () -> StepOneListAdapter {
    override fun invoke(): StepOneListAdapter = StepOneListAdapter(null)
}
