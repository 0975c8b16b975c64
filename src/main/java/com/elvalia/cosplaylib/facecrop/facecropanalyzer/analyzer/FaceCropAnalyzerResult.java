/*
 * An abstract base with one final nested subclass, FaceCropAnalyzerResultFound, which holds no
 * data.
 */
package com.elvalia.cosplaylib.facecrop.facecropanalyzer.analyzer;

public abstract class FaceCropAnalyzerResult {

    public static final class FaceCropAnalyzerResultFound extends FaceCropAnalyzerResult {
    }
}
