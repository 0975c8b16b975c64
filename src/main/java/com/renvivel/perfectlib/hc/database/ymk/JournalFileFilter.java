/*
 * FileFilter that accepts a file when its final name component starts with the constructor's
 * prefix, compared case-sensitively; a null prefix makes startsWith throw.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import java.io.File;
import java.io.FileFilter;

final class JournalFileFilter implements FileFilter {

    private String prefix;

    public JournalFileFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File pathname) {
        return pathname.getName().startsWith(this.prefix);
    }
}
