package com.elvalia.web2applib

import android.content.Context

/**
 * The Web2App installed at start, on the application context. Its event queue and senders
 * (event/, remote/) are not yet in the build, so it starts none of them.
 */
class Web2AppImpl(val appContext: Context)
