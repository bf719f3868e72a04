/*
 * Holds two public mutable static strings, a time value starting empty and a fixed message text,
 * which any class can read or overwrite.
 */
package com.dortanor.appointment;

public class Static_class {

    public static String time ="";
    public static String message =  "APNA MEDICAL RECORD LAZMI SATH LE KR AAIYN " +
            "(JAZAKALLAH) CLINIC\n DR ALEX SAMPLE";
}
