/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package com.talvivik.xband.app.exception;

public class YueGanRunTimeException extends RuntimeException {

    public YueGanRunTimeException(String message) {
        super(message);
    }
}
