/*
 * Keeps the main screen's state across configuration changes: the name, country and email entered
 * in the dialog, and the three cached LiveData requests. loginWithCountry and requestEmailLogin
 * build their request once and return that same one until a caller sets the field back to null, as
 * EditConfirmCallback does before each submit. createUserRequest turns one initial value and each
 * refreshTrigger emission into a new load of the stored user.
 */
package com.ralnetia.game.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.LiveDataReactiveStreams;
import android.arch.lifecycle.ViewModel;

import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.network.Response;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class MainViewModel extends ViewModel {

    String username;
    String countryCode;
    String email;

    LiveData<Response<User>> userRequest;
    LiveData<Response<User>> loginRequest;
    LiveData<Response<User>> emailRequest;
    PublishSubject<Long> refreshTrigger = PublishSubject.create();

    /**
     * Exposes the repository's restored user as a SingleSource; the throws clause lets it be used
     * where checked exceptions are allowed.
     */
    static final SingleSource<User> loadUserSource() throws Exception {
        return UserRepository.getInstance().restoreUser();
    }

    final LiveData<Response<User>> loginWithCountry() {
        if (loginRequest == null) {
            Single loginObservable;

            // Bad input becomes an error Response at once, without calling the repository, so
            // observers handle it like a failed request. The name is checked before the country:
            // an empty name reports "Invalid username" even if the country is also missing.
            if (username == null || username.isEmpty()) {
                loginObservable = Single.just(Response.error(new IllegalArgumentException("Invalid username")));
            } else {
                if (countryCode == null || countryCode.isEmpty()) {
                    loginObservable = Single.just(Response.error(new IllegalArgumentException("Invalid country")));
                } else {
                    // onErrorReturn turns a failure into an error Response, so the stream ends
                    // with a value instead of an error that LiveDataReactiveStreams would rethrow.
                    loginObservable = UserRepository.getInstance().createUser(username, countryCode, email)
                            .map(Response::success).onErrorReturn(Response::error);
                }
            }
            loginRequest = LiveDataReactiveStreams.fromPublisher(loginObservable.toFlowable());
        }
        return loginRequest;
    }

    final LiveData<Response<User>> requestEmailLogin() {
        // Unlike loginWithCountry, a missing email throws instead of giving an error Response, so
        // callers must set email first.
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("Not allowed email == null");
        }
        if (emailRequest == null) {
            Single emailObservable = UserRepository.getInstance().updateUser(email)
                    .map(Response::success).onErrorReturn(Response::error);
            emailRequest = LiveDataReactiveStreams.fromPublisher(emailObservable.toFlowable());
        }
        return emailRequest;
    }

    // Loads the stored user once and again on every refresh trigger.
    final LiveData<Response<User>> createUserRequest() {
        Single<User> storedUser = UserRepository.getInstance().loadStoredUser();
        Function<Throwable, SingleSource<User>> resumeFunction = RestoreUserFunction.INSTANCE;
        // When loading the stored user fails, RestoreUserFunction supplies the source to try next,
        // and any failure left after that becomes an error Response.
        Flowable userFlowable = storedUser.onErrorResumeNext(resumeFunction)
                .map(Response::success).onErrorReturn(Response::error).toFlowable();
        // just(1L) starts the first load as soon as the LiveData is observed. BUFFER keeps trigger
        // values that arrive before downstream has asked for them.
        return LiveDataReactiveStreams.fromPublisher(
                Flowable.merge(Flowable.just(1L), refreshTrigger.toFlowable(BackpressureStrategy.BUFFER))
                        .flatMap(new ViewModelFunction(userFlowable)));
    }
}
