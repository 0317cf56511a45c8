/*
 * Checks that Square parses a column letter a to h and a row digit 1 to 8 in either case, prints
 * in lower case, equals the column-and-row form, and refuses names or numbers out of range.
 */
package com.peldetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SquareTest {

    @Test
    public void parsesEitherCaseAndPrintsLowerCase() throws Exception {
        for (String name : new String[] {"f5", "F5"}) {
            Square square = new Square(name);
            assertEquals(6, square.getColumn());
            assertEquals(5, square.getRow());
            assertEquals("f5", square.toString());
            assertTrue(square.equals(new Square(6, 5)));
        }
        assertEquals("a1", new Square(1, 1).toString());
        assertEquals("h8", new Square("H8").toString());
    }

    @Test
    public void wrongColumnOrRowIsRefused() {
        // i is past column h, 9 and 0 are off the rows, f55 has a third character, and f is too
        // short.
        for (String name : new String[] {"i5", "f9", "f0", "f55", "f", ""}) {
            try {
                new Square(name);
                fail(name + " should be refused");
            } catch (IllegalSquareException expected) {
            }
        }
        int[][] pairs = {{0, 5}, {9, 5}, {6, 0}, {6, 9}};
        for (int[] pair : pairs) {
            try {
                new Square(pair[0], pair[1]);
                fail(pair[0] + "," + pair[1] + " should be refused");
            } catch (IllegalSquareException expected) {
            }
        }
    }
}
