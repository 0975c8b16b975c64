/*
 * Models a client connection's state as nested subclasses of one abstract class. Closed, Connected
 * and Connecting carry no data and are used through a shared static instance each. Disconnected,
 * Retrying and Unavailable carry values and define equals, hashCode and toString over those
 * values. The data-free kinds keep Object's identity equality, so equals holds only for the same
 * object, while the value kinds compare equal whenever their fields match. getConnected tests the
 * runtime class rather than comparing with an instance.
 */
package com.elvalia.payboxlib.client.connection;

import org.jetbrains.annotations.NotNull;

public abstract class ConnectionState {

    /** True only for the Connected state. */
    public final boolean getConnected() {
        // A type test, so any Connected object yields true, not only Connected.instance; an object
        // of any other subclass yields false.
        return this instanceof Connected;
    }

    public static final class Closed extends ConnectionState {

        @NotNull
        public static final ConnectionState.Closed instance = new ConnectionState.Closed();
    }

    public static final class Connected extends ConnectionState {

        @NotNull
        public static final ConnectionState.Connected instance = new ConnectionState.Connected();
    }

    public static final class Connecting extends ConnectionState {

        @NotNull
        public static final ConnectionState.Connecting instance = new ConnectionState.Connecting();
    }

    /**
     * Carries an int code and whether the retry limit was reached; two values are equal only when
     * both fields match.
     */
    public static final class Disconnected extends ConnectionState {
        public final int code;
        public final boolean reachedMaxRetry;

        public Disconnected(int code, boolean reachedMaxRetry) {
            this.code = code;
            this.reachedMaxRetry = reachedMaxRetry;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConnectionState.Disconnected)) {
                return false;
            }
            ConnectionState.Disconnected disconnected = (ConnectionState.Disconnected) obj;
            return this.code == disconnected.code && this.reachedMaxRetry == disconnected.reachedMaxRetry;
        }

        @Override
        public final int hashCode() {
            // Computes 31 * code + Boolean.hashCode(reachedMaxRetry), where Boolean.hashCode gives
            // 1231 for true and 1237 for false; for example, code 2 with true gives 62 + 1231 =
            // 1293.
            return Boolean.hashCode(this.reachedMaxRetry) + (Integer.hashCode(this.code) * 31);
        }

        @Override
        @NotNull
        public final String toString() {
            // For example, code 5 with false prints Disconnected(code=5, reachedMaxRetry=false).
            return "Disconnected(code=" + this.code + ", reachedMaxRetry=" + this.reachedMaxRetry + ")";
        }
    }

    public static final class Retrying extends ConnectionState {


        /**
         * Stored as given; the constructor accepts any int, including zero or a negative value.
         */
        public final int retries;

        public Retrying(int retries) {
            this.retries = retries;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConnectionState.Retrying)) {
                return false;
            }
            return this.retries == ((ConnectionState.Retrying) obj).retries;
        }

        @Override
        public final int hashCode() {
            // Integer.hashCode returns the value itself, so Retrying(3) hashes to 3.
            return Integer.hashCode(this.retries);
        }

        @Override
        @NotNull
        public final String toString() {
            // Produces text such as Retrying(retries=3).
            StringBuilder sb = new StringBuilder("Retrying(retries=");
            sb.append(this.retries);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class Unavailable extends ConnectionState {


        /**
         * Only this code tells values apart: Unavailable(4) equals any other Unavailable(4).
         */
        public final int code;

        public Unavailable(int code) {
            this.code = code;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ConnectionState.Unavailable)) {
                return false;
            }
            return this.code == ((ConnectionState.Unavailable) obj).code;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.code);
        }

        @Override
        @NotNull
        public final String toString() {
            StringBuilder sb = new StringBuilder("Unavailable(code=");
            sb.append(this.code);
            sb.append(")");
            return sb.toString();
        }
    }
}
