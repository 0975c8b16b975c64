package comparators

import com.elvalia.initlib.libraries.InitLibrary

/**
 * Orders init libraries so that each comes after the libraries it depends on. Every library lists
 * all the libraries it needs (the dependencies of its dependencies too), so a dependency always has
 * fewer dependencies than the library that needs it; equal counts keep their given order.
 */
class NamesComparator : Comparator<InitLibrary> {
    override fun compare(first: InitLibrary, second: InitLibrary): Int {
        return first.getDependencies().size.compareTo(second.getDependencies().size)
    }
}
