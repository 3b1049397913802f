package com.ralnetia.game.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.LiveDataReactiveStreams;
import android.arch.lifecycle.ViewModel;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.network.Response;

/**
 * Holds the form input and the cached requests so they outlive configuration changes.
 */
public class MainViewModel extends ViewModel {

    /**
     * Set by the edit callback just before a request is built. The requests read them only when
     * first created.
     */
    String username;
    String countryCode;
    String email;

    LiveData<Response<User>> userRequest;
    LiveData<Response<User>> loginRequest;
    LiveData<Response<User>> emailRequest;
    /**
     * MainActivity pushes 1 here when the network returns and no user is loaded. Each value starts
     * another load.
     */
    a.b.g.a_2<Long> refreshTrigger = a.b.g.a_2.b();

    static final a.b.n loadUserSource() throws Exception {
        return UserRepository.getInstance().fetchUser();
    }

    /**
     * Built once and cached until the caller sets loginRequest to null. An empty username or
     * country gives an error response with no repository call. Username is checked first.
     */
    final LiveData<Response<User>> loginWithCountry() {
        if (loginRequest == null) {
            a.b.j loginObservable;

            if (username == null || username.isEmpty()) {
                loginObservable = a.b.j.a(Response.error(new IllegalArgumentException("Invalid username")));
            } else {
                if (countryCode == null || countryCode.isEmpty()) {
                    loginObservable = a.b.j.a(Response.error(new IllegalArgumentException("Invalid country")));
                } else {
                    loginObservable = UserRepository.getInstance().createUser(username, countryCode, email)
                            .a((a.b.c.e<User, Response>)Response::success).b(Response::error);
                }
            }
            loginRequest = LiveDataReactiveStreams.fromPublisher(loginObservable.f_());
        }
        return loginRequest;
    }

    /**
     * A null or empty email throws instead of producing an error response. The request is cached
     * like loginRequest.
     */
    final LiveData<Response<User>> requestEmailLogin() {
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("Not allowed email == null");
        }
        if (emailRequest == null) {
            a.b.j emailObservable = UserRepository.getInstance().updateUser(email)
                    .a((a.b.c.e<User, Response>) Response::success).b(Response::error);
            emailRequest = LiveDataReactiveStreams.fromPublisher(emailObservable.f_());
        }
        return emailRequest;
    }

    // Loads the stored user once and again on every refresh trigger.
    final LiveData<Response<User>> createUserRequest() {
        a.b.j storedUser = UserRepository.getInstance().loadUser();
        a.b.c.e resumeFunction = ErrorResumeFunction.INSTANCE;
        a.b.d.b.b_2.a(resumeFunction, "resumeFunctionInCaseOfError is null");
        a.b.c_2 userFlowable = a.b.e.a_2.a(new a.b.d.e.c.f(storedUser, resumeFunction))
                .a((a.b.c.e<User, Response>) Response::success).b(Response::error).f_();
        return LiveDataReactiveStreams.fromPublisher(
                a.b.c_2.a(a.b.c_2.b(Long.valueOf(1L)), refreshTrigger.a(a.b.a_2.c))
                        .a(trigger -> userFlowable, a.b.c_2.a(), a.b.c_2.a()));
    }
}
