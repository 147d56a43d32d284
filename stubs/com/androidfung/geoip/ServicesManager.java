// Replaces the geoip client library, which no registry serves: builds the ip-api client.
package com.androidfung.geoip;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServicesManager {

    /** The system property that sets the service's base URL. */
    public static final String BASE_URL_PROPERTY = "geoip.base.url";

    /** Answers come back on the main thread. */
    public static IpApiService getGeoIpService() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://ip-api.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(IpApiService.class);
    }
}
