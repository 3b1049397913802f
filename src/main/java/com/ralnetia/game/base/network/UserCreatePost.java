/*
 * Request body for creating a user: the inherited device id plus a username, email and country,
 * all sent as JSON fields.
 */
package com.ralnetia.game.base.network;

public class UserCreatePost extends UserRestorePost {

    private String username;
    private String email;
    private String country;

    public UserCreatePost(String deviceId, String username, String email, String country) {
        super(deviceId);
        this.username = username;
        this.email = email;
        this.country = country;
    }
}
