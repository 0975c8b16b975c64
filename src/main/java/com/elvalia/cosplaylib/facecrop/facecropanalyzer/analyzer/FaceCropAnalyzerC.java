/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.elvalia.cosplaylib.facecrop.facecropanalyzer.analyzer;

public final class FaceCropAnalyzerC {
}
