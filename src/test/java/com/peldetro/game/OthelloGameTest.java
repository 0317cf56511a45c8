/*
 * Tests OthelloGame, which keeps a list of moves apart from the move it currently shows. Lists are
 * set, extended, cut and refused, and the shown position moves along them by number or one step at
 * a time. WIPEOUT is the shared nine-move list, and MOVE_2, MOVE_5, MOVE_8 and MOVE_9 are the
 * positions after that many of its moves from START; the viewer tests reuse them.
 */
package com.peldetro.game;

import static com.peldetro.game.OthelloBoardTest.EMPTY_ROW;
import static com.peldetro.game.OthelloBoardTest.START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class OthelloGameTest implements ConstOthello {

    /** A game black wins 13-0 in nine moves. */
    public static final String WIPEOUT = "e6f4e3f6g5d6e7f5c5";

    public static final String MOVE_2 = EMPTY_ROW + EMPTY_ROW + EMPTY_ROW
            + "...OOO.." + "...XX..." + "....X..." + EMPTY_ROW + EMPTY_ROW;
    public static final String MOVE_5 = EMPTY_ROW + EMPTY_ROW + "....X..."
            + "...OXX.." + "...XO.X." + "....XO.." + EMPTY_ROW + EMPTY_ROW;
    public static final String MOVE_8 = EMPTY_ROW + EMPTY_ROW + "....X..."
            + "...OXX.." + "...OOOX." + "...OXX.." + "....X..." + EMPTY_ROW;
    public static final String MOVE_9 = EMPTY_ROW + EMPTY_ROW + "....X..."
            + "...XXX.." + "..XXXXX." + "...XXX.." + "....X..." + EMPTY_ROW;

    /**
     * fail throws an AssertionError, which this catch does not take, so a list accepted without
     * error fails the test. A refusal must carry exactly the given message.
     */
    private static void assertRefused(OthelloGame game, String moves, int from, String message) throws Exception {
        try {
            game.addMovesToList(moves, from);
            fail(message);
        } catch (IllegalMoveException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void setListOfMovesReadsEitherCaseAndSkipsSeparators() throws Exception {
        OthelloGame game = new OthelloGame();
        // Upper and lower case are both read, and spaces, commas and hyphens are skipped.
        assertTrue(game.setListOfMoves("E6 f4, e3-F6"));
        assertEquals("e6f4e3f6", game.listOfMovesToString());
        assertEquals(4, game.getNumberOfLastMoveInList());
        // The list is recorded, the board stays where it was.
        assertEquals(START, game.toString());
        assertEquals(0, game.getNumberOfLastMovePlayed());

        // A string of separators alone holds no move, so the call returns false and leaves the
        // previous list in place.
        assertFalse(game.setListOfMoves(" -, "));
        assertEquals("e6f4e3f6", game.listOfMovesToString());
    }

    @Test
    public void addMovesAtTheEndOrFromAMoveNumber() throws Exception {
        OthelloGame game = new OthelloGame();
        game.setListOfMoves("e6f4");
        assertTrue(game.addMovesToList("e3"));
        assertEquals("e6f4e3", game.listOfMovesToString());

        game.goToMove(3);
        // From 2, the list is replaced from move 2 on, so f4 and e3 give way to d6.
        assertTrue(game.addMovesToList("d6", 2));
        assertEquals("e6d6", game.listOfMovesToString());
        assertEquals(2, game.getNumberOfLastMoveInList());
        // Move 2 and later were erased, so the game stands at move 1.
        assertEquals(1, game.getNumberOfLastMovePlayed());
        // After e6 and white's d6, which flips d5, each side has three discs: e4, e5, e6 against
        // d4, d5, d6.
        assertEquals(3, game.getFinalNumberOfBlackDiscs());
        assertEquals(3, game.getFinalNumberOfWhiteDiscs());
    }

    @Test
    public void clearMovesFromErasesAndStepsBack() throws Exception {
        OthelloGame game = new OthelloGame();
        game.setListOfMoves("e6f4e3f6g5");
        game.goToMove(5);
        // Cutting at 3 while at move 5 keeps e6 and f4 and steps the board back to MOVE_2, which
        // is now the end of the list.
        game.clearMovesFrom(3);
        assertEquals("e6f4", game.listOfMovesToString());
        assertEquals(MOVE_2, game.toString());
        assertTrue(game.isEndOfList());

        // 0 and 61 lie outside the move numbers 1 to 60 and are ignored without an exception.
        game.clearMovesFrom(0);
        game.clearMovesFrom(61);
        assertEquals("e6f4", game.listOfMovesToString());
    }

    @Test
    public void completeListAndFinalDiscCounts() throws Exception {
        OthelloGame game = new OthelloGame();
        game.setListOfMoves("e6f4e3f6g5");
        assertFalse(game.isListComplete());
        // The final counts come from the whole list, while the board stays at START, as the later
        // count of 2 black discs shows.
        assertEquals(6, game.getFinalNumberOfBlackDiscs());
        assertEquals(3, game.getFinalNumberOfWhiteDiscs());

        game.setListOfMoves(WIPEOUT);
        assertTrue(game.isListComplete());
        assertEquals(13, game.getFinalNumberOfBlackDiscs());
        assertEquals(0, game.getFinalNumberOfWhiteDiscs());
        assertEquals(2, game.getNumberOfBlackDiscs());

        // A start position where neither side can move is a complete list already.
        assertTrue(new OthelloGame(MOVE_9 + " O").isListComplete());
    }

    @Test
    public void badListsAreRefused() throws Exception {
        OthelloGame game = new OthelloGame();
        StringBuilder tooLong = new StringBuilder();
        for (int k = 0; k < 61; k++) tooLong.append("f5");
        // 61 moves exceed the 60 of a game, and from must lie between 1 and 60.
        assertRefused(game, tooLong.toString(), 1, "Wrong list of moves: too long");
        assertRefused(game, "f5", 0, "Wrong 'from' information.");
        assertRefused(game, "f5", 61, "Wrong 'from' information.");
        assertEquals("", game.listOfMovesToString());

        game.setListOfMoves("e6f4e3");
        game.goToMove(2);
        try {
            // a1 is checked against the position after e6 and refused.
            game.setListOfMoves("e6a1");
            fail("a1 is not a legal move");
        } catch (IllegalMoveException expected) {
        }
        // The refused list leaves the game as it was.
        assertEquals("e6f4e3", game.listOfMovesToString());
        assertEquals(3, game.getNumberOfLastMoveInList());
        assertEquals(2, game.getNumberOfLastMovePlayed());
        assertEquals(MOVE_2, game.toString());
        // The final counts still belong to e6f4e3: e3 flips e4, giving black e3, e4, e5, e6 and d5
        // against white d4 and f4.
        assertEquals(5, game.getFinalNumberOfBlackDiscs());
        assertEquals(2, game.getFinalNumberOfWhiteDiscs());

        game = new OthelloGame();
        game.setListOfMoves(WIPEOUT);
        try {
            game.addMovesToList("a1");
            fail("the list is complete");
        } catch (IllegalMoveException e) {
            assertEquals("List of moves is already complete.", e.getMessage());
        }
    }

    @Test
    public void goToMoveClampsAndReachesEachPositionEveryWay() throws Exception {
        OthelloGame game = new OthelloGame();
        game.setListOfMoves(WIPEOUT);

        // Numbers out of range are clamped to 0 and the list length, and the number reached is
        // returned. At move 9 nobody can move, so the colour is -1.
        assertEquals(9, game.goToMove(99));
        assertEquals(MOVE_9, game.toString());
        assertEquals(-1, game.getColorToMove());
        assertEquals(0, game.goToMove(-3));
        assertEquals(START, game.toString());

        assertEquals(5, game.goToMove(5));
        assertEquals(MOVE_5, game.toString());
        assertEquals(WHITE, game.getColorToMove());

        game.goToMove(9);
        assertEquals(2, game.goToMove(2)); // restarts from the start position
        assertEquals(MOVE_2, game.toString());
        assertEquals(BLACK, game.getColorToMove());

        game.goToMove(9);
        assertEquals(8, game.goToMove(8)); // undoes one move
        assertEquals(MOVE_8, game.toString());
        // MOVE_8 has 7 black and 5 white discs, so undo updates the counts just as playing does.
        assertEquals(7, game.getNumberOfBlackDiscs());
        assertEquals(5, game.getNumberOfWhiteDiscs());
        assertEquals(5, game.goToMove(5)); // undoes three more
        assertEquals(MOVE_5, game.toString());
    }

    @Test
    public void stepsStopAtBothEnds() throws Exception {
        OthelloGame game = new OthelloGame();
        game.setListOfMoves(WIPEOUT);

        // At move 0 there is no previous move and undo returns false. At the end, the next move is
        // null and doNextMove returns false.
        assertFalse(game.undoPreviousMove());
        assertNull(game.getPreviousMove());
        assertEquals("e6", game.getNextMove().getSquarePlayed().toString());
        assertTrue(game.doNextMove());
        assertEquals(1, game.getNumberOfLastMovePlayed());
        assertTrue(game.undoPreviousMove());
        assertEquals(START, game.toString());

        assertEquals(9, game.goToEndOfList());
        assertTrue(game.isEndOfList());
        assertFalse(game.doNextMove());
        assertNull(game.getNextMove());
        assertEquals("c5", game.getPreviousMove().getSquarePlayed().toString());
        assertEquals(MOVE_9, game.toString());
    }

    @Test
    public void realMoveNumbersCountFromSixtyEmpties() throws Exception {
        OthelloGame game = new OthelloGame(MOVE_2 + " X");
        assertEquals(MOVE_2, game.getStartingPosition());
        game.setListOfMoves("e3f6g5");
        // MOVE_2 has 58 empties, so the first listed move is real move 60 - 58 + 1 = 3. Two moves
        // in, the game stands at real move 4.
        assertEquals(3, game.getRealNumberOfFirstMove());
        game.goToMove(2);
        assertEquals(4, game.getRealNumberOfLastMovePlayed());
        // The length is 58, the number of empty squares in MOVE_2.
        assertEquals(58, game.getListOfMoves().length);
        game.goToEndOfList();
        assertEquals(MOVE_5, game.toString());
    }

    @Test
    public void colourToMoveAtEndOfListKeepsThePosition() throws Exception {
        OthelloGame game = new OthelloGame();
        game.setListOfMoves("e6f4e3f6g5");
        // Asking for the colour at the end of the list does not move the shown position, which
        // stays at move 0 here and at move 2 below.
        assertEquals(WHITE, game.getColorToMoveAtEndOfList());
        assertEquals(0, game.getNumberOfLastMovePlayed());

        game.setListOfMoves(WIPEOUT);
        game.goToMove(2);
        assertEquals(-1, game.getColorToMoveAtEndOfList());
        assertEquals(2, game.getNumberOfLastMovePlayed());
        assertEquals(MOVE_2, game.toString());
    }
}
