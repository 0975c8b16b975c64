package com.elvalia.web2applib.remote;

import com.elvalia.aifilterslib.AiFiltersDefaults;
import config.AppConfig;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

/**
 * Both URLs are fixed once, during class initialization, from the development flag. Changing the
 * flag after this class loads does not change them. The base URL setting of the app's own servers
 * (AiFiltersDefaults.BASE_URL_PROPERTY, or its environment variable) puts both on another host.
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
        String base = System.getProperty(AiFiltersDefaults.BASE_URL_PROPERTY);
        if (base == null) {
            base = System.getenv(AiFiltersDefaults.BASE_URL_ENV);
        }
        if (base != null && !base.isEmpty()) {
            base = base.replaceAll("/+$", "");
            events = base + "/app/client-events";
        }
        eventsUrl = events;
        if (!isDevelopment) {
            userClicks = "https://platform-api.example/data-process/campaigns/sm-user-clicks";
        } else if (isDevelopment) {
            userClicks = "https://platform-api-dev.example/data-process/campaigns/sm-user-clicks";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        if (base != null && !base.isEmpty()) {
            userClicks = base + "/data-process/campaigns/sm-user-clicks";
        }
        userClicksUrl = userClicks;
    }
}
