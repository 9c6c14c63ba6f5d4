/*
 * Pairs an AdDetails record with a long position value.
 */
package com.ixmezo.color.fruit.wallpapers;

public class ProcessedAd {
    public long position;
    public AdDetails details;
}
