/*
 * Holds immutable logging settings that are assembled through a mutable Builder. The enable calls
 * set a flag and a level, and the file logger also needs a folder; the disable calls clear only
 * the flag. Build copies the five builder values into a DebugMode whose final fields never change
 * afterward, and toString reports all five of them.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

import java.io.File;

@Keep
@KeepPublicClassMembers
public final class DebugMode {
    final boolean fileLoggerEnabled;
    final File fileLoggerFolder;
    final int fileLoggerLevel;
    final boolean logcatEnabled;
    final int logcatLevel;

    /**
     * Takes a snapshot of the builder, so changes made to that builder after build do not reach
     * this instance.
     */
    public DebugMode(Builder builder) {
        this.logcatEnabled = builder.logcatEnabled;
        this.logcatLevel = builder.logcatLevel;
        this.fileLoggerEnabled = builder.fileLoggerEnabled;
        this.fileLoggerFolder = builder.fileLoggerFolder;
        this.fileLoggerLevel = builder.fileLoggerLevel;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        // Levels are passed through String.valueOf, so a level shows as a plain number, 0 when it
        // was never set.
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("DebugMode");
        helper.add("isLogcatEnabled", this.logcatEnabled);
        helper.add("logcatLevel", String.valueOf(this.logcatLevel));
        helper.add("isFileLoggerEnabled", this.fileLoggerEnabled);
        helper.add("fileLoggerFolder", this.fileLoggerFolder);
        helper.add("fileLoggerLevel", String.valueOf(this.fileLoggerLevel));
        return helper.toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        /**
         * Until an enable method runs, both loggers are off, the folder is null and both levels
         * are 0.
         */
        boolean fileLoggerEnabled;
        File fileLoggerFolder;
        int fileLoggerLevel;
        boolean logcatEnabled;
        int logcatLevel;

        public Builder() {
        }

        /**
         * Only the flag is cleared; a level set earlier stays stored and is still shown by
         * toString of the built DebugMode.
         */
        public Builder disableLogcat() {
            this.logcatEnabled = false;
            return this;
        }

        /**
         * The level is stored exactly as given, with no range check.
         */
        public Builder enableLogcat(int level) {
            this.logcatEnabled = true;
            this.logcatLevel = level;
            return this;
        }

        public Builder disabledFileLogger() {
            this.fileLoggerEnabled = false;
            return this;
        }

        /**
         * A null folder throws NullPointerException before any field is assigned, so a failed call
         * leaves the builder unchanged.
         */
        public Builder enableFileLogger(File logFolder, int logLevel) {
            if (logFolder != null) {
                this.fileLoggerEnabled = true;
                this.fileLoggerFolder = logFolder;
                this.fileLoggerLevel = logLevel;
                return this;
            }
            throw new NullPointerException("logFolder can't be null");
        }

        public DebugMode build() {
            return new DebugMode(this);
        }
    }
}
