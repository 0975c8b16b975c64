/*
 * Base view model that exposes one MutableStateFlow, starting at null, under two public fields.
 */
package com.elvalia.cosplaylib.core.base.ui;

import androidx.lifecycle.ViewModel;

import com.elvalia.cosplaylib.core.base.network.Status;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public abstract class BaseViewModel extends ViewModel {

    @NotNull
    public final MutableStateFlow mutableState;

    @NotNull
    public final MutableStateFlow state;

    public BaseViewModel() {
        MutableStateFlow<Status> mutableStatus = StateFlowKt.MutableStateFlow(Status.SUCCESS);
        MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(null);
        this.mutableState = mutableState;
        // Both fields hold the same flow, so a value written through mutableState is seen through
        // state.
        this.state = mutableState;
    }


}
