/*
 * Models step-two state as an abstract base with five final nested subclasses: Loading, Idle,
 * Success, Failed and Empty. None carries data, and each is reached through its shared INSTANCE
 * singleton.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import org.jetbrains.annotations.NotNull;

public abstract class StepTwoState {

    public static final class StepTwoStateLoading extends StepTwoState {
        /**
         * No subclass overrides equals, so a state equals only itself; callers tell states apart
         * by reference or instanceof checks.
         */
        @NotNull
        public static final StepTwoStateLoading INSTANCE = new StepTwoStateLoading();
    }

    public static final class StepTwoStateIdle extends StepTwoState {
        @NotNull
        public static final StepTwoStateIdle INSTANCE = new StepTwoStateIdle();
    }

    public static final class StepTwoStateSuccess extends StepTwoState {
        @NotNull
        public static final StepTwoStateSuccess INSTANCE = new StepTwoStateSuccess();
    }

    public static final class StepTwoStateFailed extends StepTwoState {
        @NotNull
        public static final StepTwoStateFailed INSTANCE = new StepTwoStateFailed();
    }

    public static final class StepTwoStateEmpty extends StepTwoState {
        @NotNull
        public static final StepTwoStateEmpty INSTANCE = new StepTwoStateEmpty();
    }
}
