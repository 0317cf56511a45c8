import java.awt.Color;

import javax.swing.JApplet;

/**
 *  OthelloViewer2 allows to display an Othello board and the moves played
 *  in a game.
 */

public class OthelloViewer2 extends JApplet {

    /**
     * Created by getAppletParameters(), so it stays null until init() has run.
     */
    protected Viewer viewer;
    private int playMovesNumber = 0;

    /**
     *  Creation and initialization of the applet
     */
    public void init() {
        // Set before the parameters are read, so getBackground() yields white when no "background"
        // parameter is given.
        setBackground(Color.white);
        // Must run before the viewer is added, because this call is what creates the viewer.
        getAppletParameters();

        getContentPane().add(viewer);
        // Runs after "listMoves" has been loaded, so the count refers to that list; 0 leaves the
        // starting position shown.
        viewer.playMoves(playMovesNumber);

        validate();
        repaint();
    }

    /**
     *  Does nothing.
     */
    public void start() {
    }

    /**
     *  Does nothing.
     */
    public void stop() {
    }

    /**
     * Does nothing.
     */
    public void destroy() {
    }

    /**
     * Gets parameter sent to the applet in the html file
     */
    protected void getAppletParameters() {
        String position = null;
        String listMoves = null;
        String parameter;

        // 64 board characters, then a space and the side to move, the same layout as the
        // "position" parameter.
        String defaultPosition = "...........................OX......XO........................... X";

        if ((position = getParameter("position")) == null) {
            position = defaultPosition;
        }

        // Read before the Viewer is built, since the Viewer takes the background color only at
        // construction.
        if ((parameter = getParameter("background")) != null) {
            try {
                setBackground(Color.decode(parameter));
            } catch (NumberFormatException nfe) {
                // A value that is no numeric color code keeps the white background.
            }
        }

        // All later parameters are passed through the viewer, so it has to exist from here on.
        viewer = new Viewer(position, getBackground());

        if ((listMoves = getParameter("listMoves")) != null) {
            viewer.setListMoves(listMoves);
        }

        if ((parameter = getParameter("Place")) != null) {
            viewer.setPlace(parameter);
        }

        if ((parameter = getParameter("Players")) != null) {
            viewer.setPlayers(parameter);
        }

        if ((parameter = getParameter("BPlayer")) != null) {
            viewer.setNameBlack(parameter);
        }

        if ((parameter = getParameter("WPlayer")) != null) {
            viewer.setNameWhite(parameter);
        }

        if ((parameter = getParameter("playMoves")) != null) {
            try {
                playMovesNumber = Integer.parseInt(parameter);
            } catch (NumberFormatException nfe) {
                // A non-numeric value falls back to the starting position.
                playMovesNumber = 0;
            }
        }

        // Without this parameter the Viewer keeps its own default of 2; a non-numeric value also
        // gives 2.
        if ((parameter = getParameter("displayLastMove")) != null) {
            try {
                viewer.setDisplayLastMove(Integer.parseInt(parameter));
            } catch (NumberFormatException nfe) {
                viewer.setDisplayLastMove(2);
            }
        }

    }

    //----------------------------------------------------------------------
    //
    // JavaScript Interface
    //
    //----------------------------------------------------------------------

    /**
     * Returns the display mode of the last move (0, 1 or 2) in a string.
     * @return A string representing displayLastMove
     */
    public String displayLastMove() {
        // Called from JavaScript, possibly before init(); with no viewer yet these methods answer
        // "" (or "no") instead of throwing.
        if (viewer == null) return "";
        return Integer.toString(viewer.getDisplayLastMove());
    }

    /**
     * Returns a String containing the list of moves.
     *
     * @return A string with the list of moves.
     */
    public String listOfMovesToString() {
        if (viewer == null) return "";
        return viewer.listOfMovesToString();
    }

    /**
     * Returns the number of black discs
     * @return A string representing the number of black discs on the board.
     */
    public String getNumberOfBlackDiscs() {
        if (viewer == null) return "";
        return Integer.toString(viewer.getNumberOfBlackDiscs());
    }

    /**
     * Returns the number of white discs
     * @return A string representing the number of white discs on the board.
     */
    public String getNumberOfWhiteDiscs() {
        if (viewer == null) return "";
        return Integer.toString(viewer.getNumberOfWhiteDiscs());
    }

    /**
     * Returns "yes" when the game is over, "no" otherwise.
     * @return A string saying if the game is over.
     */
    public String isListComplete() {
        if (viewer == null) return "no";
        return viewer.isListComplete() ? "yes" : "no";
    }

    /**
     * Provides information about the parameters that can be used for the applet.
     */
    public String[][] getParameterInfo() {
        return new String[][]{{"background", "Color", "color of background"},
                {"position", "String", "starting position on the board followed by player to move"},
                {"listMoves", "String", "list of playable moves"},
                {"playMoves", "Integer", "number of moves to play at startup"},
                {"Place",     "String",  "Name of the tournament"},
                {"Players",     "String",  "Information about players and score"},
                {"BPlayer",     "String",  "If 'Players' is not used, gives name of black player"},
                {"WPlayer",     "String",  "If 'Players' is not used, gives name of white player"},
                {"displayLastMove",     "0,1 or 2",  "show last move on the board (2=with move number)"}
               };
    }

    /**
     * Gives general information about the applet.
     */
    public String getAppletInfo() {
        return "OthelloViewer 2.2 by Alice Martin, Paul Durand & Claire Petit";
    }

}
