package com.tortebex.easylink.model;

/**
 * Holds no state; it only scopes the DataType enum.
 */
public class DataModel {
    /** Transaction data carries EMV tags; configuration data carries 2-byte tags. */
    public enum DataType {
        TRANSACTION_DATA,
        CONFIGURATION_DATA
    }
}
