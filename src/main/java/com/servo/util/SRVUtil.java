package com.servo.util;

/**
 * Log helpers: the out log is standard output, the err log standard error.
 */
public class SRVUtil {

    public static void printOut(String line) {
        System.out.println(line);
    }

    public static void printErr(String line) {
        System.err.println(line);
    }
}
