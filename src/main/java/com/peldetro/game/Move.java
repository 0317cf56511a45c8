package com.peldetro.game;

import java.util.Arrays;

/**
 *  A Move contains all lines captured for one move.
 */
public final class Move implements ConstOthello {

    /**
     * Capacity of the flipped array; adding more than this throws ArrayIndexOutOfBoundsException,
     * so callers must stay within it.
     */
    static private final int MAXFLIP = 20;
    private Square squarePlayed;
    private int color;
    private Square[] flipped;
    private int nbrFlipped;    //  number of flipped discs in array "flipped"

    /**
     * Builds a pass: no square, color PASS, no flipped discs.
     */
    public Move() {
        this.flipped = new Square[MAXFLIP];
        nbrFlipped = 0;
        squarePlayed = null;
        color = PASS;

    }

    /**
     * Contructor for Move
     * @param sq Square played
     * @param col Who played this move
     */
    Move(Square sq, int col) {
        this.flipped = new Square[MAXFLIP];
        nbrFlipped = 0;
        squarePlayed = sq;
        color = col;
    }

    /**
     * Replaces square and color but keeps any discs already recorded as flipped.
     */
    synchronized void setSquarePlayed(Square square, int player) {
        squarePlayed = square;
        color = player;
    }

    /**
     * Returns the Square where the move was played
     * @return Square
     */
    public Square getSquarePlayed() {
        return squarePlayed;
    }

    /**
     * Returns the move color (or PASS)
     * @return int
     */
    public int getColor() {
        return color;
    }

    /**
     * Add a disc captured to the move
     * @param sq Square where a disc has been flipped
     */
    public synchronized void addFlipped(Square sq) {
        flipped[nbrFlipped++] = sq;
    }

    /**
     * Returns the number of disc flipped by the move
     * @return int
     */
    public int getNumberOfFlippedDiscs() {
        return nbrFlipped;
    }

    public synchronized Square[] getArrayOfFlippedDiscs() {
        // A copy trimmed to the recorded count, so callers cannot change this move's own array.
        Square [] copy = new Square[nbrFlipped];
        System.arraycopy(flipped, 0, copy, 0, nbrFlipped);
        return copy;
    }

    /**
     * Compares two moves.
     * @param m Move to compare with
     * @return boolean
     */
    public synchronized boolean equals(Move m) {
        // Squares are compared by name, the square played as well as the whole fixed-size array,
        // unused null slots included, so flipped discs must have been added in the same order. A
        // pass has no square and equals only another pass.
        return (String.valueOf(squarePlayed).equals(String.valueOf(m.getSquarePlayed()))
                && color == m.color
                && Arrays.toString(flipped).equals(Arrays.toString(m.flipped)));
    }

    /**
     * Returns a String describing this move: color, square played and flipped discs
     * @return A String describing this move
     */
    public synchronized String toString() {
        // "B", "W", or a space for PASS, followed by the square and the flipped list.
        StringBuffer b = (color == BLACK) ? new StringBuffer("B")
                                          : (color == WHITE) ? new StringBuffer("W") : new StringBuffer(" ");
        try {
            b.append((squarePlayed == null ? "" : squarePlayed.toString()) + " [");
            for(int a = 0; a< nbrFlipped; a++) {
                b.append(flipped[a].toString() + " ");
            }
            b.append("]");
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return b.toString();
    }

}
