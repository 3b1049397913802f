package com.ralnetia.game.base.model;

/**
 * One country's points and place in a ranking; country is the ISO 3166 alpha-2 code.
 */
public class CountryRanking implements PositionInterface {

    private String country;
    private int points;
    private Integer position;

    public String getCountry() {
        return country;
    }

    public int getPoints() {
        return points;
    }

    @Override
    public Integer getPosition() {
        return position;
    }

    @Override
    public void setPosition(Integer position) {
        this.position = position;
    }
}
