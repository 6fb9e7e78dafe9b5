package com.sg.draletia.models;

import java.util.List;

/**
 * The login / sign-up answer. It is also stored as JSON under "LOGIN_DATA" and read back through
 * DataConstants.
 */
public class LoginResponseModel {
    public String jwtToken;
    public boolean signup;
    public UserData userData;
    public String celebrityId;
    public CelebInfo celebInfo;
    public List<CategoryModel> categories;

    public static class UserData {
        public String id;
        public String name;
        public String email;
        public String role;
        public int status;
        public String profileimage;
        public boolean phoneverified;
        public boolean emailverified;
        public int walletCoin;
    }

    public static class CelebInfo {
        public String celebrityId;
        public int celeByteCost;
        public int videoCallCost;
        public List<VideoDuration> videoCallDurationCost;
        public List<String> otoAvailability;
        public String profileimage;
    }

    /** A video call length in minutes and its price in coins. */
    public static class VideoDuration {
        public int duration;
        public int coins;
    }
}
