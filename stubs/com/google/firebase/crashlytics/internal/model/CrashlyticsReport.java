// Stand-in for Firebase Crashlytics' report model (com.google.firebase:firebase-crashlytics, not
// served here): the file entry of a files payload, built the way the library's builder builds it.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {

    public abstract static class FilesPayload {

        public static final class File {
            private final String filename;
            private final byte[] contents;

            private File(String filename, byte[] contents) {
                this.filename = filename;
                this.contents = contents;
            }

            public static Builder builder() {
                return new Builder();
            }

            public static final class Builder {
                private String filename;
                private byte[] contents;

                public Builder setFilename(String filename) {
                    if (filename == null) {
                        throw new NullPointerException("Null filename");
                    }
                    this.filename = filename;
                    return this;
                }

                public Builder setContents(byte[] contents) {
                    if (contents == null) {
                        throw new NullPointerException("Null contents");
                    }
                    this.contents = contents;
                    return this;
                }

                /**
                 * Unlike the library's builder, which throws IllegalStateException when filename
                 * or contents is unset, this build leaves an unset one null.
                 */
                public File build() {
                    return new File(filename, contents);
                }
            }
        }
    }
}
