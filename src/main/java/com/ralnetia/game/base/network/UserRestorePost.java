/*
 * Request body that carries only a device id; the create and update bodies extend it.
 */
package com.ralnetia.game.base.network;

import java.io.Serializable;

public class UserRestorePost implements Serializable {

    private String deviceId;

    public UserRestorePost(String deviceId) {
        this.deviceId = deviceId;
    }
}
