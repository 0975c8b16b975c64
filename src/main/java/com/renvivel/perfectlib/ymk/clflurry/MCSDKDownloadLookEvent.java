/*
 * Reports the stages of downloading a look. A Builder collects a status, a source, an optional
 * look id, a file size and a time difference. Its send skips the report when ignored or when the
 * source is UNKNOWN; otherwise it builds the event and sends it. The event map holds the version,
 * the status name, the look id if not empty, the size and, when the time is positive, that time
 * under the key tied to the status.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MCSDKDownloadLookEvent extends BaseEvent {

    public static final String EVENT_NAME = "MCSDK_download_look";

    public static final String VERSION = "1";

    private MCSDKDownloadLookEvent(Builder builder) {
        // The one-argument constructor leaves the base version null, so the version is put here
        // directly rather than through newBasicParams, which would throw.
        super(MCSDKDownloadLookEvent.EVENT_NAME);
        Map<String, String> params = new HashMap<>();
        params.put(BaseEvent.PARAM_NAME_VERSION, VERSION);
        params.put("status", builder.status.name);
        if (!TextUtils.isEmpty(builder.guid)) {
            params.put("look_guid", builder.guid);
        }
        // Null when setFileSize was never called; setParams then drops the entry.
        params.put("size", builder.fileSize);
        if (builder.diffTimeMs > 0) {
            // For example, COMPLETE_DOWNLOAD with 1500 ms adds diff_time_2=1500; a zero or
            // negative time adds nothing.
            params.put(builder.status.diffTimeKey, Long.toString(builder.diffTimeMs));
        }
        this.setParams(params);
    }

    public static enum Status {
        CLICK_DOWNLOAD("click_download", ""),
        START_DOWNLOAD("start_download", "diff_time_1"),
        COMPLETE_DOWNLOAD("complete_download", "diff_time_2"),
        LOOK_AVAILABLE("look_available", "diff_time_3"),
        FAIL_DOWNLOAD("fail_download", ""),
        ;

        private final String name;
        private final String diffTimeKey;

        private Status(String name, String diffTimeKey) {
            this.name = name;
            this.diffTimeKey = diffTimeKey;
        }
    }

    public static enum Source {
        UNKNOWN("unknown"),
        STORE("store"),
        CAM("cam"),
        ;

        private final String name;

        private Source(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }

    }

    public static final class Builder {
        private final Status status;
        /**
         * Only checked in send; the source is not written into the event map.
         */
        private final Source source;
        private String guid;
        private String fileSize;
        private long diffTimeMs;

        private boolean ignore;

        public Builder(Status status, Source source) {
            this.status = status;
            this.source = source;
        }

        public final Builder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public final Builder setFileSize(long size) {
            // Bytes become thousands with three decimals, e.g. 2500 gives "2.500". String.format
            // always uses a dot as the decimal separator.
            this.fileSize = String.format(Locale.US, "%1.3f", size / 1000.0);
            return this;
        }

        public final Builder setDiffTimeMs(long diffTimeMs) {
            this.diffTimeMs = diffTimeMs;
            return this;
        }

        public final void send() {
            if (ignore || source == Source.UNKNOWN) {
                return;
            }
            new MCSDKDownloadLookEvent(this).send();
        }

        public final Builder setIgnore(boolean ignore) {
            this.ignore = ignore;
            return this;
        }

    }
}
