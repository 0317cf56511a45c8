import com.peldetro.game.ConstOthello;
import com.peldetro.game.IllegalMoveException;
import com.peldetro.game.IllegalSquareException;
import com.peldetro.game.Move;
import com.peldetro.game.OthelloGame;
import com.peldetro.game.Square;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

/**
 *  This class handles a OthelloGame//OthellierPanel pair. It passes informations
 *  between them, and handles all button pressed.
 *
 */

public class Viewer extends JPanel implements ConstOthello {

    protected OthelloGame othellier;
    private OthellierPanel myOthellierPanel;
    private String hostOSName = "";

    /**
     * Stored as given; clickOnBoard cycles it 0, 1, 2 and back to 0.
     */
    private int displayLastMove = 2;    // 0 to 2 [off, on, numbered]

    /**
     * Contructor for Viewer
     */
    public Viewer(String position, Color bgcol) {

        setHostOSName();
        setBackground(bgcol);
        setLayout(new BorderLayout());


        othellier = new OthelloGame(position);
        myOthellierPanel = new OthellierPanel(this);
        add(myOthellierPanel);
    }

    /**
     * Gets the OS Name of the system on which the applet is running.
     */
    protected void setHostOSName() {
        try {
            // Under an applet security manager this read may throw SecurityException; the name
            // then stays empty.
            hostOSName = System.getProperty("os.name");
        } catch (Exception e) {
            hostOSName = "";
        }
    }

    /**
     * Returns the OS Name of the system on which the applet is running.
     *
     * @return The operating system name.
     */
    protected String getHostOSName() {
        return hostOSName;
    }

    /**
     * Gets the number of black discs on the board currently displayed.
     * @return The number of black discs on the board.
     */
    protected synchronized int getNumberOfBlackDiscs() {
        return othellier.getNumberOfBlackDiscs();
    }

    /**
     * Gets the number of white discs on the board currently displayed.
     * @return The number of white discs on the board.
     */
    protected synchronized int getNumberOfWhiteDiscs() {
        return othellier.getNumberOfWhiteDiscs();
    }

    /**
     * Gets the final number of black discs on the board for the list of moves entered.
     * @return The final number of black discs on the board.
     */
    protected synchronized int getFinalNumberOfBlackDiscs() {
        return othellier.getFinalNumberOfBlackDiscs();
    }

    /**
     * Gets the final number of white discs on the board for the list of moves entered.
     * @return The final number of white discs on the board.
     */
    protected synchronized int getFinalNumberOfWhiteDiscs() {
        return othellier.getFinalNumberOfWhiteDiscs();
    }


    /**
     * Sets the parameter describing whether the last move should be highlighted (and numbered)
     *
     * @param m	flag
     */
    protected synchronized void setDisplayLastMove(int m) {
        displayLastMove = m;
    }


    /**
     * Gets the parameter describing whether the last move should be highlighted (and numbered)
     *
     * @return int
     */
    protected synchronized int getDisplayLastMove() {
        return displayLastMove;
    }

    /**
     * Sets the string containing the list of moves
     * @param lmoves String containing the list of moves
     * @return false if the list could not be set
     */
    protected synchronized boolean setListMoves(String lmoves) {
        boolean result = true;
        try {
            // Any failure, whether a false return or an exception, is logged to the console and
            // turned into false; nothing reaches the caller.
            if (!othellier.setListOfMoves(lmoves)) result = false;
        } catch (IllegalMoveException j) {
            System.out.println("Illegal move in list: " + lmoves);
            result = false;
        } catch (IllegalSquareException j) {
            System.out.println("Wrong square in list: " + lmoves);
            result = false;
        } catch (Exception ue) {
            ue.printStackTrace();
            othellier.printInfo();
            result = false;
        }
        return result;
    }

    /**
     * Plays the moves from the applet start-up.
     * @param moveNumber  Number  of moves to be played at start-up
     */
    protected synchronized void playMoves(int moveNumber) {
        othellier.goToMove(moveNumber);
        myOthellierPanel.updateDisplay();
    }

    /**
     * Returns the list of moves in string format
     * @return	A string containing the list of moves
     */
    protected synchronized String listOfMovesToString() {
        return othellier.listOfMovesToString();
    }

    /**
     * Returns the list of moves in an array form
     * @return An array containing the list of moves
     */
    protected synchronized Move[] getListOfMoves() {
        return othellier.getListOfMoves();
    }

    /**
     *  Tells whether the currently displayed move is the end of the list of moves.
     */
    protected boolean isEndOfList() {
        return othellier.isEndOfList();
    }

