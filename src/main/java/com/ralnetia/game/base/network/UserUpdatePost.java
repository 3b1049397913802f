/*
 * Request body for an update: the inherited device id plus a new email.
 */
package com.ralnetia.game.base.network;

public class UserUpdatePost extends UserRestorePost {

    private String email;

    public UserUpdatePost(String deviceId, String email) {
        super(deviceId);
        this.email = email;
    }
}
