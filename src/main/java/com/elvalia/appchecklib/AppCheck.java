package com.elvalia.appchecklib;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.e_2;

import org.jetbrains.annotations.NotNull;

/**
 * Reading the flow requires the holder's static delegate to have been assigned first.
 */
public interface AppCheck {

    @NotNull
    AppCheckHolder Companion = AppCheckHolder.INSTANCE;

    final class AppCheckHolder {

        public static final AppCheckHolder INSTANCE = new AppCheckHolder();

        public static AppCheckImpl delegate;

        @NotNull
        public static final MutableStateFlow initialized = StateFlowKt.MutableStateFlow(false);

        @NotNull
        public static e_2 getFlow() {
            // While delegate is null this throws IllegalStateException, so early reads fail at
            // once.
            if (delegate != null) {
                return delegate.getAppCheckDataFlow();
            }
            throw new IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().");
        }
    }

}
