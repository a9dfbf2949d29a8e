/*
 * Map helpers: a formatted straight-line distance between two coordinates, a city name with a
 * trailing 市 removed, and a lenient string-to-double parse. getDistance measures with
 * Location.distanceBetween and hands positive results to distanceFormat.
 */
package com.calrenor.wulin.util;

import android.location.Location;
import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 地图相关工具类
 */
public class MapUtils {


    /**
     * 两点间距离计算
     * @param cLatitude 起点纬度
     * @param cLongitude 起点经度
     * @param pLatitude 终点纬度
     * @param pLongitude 终点经度
     * @return 格式化后的两点间直线距离，距离不大于0时返回空串
     */
    public static String getDistance(double cLatitude, double cLongitude, double pLatitude, double pLongitude){

        // distanceBetween writes into the array, and element 0 receives the distance in metres.
        float[] distanceResult = new float[1];
        Location.distanceBetween(cLatitude,cLongitude,pLatitude,pLongitude,distanceResult);
        float distance = distanceResult[0];
        // Identical points give 0 and so an empty string rather than "0m".
        if(distance <= 0){
            return "";
        }
        return distanceFormat(distance);
    }

    /**
     * 将float 类型距离 ，转换为特定string输出
     * @param distance
     * @return
     */
    private static String distanceFormat(float distance){

        String distanceStr = "";
        // Below 1 km the value is whole metres, 850.4 becoming "850m"; below 10 km it is
        // kilometres with one decimal, 2340 becoming "2.3km"; from 10 km it is whole kilometres,
        // 12600 becoming "13km".
        if(distance < 1000){
            DecimalFormat df = new DecimalFormat("#");
            distanceStr = df.format(distance)+"m";
        }else if(distance <10000){
            DecimalFormat df = new DecimalFormat("#.0");
            float a = distance / 1000;
            distanceStr = df.format(a)+"km";
        }else if(distance >= 10000){
            DecimalFormat df = new DecimalFormat("#");
            float b = distance / 1000;
            distanceStr = df.format(b)+"km";
        }
        return distanceStr;
    }

    /**
     * 获取没有“市”字的城市名称
     */
    public static String formatCity(String city) {
        String cityName = "";
        if (!TextUtils.isEmpty(city)) {
            // Only one trailing 市 is cut, so "北京市" becomes "北京"; null or empty input yields "".
            if (city.endsWith("市")) {
                cityName = city.substring(0, city.length() - 1);
            } else {
                cityName = city;
            }
        } else {
            cityName = "";
        }
        return cityName;
    }

    /**
     * 字符串转换为double，为空或格式错误时返回0
     */
    public static double getMapShareToDouble(String data) {
        // "12.5" gives 12.5, while null, empty or unparsable text such as "abc" gives 0.
        double result = 0;
        if (TextUtils.isEmpty(data)) {
            result = 0;
        } else {
            try {
                result = Double.parseDouble(data);
            } catch (NumberFormatException e) {
                result = 0;
            }
        }
        return result;
    }
}
