package com.ralnetia.game.main;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.network.Network;
import com.ralnetia.game.base.network.UserCreatePost;
import com.ralnetia.game.base.network.UserRestorePost;
import com.ralnetia.game.base.network.UserUpdatePost;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.DeviceInfo;

final class UserRepository {

    private static final UserRepository INSTANCE = new UserRepository();

    static UserRepository getInstance() {
        return INSTANCE;
    }

    private UserRepository() {
    }

    /**
     * Restores the user tied to this device id. A reply whose b is null becomes an
     * IllegalArgumentException error.
     */
    static a.b.j<User> restoreUser2() {
        UserRestorePost post = new UserRestorePost(DeviceInfo.deviceId);
        return Network.getUiClient().restoreUser(post)
                .a(response -> {
                    // Turning a missing body into an error keeps null from reaching the storage
                    // step below.
                    if (response.b == null) {
                        throw a.b.d.j.e.a(new IllegalArgumentException());
                    }
                    return (User) response.b;
                })
                // save user to storage if no exception is thrown
                .a((a.b.c.d<User>) AppPreferences::setUser)
                .a(a.b.f.a_2.b());
    }

    /**
     * Same flow as restoreUser2, but it creates the user from the given id, nick and country along
     * with the device id.
     */
    static a.b.j<User> createUser2(String id, String nick, String country) {
        UserCreatePost post = new UserCreatePost(DeviceInfo.deviceId, id, country, nick);
        return Network.getUiClient().createUser(post)
                .a(response -> {
                    if (response.b == null) {
                        throw a.b.d.j.e.a(new IllegalArgumentException());
                    }
                    return (User) response.b;
                })
                // save user to storage if no exception is thrown
                .a((a.b.c.d<User>) AppPreferences::setUser)
                .a(a.b.f.a_2.b());
    }

    /**
     * Sends only the device id and the new player name. The reply is stored as the current user.
     */
    static a.b.j<User> updateUser2(String playerName) {
        UserUpdatePost post = new UserUpdatePost(DeviceInfo.deviceId, playerName);
        return Network.getUiClient().updateUser(post)
                // save user to storage if no exception is thrown
                .a((a.b.c.d<User>) AppPreferences::setUser)
                .a(a.b.f.a_2.b());
    }

    /**
     * Emits the user saved in AppPreferences, or an IllegalArgumentException when none is stored.
     * Callers therefore treat "no user" as an error, not as null.
     */
    static a.b.j<User> loadStoredUser() {
        return a.b.j.a((a.b.m<User>) emitter -> {
            User user = AppPreferences.getUser();
            if (user != null) {
                emitter.a(user);
            } else {
                emitter.a(new IllegalArgumentException("No user in preferences"));
            }
        }).a(a.b.f.a_2.b());
    }
}
