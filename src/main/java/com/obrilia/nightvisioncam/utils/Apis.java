/*
 * Holds the ad server's configuration and click-reporting endpoint URLs as static strings.
 */
package com.obrilia.nightvisioncam.utils;

public class Apis {

    public static String api_config = "http://www.adserver.example/ads/phpservice.php";
    public static String api_clicks = "http://www.adserver.example/ads/clicks.php";

}
