/*
 * Checked exception; Viewer catches it when a move list names a wrong square.
 */
package com.peldetro.game;

public class IllegalSquareException extends Exception {

    public IllegalSquareException() {}

    public IllegalSquareException(String msg) {
        super(msg);
    }

}