    /**
     * Tells whether the currently displayed position is the start of the list
     * (no move can be undone).
     */
    protected boolean isBeginningOfList() {
        return !othellier.canUndoOneMove();
    }

    /**
     * Indicates if the game is over or not.
     *
     * @return	if the game is over.
     */
    protected boolean isListComplete() {
        return othellier.isListComplete();
    }

    /**
     * Returns current board and color to move.
     * @return A string representing current board and color to move
     */
    public String toString() {
        return othellier.toString();
    }

    /**
     * Returns current color to move.
     * @return BLACK or WHITE            */
    protected int getColorToMove() {
        return othellier.getColorToMove();
    }

    /**
     * Gets the starting position of the board, which is also the last point that the user
     * can access with the "<" and "<<" buttons
     */
    protected String getStartingPosition() {
        return othellier.getStartingPosition();
    }

    /**
     * Gets the square where was last played the move currently displayed.
     */
    protected Square getLastMove() {
        Move move = othellier.getPreviousMove();
        // Null when there is no previous move, i.e. at the starting position.
        return (move != null) ? move.getSquarePlayed() : null;
    }

    /**
     * Tells if the last move was played by Black or White
     */
    protected int whoPlayedLastMove() {
        return othellier.getPreviousMove().getColor();
    }

    /**
     * Tells the "real" number of the last move played (not the index in the array of moves)
     */
    protected int getLastMoveNumber() {
        return othellier.getRealNumberOfLastMovePlayed();
    }

    /*
     * Tells the "real" number of the first move played (not the index in the array of moves)
     */
    protected int getRealNumberOfFirstMove() {
        return othellier.getRealNumberOfFirstMove();
    }

    /**
     * Resets the board to its starting position. Calls the updateDisplay() function from
     * the myOthellierPanel attribute of the Viewer class.
     */
    protected synchronized void startButtonPressed() {
        othellier.goToMove(0);
        myOthellierPanel.updateDisplay();
    }

    /**
     * Goes to the previous move and updates the display.
     */
    protected synchronized void undoButtonPressed() {
        try {
            // The display is refreshed only when a move was actually undone; exceptions are
            // printed, not propagated, so a held scroll arrow keeps running.
            if (othellier.undoPreviousMove()) {
                myOthellierPanel.updateDisplay();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Goes to the move after the current one and updates the display.
     */
    protected synchronized void nextButtonPressed() {
        // Only a move that was actually played triggers a refresh.
        if (othellier.doNextMove()) {
            myOthellierPanel.updateDisplay();
        }
    }

    /**
     *  Goes to the end of the list of moves and calls the updateDisplay() function from
     *  the myOthellierPanel attribute of the Viewer class.
     */
    protected synchronized void endButtonPressed() {
        othellier.goToEndOfList();
        myOthellierPanel.updateDisplay();
    }

    /**
     * When the history is displayed, goes to the "xth" pos in the list of moves, where x is
     * the number of the selected disc; otherwise cycles the display mode of the last move.
     */
    protected synchronized void clickOnBoard(Square square) {

        if (myOthellierPanel.getIsHistoryBeingDisplayed()) {
            Move[] listOfMoves = getListOfMoves();
            // The array may end in unused null slots; the scan stops at the first one, and the
            // first matching square wins.
            for(int k = 0; k < listOfMoves.length && listOfMoves[k] != null; k++) {
                if (listOfMoves[k].getSquarePlayed().equals(square)) {
                    // Entry k is move k+1, so showing the position after it means playing k+1
                    // moves; e.g. the first move's square (k = 0) goes to move 1.
                    othellier.goToMove(k+1);
                    myOthellierPanel.updateDisplay();
                    return;
                }
            }
            // the move could not be found in the list, go to the end
            endButtonPressed();
            return;
        } else if (!isBeginningOfList()) {
            // Cycles the mode: 2 becomes 0, 0 becomes 1, 1 becomes 2.
            setDisplayLastMove((getDisplayLastMove()+1)%3);
            myOthellierPanel.updateDisplay();
        }
    }

    /**
     * Sets the name of the place where was played the game
     */
    protected synchronized void setPlace(String p) {
        myOthellierPanel.setPlace(p);
    }


    /**
     * Sets the description of the game  (usually Black name - White name result)
     */
    protected synchronized void setPlayers(String p) {
        myOthellierPanel.setPlayers(p);
    }

    /**
     * Sets the name of the black player
     */
    protected synchronized void setNameBlack(String p) {
        myOthellierPanel.setBlackPlayer(p);
    }

    /**
     * Sets the name of the white player
     */
    protected synchronized void setNameWhite(String p) {
        myOthellierPanel.setWhitePlayer(p);
    }

}
