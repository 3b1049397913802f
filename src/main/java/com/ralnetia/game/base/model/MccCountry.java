/*
 * Describes a country by one or more mobile country codes, a two-letter ISO code, a display name,
 * a flag and a tax percentage. All four constructors lead into the five-argument array form. The
 * single-code forms wrap the code in a one-element array, and the forms without a tax pass 0.
 */
package com.ralnetia.game.base.model;

import java.util.Arrays;
import java.util.List;

public class MccCountry {

    private final List<Integer> mccList;
    private final String iso2Alpha;
    private final String flag;
    private double taxPercent;
    private String name;

    public MccCountry(int mcc, String iso2Alpha, String name, String flag) {
        this(new Integer[]{mcc}, iso2Alpha, name, flag);
    }

    public MccCountry(int mcc, String iso2Alpha, String name, String flag, double taxPercent) {
        this(new Integer[]{mcc}, iso2Alpha, name, flag, taxPercent);
    }

    public MccCountry(Integer[] mccArray, String iso2Alpha, String name, String flag) {
        this(mccArray, iso2Alpha, name, flag, 0);
    }

    public MccCountry(Integer[] mccArray, String iso2Alpha, String name, String flag, double taxPercent) {
        // Arrays.asList returns a fixed-size list backed by the given array, so add or remove on
        // getMccList throws, and later writes to the array show through.
        this.mccList = Arrays.asList(mccArray);
        this.iso2Alpha = iso2Alpha;
        this.name = name;
        this.flag = flag;
        this.taxPercent = taxPercent;
    }

    public List<Integer> getMccList() {
        return mccList;
    }

    public String getIso2Alpha() {
        return iso2Alpha;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public double getTaxPercent() {
        return taxPercent;
    }
}
