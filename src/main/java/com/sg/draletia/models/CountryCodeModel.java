package com.sg.draletia.models;

import java.util.List;

/**
 * The country list. Carries its own status rather than the BaseResponseModel envelope.
 */
public class CountryCodeModel {
    public int status;
    public List<Country> data;

    public static class Country {
        /** ISO code, e.g. "CO". */
        public String countryCode;
        /** Dialling prefix, e.g. "+57". */
        public String countryNumber;
    }
}
