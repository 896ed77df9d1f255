// Stand-in for the Baidu location SDK's Address: the reverse-geocoded parts of a fix, taken by
// LocationClient from android.location.Geocoder. Missing parts are empty strings.
package com.baidu.location;

public class Address {
    public final String district;
    public final String street;
    public final String streetNumber;

    Address(String district, String street, String streetNumber) {
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
    }
}
