/*
 * Final class with no members, holding no state or methods.
 */
package com.elvalia.cosplaylib.core.extensions;

public final class FlowExtensions {
}
