/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package com.talvivik.xband.app.exception;

public class YueGanException extends Exception {

    public YueGanException(String message) {
        super(message);
    }
}
