// Stand-in for Firebase components' Deferred (firebase-components is not in the build): a value that
// may become available later; its handler is given a Provider once it is.
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
