/*
 * Wraps the outcome of a request, built only through two factories: success keeps the data with a
 * null error, and error keeps the throwable with null data. isSuccess tests only the error, so
 * success(null) still counts as success.
 */
package com.ralnetia.game.base.network;

/**
 * The outcome of a request: data on success, the error otherwise.
 */
public class Response<T> {

    private final T data;
    private final Throwable error;

    private Response(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public static <T> Response<T> success(T data) {
        return new Response<>(data, null);
    }

    public static <T> Response<T> error(Throwable error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
