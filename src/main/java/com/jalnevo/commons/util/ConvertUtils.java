/*
 * Converts Object values to numeric, date and boolean types. The primitive numeric methods pass
 * through convertToNumber, which rejects null and non-Number input with IllegalArgumentException
 * before narrowing with Number's own methods. The date and boolean conversions fall back to null
 * or false instead.
 */
package com.jalnevo.commons.util;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public class ConvertUtils {

    public static double convertToDouble(Object obj){
        return convertToNumber(obj).doubleValue();
    }

    public static float convertToFloat(Object obj){
        return convertToNumber(obj).floatValue();
    }

    public static long convertToLong(Object obj){
        return convertToNumber(obj).longValue();
    }

    public static int convertToInteger(Object obj){
        return convertToNumber(obj).intValue();
    }

    public static short convertToShort(Object obj){
        return convertToNumber(obj).shortValue();
    }

    public static BigDecimal convertToBigDecimal(Object obj){
        if( obj == null){
            return null;
        }

        if(obj instanceof BigDecimal){
            return (BigDecimal)obj;
        }

        // Other numbers go through double, so a BigDecimal built from Double 0.1 holds
        // 0.1000000000000000055511151231257827..., not 0.1.
        double val = convertToDouble(obj);
        return new BigDecimal(val);
    }

    private static Number convertToNumber(Object numberObj){
        if(numberObj == null || !(numberObj instanceof Number)){
            throw new IllegalArgumentException("参数为空或不为Number型对象");
        }

        return (Number)numberObj;
    }

    /**
     * Time, java.sql.Date and Timestamp become a plain Date with the same epoch milliseconds;
     * anything else, including a plain Date or null, gives null.
     */
    public static Date convertToDate(Object obj) {

        if(obj instanceof Time) {
            Time t = (Time) obj;
            return new Date(t.getTime());
        }

        if(obj instanceof java.sql.Date) {
            java.sql.Date t = (java.sql.Date) obj;
            return new Date(t.getTime());
        }

        if(obj instanceof Timestamp) {
            Timestamp t = (Timestamp) obj;
            return new Date(t.getTime());
        }

        return null;
    }

    /**
     * Only Long, Integer and Double count, and each is cut to int, so 0.9 gives false and 2.5
     * gives true; Long 4294967296 becomes 0 and gives false.
     */
    public static boolean convertToBoolean(Object obj) {

        int v = 0;

        if(obj instanceof Long) {
            v = ((Long)obj).intValue();
        }else if(obj instanceof Integer ){
            v = (Integer)obj;
        }else if(obj instanceof Double){
            v = ((Double)obj).intValue();
        }

        return v > 0;

    }
}
