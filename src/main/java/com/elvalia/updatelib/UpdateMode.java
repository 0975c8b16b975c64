/*
 * Two-value enum naming the update modes FLEXIBLE and IMMEDIATE.
 */
package com.elvalia.updatelib;

public enum UpdateMode {
    FLEXIBLE,
    IMMEDIATE
}
