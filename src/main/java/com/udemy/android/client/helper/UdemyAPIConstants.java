/*
 * Holds the bearer token that UdemyAPIRequestInterceptor adds to each request while it is
 * non-null.
 */
package com.udemy.android.client.helper;

public class UdemyAPIConstants {

    public static String bearerToken;
}
