package com.elvalia.web2applib.remote;

import config.AppConfig;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

/**
 * Both URLs are fixed once, during class initialization, from the development flag. Changing the
 * flag after this class loads does not change them.
 */
public final class ApiEndpoints {

    @NotNull
    public static final String eventsUrl;

    @NotNull
    public static final String userClicksUrl;

    static {
        String events;
        String userClicks;
        // The development flag selects the dev endpoints.
        boolean isDevelopment = AppConfig.getSettings().isDevelopment();
        if (!isDevelopment) {
            events = "https://events-api.example/app/client-events";
        } else if (isDevelopment) {
            events = "https://events-api-dev.example/app/client-events";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        eventsUrl = events;
        if (!isDevelopment) {
            userClicks = "https://platform-api.example/data-process/campaigns/sm-user-clicks";
        } else if (isDevelopment) {
            userClicks = "https://platform-api-dev.example/data-process/campaigns/sm-user-clicks";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        userClicksUrl = userClicks;
    }
}
