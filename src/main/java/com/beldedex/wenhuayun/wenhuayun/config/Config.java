/*
 * Holds one public static string, SHARE_NAME, which is not final and so can be reassigned at
 * runtime.
 */
package com.beldedex.wenhuayun.wenhuayun.config;

public class Config {
    public static String SHARE_NAME = "wenhuayun";
}
