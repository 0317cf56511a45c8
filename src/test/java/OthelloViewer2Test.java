/*
 * Drives OthelloViewer2 as an applet host would. start() feeds name/value parameters through an
 * AppletStub and calls init(), and each test then reads the resulting Viewer, its OthellierPanel
 * and the string-returning methods. The tests check that parameters reach the game and the panel,
 * the answers before and after init, the handling of a list with an illegal move, and the
 * fallbacks for malformed values.
 */
import static com.peldetro.game.OthelloBoardTest.START;
import static com.peldetro.game.OthelloGameTest.MOVE_5;
import static com.peldetro.game.OthelloGameTest.MOVE_8;
import static com.peldetro.game.OthelloGameTest.WIPEOUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The test plays the host: it hands the page's parameters to the applet and calls init(). */
public class OthelloViewer2Test {

    /**
     * Arguments alternate name, value, so their count must be even; an odd count makes
     * nameValuePairs[k + 1] run past the end of the array.
     */
    private static OthelloViewer2 start(String... nameValuePairs) {
        final Map<String, String> parameters = new HashMap<>();
        for (int k = 0; k < nameValuePairs.length; k += 2) {
            parameters.put(nameValuePairs[k], nameValuePairs[k + 1]);
        }
        OthelloViewer2 applet = new OthelloViewer2();
        // The stub must be set before init(), because Applet.getParameter asks the stub. A name
        // missing from the map comes back null, which is how a test leaves a parameter out.
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return parameters.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) {}
        });
        applet.init();
        return applet;
    }

    @Test
    public void parametersReachTheGameAndTheBoard() {
        // MOVE_5 in lower case with side o checks that case is ignored. It is the position after
        // five moves, so playing three of the four listed moves reaches move 8, MOVE_8, with c5
        // still to come.
        OthelloViewer2 applet = start("position", MOVE_5.toLowerCase() + " o",
                "listMoves", "d6e7f5c5", "playMoves", "3", "displayLastMove", "1",
                "background", "#336699", "Place", "Paris", "Players", "Ann - Bob 13-0",
                "BPlayer", "Ann", "WPlayer", "Bob");
        Viewer viewer = applet.viewer;
        OthellierPanel panel = (OthellierPanel) viewer.getComponent(0);

        assertEquals(MOVE_5, viewer.getStartingPosition());
        assertEquals("d6e7f5c5", viewer.listOfMovesToString());
        assertEquals(MOVE_8, viewer.toString());
        assertEquals(8, viewer.getLastMoveNumber());
        assertEquals(0, viewer.getColorToMove());
        assertEquals(1, viewer.getDisplayLastMove());
        assertEquals(new Color(0x336699), applet.getBackground());
        assertEquals(new Color(0x336699), panel.getBackground());
        assertEquals("Paris", panel.place);
        assertEquals("Ann - Bob 13-0", panel.players);
        assertEquals("Ann", panel.blackPlayer);
        assertEquals("Bob", panel.whitePlayer);
        assertTrue(applet.getContentPane().isAncestorOf(viewer));
    }

    @Test
    public void javaScriptMethodsAnswerFromTheGame() {
        // Before init() there is no game, so each JavaScript method answers an empty string, or no
        // for completeness.
        OthelloViewer2 before = new OthelloViewer2();
        assertEquals("", before.displayLastMove());
        assertEquals("", before.listOfMovesToString());
        assertEquals("", before.getNumberOfBlackDiscs());
        assertEquals("", before.getNumberOfWhiteDiscs());
        assertEquals("no", before.isListComplete());

        OthelloViewer2 finished = start("listMoves", WIPEOUT, "playMoves", "9");
        assertEquals(WIPEOUT, finished.listOfMovesToString());
        assertEquals("13", finished.getNumberOfBlackDiscs());
        assertEquals("0", finished.getNumberOfWhiteDiscs());
        assertEquals("yes", finished.isListComplete());
        // No displayLastMove parameter is given, so 2 is the default, the same answer
        // malformedParametersFallBack gets from the value on.
        assertEquals("2", finished.displayLastMove());

        OthelloViewer2 unfinished = start("listMoves", "e6f4e3f6g5", "playMoves", "2", "displayLastMove", "0");
        // The counts follow the position shown after e6 and f4, which is 3 to 3, not the 6 to 3
        // that the whole list ends with.
        assertEquals("3", unfinished.getNumberOfBlackDiscs());
        assertEquals("3", unfinished.getNumberOfWhiteDiscs());
        assertEquals("no", unfinished.isListComplete());
        assertEquals("0", unfinished.displayLastMove());
    }

    @Test
    public void illegalMoveIsReportedAndLeavesTheStartPosition() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to catch the message. It is put back in finally, so
        // later output goes to the console even if start() throws.
        System.setOut(new PrintStream(printed, true));
        OthelloViewer2 applet;
        try {
            applet = start("listMoves", "e6f4a1", "playMoves", "2");
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("Illegal move in list: e6f4a1"));
        // The whole list is dropped, not just the moves from a1 on, so the board stays at START
        // with nothing before or after it.
        assertEquals("", applet.listOfMovesToString());
        assertEquals(START, applet.viewer.toString());
        assertTrue(applet.viewer.isBeginningOfList());
        assertTrue(applet.viewer.isEndOfList());
    }

    @Test
    public void malformedParametersFallBack() {
        OthelloViewer2 applet = start("position", "not a board X", "listMoves", WIPEOUT,
                "playMoves", "three", "displayLastMove", "on");
        // Each bad value falls back on its own: an unreadable position gives START, a non-numeric
        // playMoves leaves move 0, on gives mode 2, and a missing background gives white.
        assertEquals(START, applet.viewer.getStartingPosition());
        assertEquals(START, applet.viewer.toString());
        assertEquals(0, applet.viewer.getLastMoveNumber());
        assertEquals("2", applet.displayLastMove());
        assertEquals(Color.white, applet.getBackground());
    }
}
