package com.zalvelix.vtspranidhi;

public final class CommonUtilities {
    /**
     * Retrofit requires the trailing slash so the relative ApiServices paths resolve beneath it.
     * The system property vts.base_url points the app at another server, such as one on this machine.
     */
    public static final String BASE_URL = System.getProperty("vts.base_url", "https://api.fleet-service.example/");
}
