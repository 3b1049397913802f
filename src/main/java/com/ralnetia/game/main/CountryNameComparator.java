/*
 * Orders countries by name with String.compareTo, so the order is case-sensitive and goes by char
 * values; the one instance is reached through byName.
 */
package com.ralnetia.game.main;

import com.ralnetia.game.base.model.MccCountry;

import java.util.Comparator;

final class CountryNameComparator implements Comparator<MccCountry> {

    static final Comparator<MccCountry> byName = new CountryNameComparator();

    private CountryNameComparator() {}

    @Override
    public final int compare(MccCountry country1, MccCountry country2) {
        return country1.getName().compareTo(country2.getName());
    }
}
