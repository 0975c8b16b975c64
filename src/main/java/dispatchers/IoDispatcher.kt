package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher that blocking reads and writes run on (the component hands in Dispatchers.IO). */
typealias IoDispatcher = CoroutineDispatcher
