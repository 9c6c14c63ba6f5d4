/*
 * Plain data holder with five public long fields and twelve public String fields, and no methods.
 */
package com.ixmezo.color.fruit.wallpapers;

public class AdDetails {
    public long startTime;
    public long endTime;
    public long limit;
    public long interval;
    public long count;
    public String text11;
    public String text12;
    public String text21;
    public String text22;
    public String text31;
    public String text32;
    public String text41;
    public String text42;
    public String sculpture;
    public String slave;
    public String vachan;
    public String temple;
}
