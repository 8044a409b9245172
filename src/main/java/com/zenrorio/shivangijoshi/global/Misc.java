/*
 * Holds two application-wide ad identifier strings as public static fields.
 */
package com.zenrorio.shivangijoshi.global;

public class Misc {
    public static String mAppAddId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String mAppMobinterstitialAddId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
