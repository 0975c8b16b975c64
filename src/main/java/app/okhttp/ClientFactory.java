/*
 * Holds a single q_2 instance given at construction, exposed as q_2.b_2.
 */
package app.okhttp;

import okhttp3.q_2;

public final class ClientFactory implements q_2.b_2{
    public final q_2 client;

    public ClientFactory(q_2 client) {
        this.client = client;
    }
}
