/*
 * Holds the opponent's introduction as a hello message supplies it. Name and id are fixed when it
 * is built, while country and equipped item stay null until their setters run.
 */
package com.ralnetia.game.base.model.type;

/**
 * The opponent's introduction: name, id, country and equipped item.
 */
public class Hello {
    private final String name;
    private final String id;
    private String country;
    private String equipped;

    public Hello(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEquipped() {
        return equipped;
    }

    public void setEquipped(String equipped) {
        this.equipped = equipped;
    }
}
