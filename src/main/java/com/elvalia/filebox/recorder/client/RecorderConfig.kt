package com.elvalia.filebox.recorder.client

/** How long a stored download stays valid before it is fetched again. */
class RecorderConfig(val cacheDurationMs: Long)
