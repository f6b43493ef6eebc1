package com.cashfree.pg.data.remote.api;

/** Base of the SDK's API clients: the base URL of each environment, a setting. */
public class BaseAPI {
    /** Base URL for the TEST environment. */
    public static String TEST_BASE_URL = "https://test.api.service.example/";
    /** Base URL for any other environment. */
    public static String PROD_BASE_URL = "https://api.service.example/";

    protected String getBaseUrl(String environment) {
        // Only the exact, case-sensitive "TEST" picks the test URL; null, "test" or anything else
        // gets production.
        return "TEST".equals(environment) ? TEST_BASE_URL : PROD_BASE_URL;
    }
}
