package com.ralnetia.game.base.model;

import java.io.Serializable;

/**
 * A registered player as the server sends it. The hash identifies the player in matches and
 * rankings.
 */
public class User implements Serializable {

    private String username;
    private String email;
    private String country;
    private String hash;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public String getHash() {
        return hash;
    }
}
