/*
 * Stand-in for the Base64 of the video QoS SDK (com.pptv.qos): decodes standard Base64 text.
 */
package com.pptv.qos.utils;

public class Base64 {
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
