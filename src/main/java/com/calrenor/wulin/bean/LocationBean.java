/*
 * Extends CityBean, so one object carries both the located address parts and the chosen city's id,
 * name, pid and level. The address parts are separate string fields. The city field here and the
 * inherited name are two independent values, and nothing keeps them equal.
 */
package com.calrenor.wulin.bean;

/**
 * The located position and address, with the city chosen for it (the CityBean part).
 */
public class LocationBean extends CityBean {

    private String city;
    /**
     * Coordinates are kept as text and must be parsed, for example with Double.parseDouble, before
     * any arithmetic.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String province;
    private String district;
    private String mapType;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    @Override
    public String toString() {
        // Prints this class's fields, then nests super.toString(). On a fresh instance that nested
        // part reads LocationBean{id=0, name='null', pid=0, level=0}, because CityBean uses the
        // runtime class name.
        return "LocationBean{city='" + city + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", address='" + address + '\'' +
                ", province='" + province + '\'' +
                ", district='" + district + '\'' +
                ", mapType='" + mapType + '\'' +
                ", " + super.toString() +
                '}';
    }
}
