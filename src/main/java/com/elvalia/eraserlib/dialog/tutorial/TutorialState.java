/*
 * Defines two tutorial states, Intro and Outro, each exposed as a single shared INSTANCE of the
 * abstract TutorialState.
 */
package com.elvalia.eraserlib.dialog.tutorial;

import org.jetbrains.annotations.NotNull;

public abstract class TutorialState {
    public static final class Intro extends TutorialState {

        @NotNull
        public static final Intro INSTANCE = new Intro();
    }

    public static final class Outro extends TutorialState {

        @NotNull
        public static final Outro INSTANCE = new Outro();
    }
}
