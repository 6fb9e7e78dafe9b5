package com.sg.draletia.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers shared by screens and adapters.
 */
public class Utils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Turns a server timestamp (UTC, ISO 8601) into local "dd MMM yyyy, hh:mm a", for example
     * "2024-03-05T14:30:00.000Z" -> "05 Mar 2024, 02:30 PM" in UTC. Text that is no such date is
     * returned unchanged.
     */
    public static String getTransactionDateFormat(String serverDate) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = parser.parse(serverDate);
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
