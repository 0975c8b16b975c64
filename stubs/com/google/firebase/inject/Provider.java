// Stand-in for Firebase components' Provider (firebase-components is not in the build; Firebase is
// stubbed here): hands out a value when asked.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
