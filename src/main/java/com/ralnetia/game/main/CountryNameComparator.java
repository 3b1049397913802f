package com.ralnetia.game.main;

import com.ralnetia.game.base.model.MccCountry;

import java.util.Comparator;

/**
 * Orders by name with String.compareTo, which is case-sensitive and ignores locale.
 */
final class CountryNameComparator implements Comparator {

    static final Comparator byName = new CountryNameComparator();

    private CountryNameComparator() {}

    @Override
    public final int compare(Object o1, Object o2) {
        MccCountry country1 = (MccCountry) o1;
        MccCountry country2 = (MccCountry) o2;
        return country1.getName().compareTo(country2.getName());
    }
}
