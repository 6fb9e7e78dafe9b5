/*
 * Turns the values a screen collects into the bodies ApiInterface sends. Each JSON builder starts
 * a fresh JsonObject and adds its keys through put, and the two multipart builders fill a fresh
 * map through part, so a null argument leaves its key out while an empty string is still sent. The
 * class keeps no state besides two constants and cannot be instantiated, and each call returns a
 * new object for the caller to pass to ApiInterface.
 */
package com.sg.draletia.apiConnections;

import com.google.gson.JsonObject;
import com.sg.draletia.utils.MySharedPreference;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the request bodies of ApiInterface: JSON objects for plain calls, text parts for the
 * multipart uploads. Null values are left out.
 */
public final class RequestGenerator {
    /**
     * Content type of every text part built by part, so each multipart field goes out as plain
     * text beside the file part.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");
    /**
     * Matches digits at the start of a label after any whitespace: "15 minutes" gives group 1 =
     * "15", while "about 15" gives no match.
     */
    private static final Pattern LEADING_NUMBER = Pattern.compile("^\\s*(\\d+)");

    private RequestGenerator() {
    }

    /**
     * A null argument drops its key, so this one builder yields a password body or a social body
     * depending on which fields the caller fills.
     */
    public static JsonObject getLoginObject(String email, String password, String loginType, String socialId,
                                            String name, String profileimage, String action, String deviceType) {
        JsonObject obj = new JsonObject();
        put(obj, "email", email);
        put(obj, "password", password);
        put(obj, "loginType", loginType);
        put(obj, "socialId", socialId);
        put(obj, "name", name);
        put(obj, "profileimage", profileimage);
        put(obj, "action", action);
        put(obj, "deviceType", deviceType);
        return obj;
    }

    public static JsonObject getSignUpObject(String name, String email, String password, String loginType,
                                             String socialId, String profileimage, String phone, String action,
                                             String deviceType) {
        JsonObject obj = new JsonObject();
        put(obj, "name", name);
        put(obj, "email", email);
        put(obj, "password", password);
        put(obj, "loginType", loginType);
        put(obj, "socialId", socialId);
        put(obj, "profileimage", profileimage);
        put(obj, "phone", phone);
        put(obj, "action", action);
        put(obj, "deviceType", deviceType);
        return obj;
    }

    public static JsonObject getChangePasswordObj(String oldPassword, String newPassword) {
        JsonObject obj = new JsonObject();
        put(obj, "oldPassword", oldPassword);
        put(obj, "newPassword", newPassword);
        return obj;
    }

    public static JsonObject getEmailOtpObject(String email) {
        JsonObject obj = new JsonObject();
        put(obj, "email", email);
        return obj;
    }

    /** Verifies the email address with the emailed code. */
    public static JsonObject getVerifyEmailOtpObject(String otp, String email) {
        JsonObject obj = new JsonObject();
        put(obj, "otp", otp);
        put(obj, "email", email);
        return obj;
    }

    /** Resets the password with the emailed code. */
    public static JsonObject getVerifyEmailOtpObject(String otp, String email, String password) {
        // Reuses the two-key body, so the keys come as otp, email, password; with a null password
        // the result equals the verify-email body.
        JsonObject obj = getVerifyEmailOtpObject(otp, email);
        put(obj, "password", password);
        return obj;
    }

    public static JsonObject getUpdateProfileObject(String name) {
        JsonObject obj = new JsonObject();
        put(obj, "name", name);
        return obj;
    }

    /** Buying a coin package. */
    public static JsonObject getPurchasePackageObject(String packageId) {
        JsonObject obj = new JsonObject();
        put(obj, "packageId", packageId);
        return obj;
    }

    /** Buying the coins a purchase lacks (no package), e.g. type "Celebyte" or "OTO". */
    public static JsonObject getPurchasePackageObject(int coins, String type) {
        JsonObject obj = new JsonObject();
        // Added directly rather than through put because an int cannot be null, so coins is always
        // sent, even 0 or a negative count.
        obj.addProperty("coins", coins);
        put(obj, "type", type);
        return obj;
    }

    /**
     * @param type        "private" or "public"
     * @param date        "yyyy-MM-dd"
     * @param countryCode the spinner label, e.g. "(CO) +57"
     */
    public static JsonObject getaddCelebyte(String celebrityId, String type, String message, String date,
                                            String mobile, String countryCode) {
        JsonObject obj = new JsonObject();
        put(obj, "celebrityId", celebrityId);
        put(obj, "type", type);
        put(obj, "message", message);
        put(obj, "date", date);
        put(obj, "mobile", mobile);
        put(obj, "countryCode", countryCode);
        return obj;
    }

    /**
     * @param duration the spinner label, e.g. "15 minutes": its leading number is sent as the
     *                 minutes, the label itself as durationLabel
     */
    public static JsonObject getBookVideoCallObject(String celebrityId, String message, String duration, String day,
                                                    String email, String phone, String countryCode) {
        JsonObject obj = new JsonObject();
        put(obj, "celebrityId", celebrityId);
        put(obj, "message", message);
        // Only the leading number is sent: "15 minutes" gives duration 15. A null label or one not
        // starting with digits leaves duration out, and a digit run too long for an int makes
        // parseInt throw NumberFormatException.
        if (duration != null) {
            Matcher m = LEADING_NUMBER.matcher(duration);
            if (m.find()) {
                obj.addProperty("duration", Integer.parseInt(m.group(1)));
            }
        }
        put(obj, "day", day);
        put(obj, "email", email);
        put(obj, "phone", phone);
        put(obj, "countryCode", countryCode);
        return obj;
    }

    /** Text parts of a new post; category is the category id. */
    public static Map<String, RequestBody> getNewPostObject(String title, String category, String coins) {
        // Parts follow HashMap iteration order, which is not fixed; a null title, category or
        // coins leaves that part out, and coins goes out as text, not as a number.
        Map<String, RequestBody> map = new HashMap<>();
        part(map, "title", title);
        part(map, "category", category);
        part(map, "coins", coins);
        return map;
    }

    /** Text parts of a celebyte answered with a video. */
    public static Map<String, RequestBody> getAcceptCelebyteObject(String title) {
        Map<String, RequestBody> map = new HashMap<>();
        part(map, "title", title);
        return map;
    }

    /**
     * Null-skipping add shared by every JSON builder; the value is stored as a JSON string, so a
     * number passed as text stays a string.
     */
    private static void put(JsonObject obj, String key, String value) {
        if (value != null) {
            obj.addProperty(key, value);
        }
    }

    /**
     * Multipart counterpart of put: wraps each non-null value in a text/plain RequestBody under
     * its field name.
     */
    private static void part(Map<String, RequestBody> map, String key, String value) {
        if (value != null) {
            map.put(key, RequestBody.create(value, TEXT));
        }
    }
}
