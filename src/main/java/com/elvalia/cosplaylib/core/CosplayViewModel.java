/*
 * View model state with no logic of its own: a second flow that starts at PaywallEvent.Loaded,
 * fixed string settings, an always-true flag, and public pending fields that start as null.
 */
package com.elvalia.cosplaylib.core;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

import com.elvalia.cosplaylib.core.base.ui.BaseViewModel;

import paywall.events.PaywallEvent;

public final class CosplayViewModel extends BaseViewModel {


    @NotNull
    public final MutableStateFlow state2 = StateFlowKt.MutableStateFlow(PaywallEvent.Loaded.INSTANCE);

    @NotNull
    public String key = "ai_avatar";

    @NotNull
    public String name = "aiAvatar";

    @NotNull
    public String mode = "STANDARD";

    public final boolean enabled = true;

    public String pendingUrl;
    public String pendingLabel;


    public String pendingTitle;
    public String selectedItem;
    public Object pendingData;
}
