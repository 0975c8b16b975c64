package com.elvalia.aifilterslib

/** The library's configuration as the app gives it, polling fast enough for a test. */
fun testConfig() = AiFiltersConfig(
    AiFiltersDefaults.apolloConfig,
    AiFiltersDefaults.apiEndpoints,
    AiFiltersConfig.AppConfig("beauty.makeup.cosmo.app", false),
    AiFiltersConfig.PollingConfig(20, 50L),
    false
)
