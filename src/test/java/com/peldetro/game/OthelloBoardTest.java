/*
 * Tests OthelloBoard on positions given as 64-character strings, read row by row from a1 with X
 * black, O white and . empty, then a space and the side to move. The tests cover legal move lists,
 * flips in every direction, passes and game end, scoring, refused moves, undo, the symbols
 * setBoard accepts and Move equality. Each test builds its own board, so no state is shared.
 */
package com.peldetro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class OthelloBoardTest implements ConstOthello {

    public static final String EMPTY_ROW = "........";
    static final String SEVEN_EMPTY_ROWS = EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW;
    /**
     * START has no side letter. It is what a new board prints: d4 and e5 white, e4 and d5 black.
     */
    public static final String START = EMPTY_ROW + EMPTY_ROW + EMPTY_ROW
            + "...OX..." + "...XO..." + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW;

    /** Black to play d4: seven directions close on a black disc (left over two white discs), the one to the right does not. */
    static final String STAR = EMPTY_ROW
            + ".X.X.X.."
            + "..OOO..."
            + "XOO.O..."
            + "..OOO..."
            + ".X.X.X.."
            + EMPTY_ROW + EMPTY_ROW;

    /**
     * Every white disc around d4 turns black except e4, since f4 beyond it is empty. That makes
     * eight flips: c3, d3, e3, b4, c4, c5, d5 and e5.
     */
    static final String STAR_AFTER_D4 = EMPTY_ROW
            + ".X.X.X.."
            + "..XXX..."
            + "XXXXO..."
            + "..XXX..."
            + ".X.X.X.."
            + EMPTY_ROW + EMPTY_ROW;

    private static Square sq(String name) throws IllegalSquareException {
        return new Square(name);
    }

    private static String names(Square[] squares) {
        StringBuilder b = new StringBuilder();
        for (Square s : squares) b.append(s);
        return b.toString();
    }

    @Test
    public void legalMovesOfTheSideToMove() throws Exception {
        OthelloBoard board = new OthelloBoard();
        assertEquals(START, board.toString());
        assertEquals(BLACK, board.getColorToMove());
        // Legal moves come row by row, and by column within a row: d3, c4, f5, e6 for black, and
        // e3, f4, c5, d6 for white.
        assertEquals("d3c4f5e6", names(board.getLegalMovesList()));
        assertEquals("e3f4c5d6", names(board.getLegalMovesList(WHITE)));
        assertTrue(board.isMoveLegal(sq("f5")));
        assertFalse(board.isMoveLegal(sq("f4")));
        assertFalse(board.isMoveLegal(sq("d4")));
    }

    @Test
    public void playFlipsEveryClosedDirectionAndUpdatesCounts() throws Exception {
        OthelloBoard board = new OthelloBoard();
        board.setBoard(STAR + " X");
        assertEquals(7, board.getNumberOfBlackDiscs());
        assertEquals(9, board.getNumberOfWhiteDiscs());

        Move move = board.playMove(sq("d4"));

        assertEquals(STAR_AFTER_D4, board.toString());
        assertEquals(8, move.getNumberOfFlippedDiscs());
        assertEquals(BLACK, move.getColor());
        // Black gains the eight flipped discs plus d4, so 7 + 8 + 1 = 16. White keeps only e4, and
        // 64 - 17 = 47 squares stay empty.
        assertEquals(16, board.getNumberOfBlackDiscs());
        assertEquals(1, board.getNumberOfWhiteDiscs());
        assertEquals(47, board.getNumberOfEmpties());
        // White can still take d3 from c2, so the turn passes to white.
        assertEquals(WHITE, board.getColorToMove());
        assertEquals(BLACK, board.getColorNotToMove());
    }

    @Test
    public void sideWithoutMoveIsSkippedAndGameEndsWhenNeitherCanMove() throws Exception {
        OthelloBoard board = new OthelloBoard();
        // substring(8) drops one row of the seven, so the string is row 1, six empty rows, then
        // row 8: a1 and a8 black, b1 and b8 white.
        String corners = "XO......" + SEVEN_EMPTY_ROWS.substring(8) + "XO......";
        board.setBoard(corners + " X");
        assertEquals("c1c8", names(board.getLegalMovesList()));

        board.playMove(sq("c1"));
        // After c1, white has no black disc it can flank, so black moves again.
        assertEquals(BLACK, board.getColorToMove());
        assertFalse(board.isGameOver());
        assertTrue(board.hasToPass(WHITE));

        board.playMove(sq("c8"));
        assertEquals(-1, board.getColorToMove());
        assertEquals(-1, board.getColorNotToMove());
        assertTrue(board.isGameOver());
        assertEquals(0, board.getNumberOfWhiteDiscs());
        assertEquals(0, board.getLegalMovesList().length);
        // 6 black discs, 0 white, and the 58 empties go to black.
        assertEquals(64, board.scoreForBlack());
    }

    @Test
    public void scoreGivesEmptiesToTheSideAhead() {
        OthelloBoard board = new OthelloBoard();
        // The start position is 2 to 2 with nobody ahead, so the score is 0.
        assertEquals(0, board.scoreForBlack());
        // Black is behind, so the empties go to white: 1 - (2 + 61) = -62.
        board.setBoard("OOX....." + SEVEN_EMPTY_ROWS + " O");
        // 1 black, 2 white, 61 empties.
        assertEquals(-62, board.scoreForBlack());
    }

    @Test
    public void illegalOrOccupiedSquareIsRefusedAndBoardKept() throws Exception {
        OthelloBoard board = new OthelloBoard();
        // a1 touches no disc, f4 flanks nothing for black, and d4 and e4 are occupied. After each
        // refusal the board, the counts and the side to move must be unchanged.
        for (String name : new String[] {"a1", "f4", "d4", "e4"}) {
            try {
                board.playMove(sq(name));
                fail(name + " should be refused");
            } catch (IllegalMoveException expected) {
            }
            assertEquals(START, board.toString());
            assertEquals(2, board.getNumberOfBlackDiscs());
            assertEquals(2, board.getNumberOfWhiteDiscs());
            assertEquals(60, board.getNumberOfEmpties());
            assertEquals(BLACK, board.getColorToMove());
        }
        try {
            // WHITE + 5 is not a colour value, so even e3, which white may play, is refused.
            board.playMove(sq("e3"), WHITE + 5);
            fail("a colour that is no player should be refused");
        } catch (IllegalMoveException expected) {
        }
    }

    @Test
    public void undoGivesBackBoardCountsAndSideToMove() throws Exception {
        OthelloBoard board = new OthelloBoard();
        board.setBoard(STAR + " X");
        Move move = board.playMove(sq("d4"));

        board.undoMove(move);

        assertEquals(STAR, board.toString());
        assertEquals(7, board.getNumberOfBlackDiscs());
        assertEquals(9, board.getNumberOfWhiteDiscs());
        // 64 - 16 discs gives the 48 empties of STAR. Replaying d4 afterwards shows that undo
        // restored everything playMove reads.
        assertEquals(48, board.getNumberOfEmpties());
        assertEquals(BLACK, board.getColorToMove());
        board.playMove(sq("d4"));
        assertEquals(STAR_AFTER_D4, board.toString());
    }

    @Test
    public void undoOfAMoveNotOnTheBoardIsRefused() throws Exception {
        OthelloBoard board = new OthelloBoard();
        Move move = board.playMove(sq("f5"));
        board.undoMove(move);
        assertEquals(START, board.toString());
        try {
            // Undo checks that the square is occupied. f5 is empty after the first undo, and a
            // pass built by new Move() has no square.
            board.undoMove(move);
            fail("f5 is empty, there is nothing to undo");
        } catch (IllegalUndoException expected) {
        }
        assertEquals(START, board.toString());
        try {
            board.undoMove(new Move());
            fail("a pass has no square to undo");
        } catch (IllegalUndoException expected) {
        }
    }

    @Test
    public void setBoardReadsAllSymbolsAndSkipsASideThatMustPass() {
        OthelloBoard board = new OthelloBoard();
        // White is named to move but has no move; black can take f1 from g1.
        board.setBoard("xo*0bw-." + SEVEN_EMPTY_ROWS.replace('.', '-') + " w");
        assertEquals("XOXOXO.." + SEVEN_EMPTY_ROWS, board.toString());
        assertEquals(3, board.getNumberOfBlackDiscs());
        assertEquals(3, board.getNumberOfWhiteDiscs());
        assertEquals(58, board.getNumberOfEmpties());
        assertEquals(BLACK, board.getColorToMove());

        board.setBoard(STAR + " O");
        assertEquals(WHITE, board.getColorToMove());
    }

    @Test
    public void illFormedStringGivesStartPosition() {
        OthelloBoard board = new OthelloBoard();
        board.setBoard(STAR + " O");
        // Without the side letter the string is refused, and the board resets to START with black
        // to move rather than keeping STAR.
        board.setBoard(STAR);
        assertEquals(START, board.toString());
        assertEquals(BLACK, board.getColorToMove());
        assertEquals(2, board.getNumberOfBlackDiscs());
        assertEquals(2, board.getNumberOfWhiteDiscs());
    }

    @Test
    public void setBlackWhiteAndEmptyChangeSquaresAndCounts() throws Exception {
        OthelloBoard board = new OthelloBoard();
        // setBlack turns white d4 black, setWhite fills a1, and setEmpty clears black e5 and
        // leaves the empty h8 as it is. The result is 3 black, 1 white and 60 empty.
        board.setBlack(sq("d4"));
        board.setWhite(sq("a1"));
        board.setEmpty(sq("e5"));
        board.setEmpty(sq("h8"));
        assertEquals("O......." + EMPTY_ROW + EMPTY_ROW + "...XX..." + "...X...." + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW,
                board.toString());
        assertEquals(3, board.getNumberOfBlackDiscs());
        assertEquals(1, board.getNumberOfWhiteDiscs());
        assertEquals(60, board.getNumberOfEmpties());
        String empties = names(board.getEmptySquaresList());
        assertFalse(empties.contains("a1"));
        assertTrue(empties.contains("e5"));

        // Emptying c4 gives the start position, where c4 is a legal move again.
        board.setBoard(EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + "..OOX..." + "...XO..." + EMPTY_ROW + EMPTY_ROW + EMPTY_ROW + " X");
        board.setEmpty(sq("c4"));
        assertEquals("d3c4f5e6", names(board.getLegalMovesList()));
    }

    @Test
    public void aPassEqualsOnlyAPass() throws Exception {
        Move f5 = new OthelloBoard().playMove(sq("f5"));
        // Equality compares contents: two passes are equal, a pass and a move are not in either
        // order, and f5 played on two separate boards is equal.
        assertFalse(new Move().equals(f5));
        assertFalse(f5.equals(new Move()));
        assertTrue(new Move().equals(new Move()));
        assertTrue(f5.equals(new OthelloBoard().playMove(sq("f5"))));
    }
}
