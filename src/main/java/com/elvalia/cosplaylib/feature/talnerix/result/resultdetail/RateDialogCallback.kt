package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.google.gson.internal.b_2

internal class RateDialogCallback constructor(
    private val fragment: ResultDetailFragmentAll,
) : () -> Unit {
    override fun invoke() {
        try {
            val activity = fragment.activity
            if (activity != null) {
                b_2.c(activity)
            }
        } catch (e: Exception) {
        }
    }
}
