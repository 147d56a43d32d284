// Replaces the geoip client library, which no registry serves: an ip-api JSON answer.
package com.androidfung.geoip.model;

import com.google.gson.annotations.SerializedName;

public class GeoIpResponseModel {

    private String country;
    private String city;
    private String countryCode;
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lon")
    private double longitude;
    @SerializedName("regionName")
    private String region;
    private String timezone;
    private String isp;
    private String query;

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRegion() {
        return region;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getIsp() {
        return isp;
    }

    public String getQuery() {
        return query;
    }
}
