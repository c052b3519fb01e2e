package com.zalvelix.vtspranidhi;

public final class CommonUtilities {
    /**
     * Retrofit requires the trailing slash so the relative ApiServices paths resolve beneath it.
     */
    public static final String BASE_URL = "https://api.fleet-service.example/";
}
