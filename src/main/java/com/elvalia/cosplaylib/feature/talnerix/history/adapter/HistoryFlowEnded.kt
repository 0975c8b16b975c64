package com.elvalia.cosplaylib.feature.talnerix.history.adapter

/**
 * Sent through a video row's click callback when the row's countdown has run out.
 */
object HistoryFlowEnded
