/*
 * A failure's code and message, sent to the listener as "code" and "message".
 */
package com.sy.core.entity;

public class ErrorResult {
    public final int code;
    public final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
