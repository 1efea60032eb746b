/* Stand-in for the Baidu location SDK's BDLocation: a plain location value (address parts, latitude, longitude) that
   the run sets through LocationClient.setLocation. */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Values are only what the setters stored: unset strings give null, coordinates 0.0, and poiList
 * stays empty unless a caller adds to the returned list.
 */
public class BDLocation {

    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private double latitude;
    private double longitude;
    private List<String> poiList = new ArrayList<String>();

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<String> getPoiList() {
        return poiList;
    }
}
