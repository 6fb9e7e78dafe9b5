package com.sg.draletia.models;

/**
 * Coin packages on sale.
 */
public class PackageModel {

    public static class Package {
        public String id;
        public String packageName;
        /** e.g. "Starter (100 coins)". */
        public String planDescription;
        public double price;
        public int coins;
        public boolean isSelected;
    }
}
