package com.elvalia.cosplaylib.feature.talnerix.history

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Processes the target correlation ID passed to the current activity.
     */
    internal class CheckActivityArgumentsLambda(
        private val fragment: HistoryFragment,
        private val targetCorId: Ref.ObjectRef<String?>
    ) {
        /**
         * Runs the lookup of the target correlation ID on the IO dispatcher.
         */
        suspend fun invoke() {
            // The whole search starts on IO. FindTargetCorIdLambda switches to Main on its own
            // before each navigation.
            withContext(Dispatchers.IO) {
                FindTargetCorIdLambda(fragment, targetCorId).invoke()
            }
        }
    }
