package com.seltevo.xemphim.network;

/**
 * Builds the one TrackService of the process; its calls carry absolute URLs.
 */
public class TrackBuilder {
    private static TrackService service;

    public static synchronized TrackService getService() {
        if (service == null) {
            service = ServiceBuilder.buildRetrofit().create(TrackService.class);
        }
        return service;
    }
}
