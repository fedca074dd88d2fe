/*
 * Holds app-wide constants (meta-data key names, list labels, a station service address, an error
 * message, station JSON field names and radio type codes) plus a helper that reads a value from
 * the application's manifest meta-data. Other classes read these static fields directly.
 */
package com.jalretor.app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.holoeverywhere.app.Activity;

public class Constants {

    public static final int SUPPORT = 1;
    public static final int REVIEW = 0;
    /**
     * Private constructor stops instantiation; every member is static.
     */
    private Constants() {

    }

    public static final int MAX_SUCCESFULL_PLAYS = 3;
    public static String RADIO_LIST = "Stations";
    public static String RADIO_FAV_LIST = "My Favorites";
    public static String STARTAPP_APP_ID = "STARTAPP_APP_ID";
    public static String STARTAPP_DEV_ID = "STARTAPP_DEV_ID";
    public static String DAYS_BTW_UPDATES = "DAYS_BTW_UPDATES";
    public static String FLURRY_API_KEY = "FLURRY_API_KEY";
    public static String START_RADIO = "START_RADIO";
    public static String RADIO_ID = "radio-id";
    public static String RADIO_PLAYER = "Player";
    /**
     * The radio manager builds an MMS stream when the streaming type equals this code and an HTTP
     * stream for any other value.
     */
    public static int RADIO_TYPE_MMS = 3;
    public static int RADIO_STATUS_ERROR = 0;
    public static int SUCCESFULL_PLAYS = 0;
    public static String EMAIL_SUPPORT = "support@radioservice.example";
    public static String RADIO_COUNTRY = "RADIO_COUNTRY";
    public static String RADIO_COUNTRY_NAME = "RADIO_COUNTRY_NAME";
    public static String RADIO_LIST_SERVICE = "http://radioservice.example/servicio_radios/stations_radios2013.php";

    //Error Messages
    public static String RADIO_ERROR_MESSAGE = "Some stations doesn't work 24/7, try again later or contact us if the station is still down";

    //JSON Nodes
    public static String STATION = "station";
    public static String ID = "id";
    public static String NAME = "name";
    public static String DIAL = "dial";
    public static String TYPE = "type";
    public static String STATUS = "status";
    public static String COUNTRY_CODE = "cc";
    public static String COUNTRY_NAME = "cn";
    public static String REGION_NAME = "rn";
    public static String MAIL = "mail";
    public static String UPDATE_DATE = "updateDate";
    public static String URL = "url";
    public static String STREAMING_TYPE = "streamingType";

    /*
     * Get meta-data by key-name
     */
    public static String getMetadata(String key, Activity context) {
        String metaName = null;
        try {

            // GET_META_DATA is needed; without it the returned metaData bundle stays null.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;

            // A missing key gives the string "null", not null, because String.valueOf receives a
            // null Object; a missing bundle throws NullPointerException instead.
            metaName = String.valueOf(aBundle.get(key));

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GET META DATA", "Failed to load meta-data, NameNotFound: " + e.getMessage());

        } catch (NullPointerException e) {
            Log.e("GET META DATA", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        // Stays null only when one of the caught exceptions occurred.
        return metaName;
    }
}
