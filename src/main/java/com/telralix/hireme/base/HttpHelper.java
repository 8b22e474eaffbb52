/*
 * Holds the server, photo and pay URLs, each read from a JVM system property and falling back to a
 * built-in default when the property is unset.
 */
package com.telralix.hireme.base;

public class HttpHelper {

    public static final String SERVER_URL = System.getProperty("hireme.server", "http://203.0.113.35:3345");
    public static final String PHOTO_URL = System.getProperty("hireme.photo", "http://img3.imagehost.example/androidImgServer.php");
    public static final String PAY_URL = System.getProperty("hireme.pay", "");

}
