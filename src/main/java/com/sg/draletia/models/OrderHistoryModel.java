package com.sg.draletia.models;

/**
 * Wallet history.
 */
public class OrderHistoryModel {

    /** One wallet movement: txnAction "credit" / "refund" add coins, anything else spends them. */
    public static class TransactionModel {
        public String id;
        public String txnAction;
        /** What the movement was for, e.g. "Celebyte". */
        public String tField;
        public int coin;
        /** ISO-8601 UTC time, e.g. "2024-05-01T10:15:30.000Z". */
        public String createdAt;
    }
}
