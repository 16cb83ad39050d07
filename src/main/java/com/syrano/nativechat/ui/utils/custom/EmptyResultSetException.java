package com.syrano.nativechat.ui.utils.custom;

/**
 * Thrown by the chat database queries when a query that must return a row returns none.
 */
public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
