/*
 * An empty final class that serves as the input type for ConfigManipulator.manipulate.
 */
package com.elvalia.remoteconfiglib.manipulator;

public final class ManipulationInput {
}
