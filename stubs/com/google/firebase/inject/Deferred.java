// Stand-in for Firebase components' Deferred (no firebase-components here): a value that
// may become available later; its handler is given a Provider once it is.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
