/*
 * Checked exception type, built with or without a detail message.
 */
package com.peldetro.game;

public class IllegalUndoException extends Exception {

    public IllegalUndoException() {}

    public IllegalUndoException(String msg) {
        super(msg);
    }

}
