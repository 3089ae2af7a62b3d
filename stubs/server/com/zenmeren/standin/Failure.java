/*
 * Backend stand-in (test code, not the product's server): thrown by a handler (or by Call's
 * lookups) to answer at once with the reply it carries.
 */
package com.zenmeren.standin;

public class Failure extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final transient Reply reply;

    public Failure(Reply reply) {
        super(reply.body() != null ? String.valueOf(reply.body().get("message")) : "failure", null, false, false);
        this.reply = reply;
    }

    /** success false with this message. */
    public static Failure fail(String message) {
        return new Failure(Reply.fail(message));
    }

    /** success false, logout true. */
    public static Failure logout(String message) {
        return new Failure(Reply.logout(message));
    }
}
