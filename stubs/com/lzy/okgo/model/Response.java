/* Stand-in for OkGo's result model (library not served): the converted body of a reply, or the
 * error that ended the request. */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;

    private Response(T body, Throwable exception) {
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    public T body() {
        return body;
    }
}
