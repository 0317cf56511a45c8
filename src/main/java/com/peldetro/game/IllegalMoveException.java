/*
 * Checked exception; Viewer catches it when a move list contains an illegal move.
 */
package com.peldetro.game;

public class IllegalMoveException extends Exception {

    public IllegalMoveException() {}

    public IllegalMoveException(String msg) {
        super(msg);
    }

}
