// Stand-in for Firebase components' Provider (no firebase-components here; Firebase is
// a stand-in here too): hands out a value when asked.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
