package com.elvalia.web2applib

/** Holds the Web2App installed at start; null until LibraryInitializer installs one. */
object Web2AppHolder {
    @JvmStatic
    var web2App: Web2AppImpl? = null
}
