/*
 * Stand-in for com.abedelazizshe.lightcompressorlibrary.VideoQuality (LightCompressor), which no
 * registry here serves.
 */
package com.abedelazizshe.lightcompressorlibrary;

public enum VideoQuality {
    HIGH
}
