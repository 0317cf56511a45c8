/*
 * Integer codes for the two disc colors, an empty square and a pass.
 */
package com.peldetro.game;

public interface ConstOthello {
    int BLACK = 0;
    int WHITE = 1;

    int EMPTY = 2;
    int PASS  = -1;
}
