package com.elvalia.initlib.libraries

/**
 * One library that the app starts through LibraryInitializer: the libraries it must start after,
 * a hook to read the ordered list once it is known, and the class names it needs on the class path.
 */
interface InitLibrary {

    fun getDependencies(): Set<Class<out InitLibrary>>

    fun resolveDependencies(orderedLibraries: List<InitLibrary>)

    fun getRequiredNames(): Array<String>
}
