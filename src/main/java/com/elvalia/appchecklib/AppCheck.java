package com.elvalia.appchecklib;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Reading the flow requires the holder's static delegate to have been assigned first.
 */
public interface AppCheck {

    @NotNull
    Flow<AppCheckData> getAppCheckDataFlow();

    @NotNull
    AppCheckHolder Companion = AppCheckHolder.INSTANCE;

    final class AppCheckHolder {

        public static final AppCheckHolder INSTANCE = new AppCheckHolder();

        public static AppCheckImpl delegate;

        @NotNull
        public static final MutableStateFlow<Boolean> initialized = StateFlowKt.MutableStateFlow(false);

        @NotNull
        public static Flow<AppCheckData> getFlow() {
            // While delegate is null this throws IllegalStateException, so early reads fail at
            // once.
            if (delegate != null) {
                return delegate.getAppCheckDataFlow();
            }
            throw new IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().");
        }
    }

}
