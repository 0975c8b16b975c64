/*
 * Adapts a name to FilenameFilter: each call passes the stored name and the candidate file name to
 * IdcPattern.acceptsFileName and ignores the directory argument.
 */
package com.renvivel.perfectlib.ph.template.palette;

import java.io.File;
import java.io.FilenameFilter;

final class NameCheckFilter implements FilenameFilter {

    private final String name;

    private NameCheckFilter(String name) {
        this.name = name;
    }

    public static FilenameFilter create(String name) {
        return new NameCheckFilter(name);
    }

    @Override
    public final boolean accept(File dir, String filename) {
        return IdcPattern.acceptsFileName(name, filename);
    }
}
