// Replaces the geoip client library, which no registry serves: the ip-api JSON service as a Retrofit interface.
package com.androidfung.geoip;

import com.androidfung.geoip.model.GeoIpResponseModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IpApiService {

    @GET("json")
    Call<GeoIpResponseModel> getGeoIp();
}
