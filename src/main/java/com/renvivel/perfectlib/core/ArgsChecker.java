package com.renvivel.perfectlib.core;

import java.util.Objects;

/**
 * A utility class for checking preconditions of a method or a constructor.
 */
public final class ArgsChecker
{
    /**
     * Checks whether all elements in the specified array are non-null. If not, a NullPointerException
     * is thrown.
     *
     * @param array the array
     * @param name the name of the array in the specified method. It will be used in the error
     *            message if something is wrong.
     * @param <T> The type of every element in the specified array.
     * @return array
     */
    public static <T> T[] requireAllElementsNonNull(final T[] array, final String name)
    {
        // The array is checked here too because array.length is read while building the arguments,
        // before the other overload can check it.
        Objects.requireNonNull(array, name + " == null");
        return requireAllElementsNonNull(array, name, array.length);
    }

    /**
     * Checks whether all elements in the specified array are non-null and the size of this array
     * equals to the specified size. If not, a NullPointerException or IllegalArgumentException is
     * thrown.
     *
     * @param array the array
     * @param name the name of the array in the specified method. It will be used in the error
     *            message if something is wrong.
     * @param <T> The type of every element in the specified array.
     * @return array
     */
    public static <T> T[] requireAllElementsNonNull(final T[] array, final String name, final int size)
    {
        Objects.requireNonNull(array, name + " == null");

        // Length is checked before the elements, so a short array reports the length mismatch
        // rather than a null element.
        if (array.length != size)
        {
            throw new IllegalArgumentException(name + ".length (" + array.length + ") != " + size);
        }

        int index = 0;
        for (final T element : array)
        {
            // The message names the first null position, for example "colorable_layers[2] ==
            // null".
            Objects.requireNonNull(element, name + "[" + index + "] == null");
            ++index;
        }

        return array;
    }

    private ArgsChecker()
    {
    }
}
