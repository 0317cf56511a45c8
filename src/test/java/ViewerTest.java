/*
 * Tests Viewer and its OthellierPanel without showing a window. Buttons are worked through the
 * Viewer's methods, the panel's key actions and synthetic mouse events. The results are read from
 * the position, the enabled state of the buttons and pixels painted into an offscreen image. Every
 * test starts from openGame, with WIPEOUT loaded and move 0 shown.
 */
import static com.peldetro.game.OthelloBoardTest.START;
import static com.peldetro.game.OthelloGameTest.MOVE_5;
import static com.peldetro.game.OthelloGameTest.MOVE_8;
import static com.peldetro.game.OthelloGameTest.MOVE_9;
import static com.peldetro.game.OthelloGameTest.WIPEOUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldetro.game.Square;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.junit.Before;
import org.junit.Test;

public class ViewerTest {

    static final int BLACK = 0x000000;
    static final int WHITE = 0xFFFFFF;
    static final int EMPTY = 0x1F7A33;    // caseVide.png
    static final int NOBODY = 0x909090;   // traitNobodyButton.png

    private Viewer viewer;
    private OthellierPanel panel;

    @Before
    public void openGame() {
        // Side X after the 64 squares of START puts black to move, and playMoves(0) keeps the
        // start shown with the whole list ahead.
        viewer = new Viewer(START + " X", Color.white);
        assertTrue(viewer.setListMoves(WIPEOUT));
        viewer.playMoves(0);
        panel = (OthellierPanel) viewer.getComponent(0);
    }

    /** Start, undo, next and end, in the order installButtons adds them. */
    private void assertButtons(boolean start, boolean undo, boolean next, boolean end) {
        boolean[] expected = {start, undo, next, end};
        for (int k = 0; k < 4; k++) {
            assertEquals("button " + k, expected[k], panel.getComponent(k).isEnabled());
        }
    }

    private void press(int button, String key) {
        JComponent component = (JComponent) panel.getComponent(button);
        // The action is fetched from the WHEN_IN_FOCUSED_WINDOW map and called with a null event,
        // so no window or focus is needed. A key with no binding gives a null name and fails here.
        Object name = component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key));
        component.getActionMap().get(name).actionPerformed(null);
    }

    private int pixelOf(String square, int dx, int dy) throws Exception {
        Square s = new Square(square);
        // Cells are 30 pixels square from an origin at (28, 28), with column and row counted from
        // 1. For example, f5 with offset (15, 15) reads pixel (193, 163).
        return pixelAt(28 + (s.getColumn() - 1) * 30 + dx, 28 + (s.getRow() - 1) * 30 + dy);
    }

    private int pixelAt(int x, int y) {
        // The panel is sized and laid out on every call so its children have bounds before
        // painting. The alpha byte is masked off so results compare with the 24-bit constants.
        panel.setSize(300, 350);
        panel.doLayout();
        BufferedImage image = new BufferedImage(300, 350, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        panel.paint(g);
        g.dispose();
        return image.getRGB(x, y) & 0xFFFFFF;
    }

    private void mouse(int button, int id) {
        Component component = panel.getComponent(button);
        // dispatchEvent runs the button's mouse listeners on this thread, so the press takes
        // effect before the caller's next line.
        component.dispatchEvent(new MouseEvent(component, id, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
    }

    private static void waitFor(Viewer viewer, int moveNumber) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, so about five seconds in all. It returns without
        // failing on timeout and leaves the check to the caller.
        for (int k = 0; k < 100 && viewer.getLastMoveNumber() < moveNumber; k++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void buttonsAndKeysStepThroughTheGame() {
        assertEquals(START, viewer.toString());
        assertButtons(false, false, true, true);

        viewer.nextButtonPressed();
        assertEquals(1, viewer.getLastMoveNumber());
        assertButtons(true, true, true, true);

        viewer.endButtonPressed();
        assertEquals(MOVE_9, viewer.toString());
        assertButtons(true, true, false, false);

        viewer.undoButtonPressed();
        assertEquals(MOVE_8, viewer.toString());
        assertButtons(true, true, true, true);

        viewer.startButtonPressed();
        assertEquals(START, viewer.toString());
        assertButtons(false, false, true, true);

        press(2, "RIGHT");
        assertEquals(1, viewer.getLastMoveNumber());
        press(3, "alt RIGHT");
        assertEquals(MOVE_9, viewer.toString());
        press(1, "LEFT");
        assertEquals(MOVE_8, viewer.toString());
        press(0, "alt LEFT");
        assertEquals(START, viewer.toString());
    }

    @Test
    public void heldArrowScrollsUntilReleasedAndStopsAtTheEnd() throws Exception {
        mouse(2, MouseEvent.MOUSE_PRESSED);
        // The thread is read right after the press, which has already played move 1, so the later
        // join waits on the thread this press started.
        ScrollingThread forward = panel.myForwardScrollingThread;
        assertEquals(1, viewer.getLastMoveNumber());
        waitFor(viewer, 3);
        // While the arrow is held in mid-list the turn icon is neutral.
        assertEquals(NOBODY, pixelAt(21 + 17, 274 + 15));
        mouse(2, MouseEvent.MOUSE_RELEASED);
        forward.join(2000);
        assertFalse(forward.isAlive());
        int reached = viewer.getLastMoveNumber();
        // The exact count depends on timing, so only a range is checked. The 600 ms pause then
        // shows that stepping stopped with the release.
        assertTrue(reached >= 3 && reached < 9);
        Thread.sleep(600);
        assertEquals(reached, viewer.getLastMoveNumber());
        // WIPEOUT has no passes, so an even number of moves leaves black to move.
        assertEquals(reached % 2 == 0 ? BLACK : WHITE, pixelAt(21 + 17, 274 + 15));

        viewer.playMoves(7);
        mouse(2, MouseEvent.MOUSE_PRESSED);
        forward = panel.myForwardScrollingThread;
        waitFor(viewer, 9);
        Thread.sleep(600);
        assertEquals(MOVE_9, viewer.toString());
        // Holding the arrow at the end of the list stops the moves, but the thread stays alive
        // until the release.
        assertTrue(forward.isAlive());
        mouse(2, MouseEvent.MOUSE_RELEASED);
        forward.join(2000);
        assertFalse(forward.isAlive());
    }

    @Test
    public void historyClickGoesToTheMovePlayedThere() throws Exception {
        panel.whoseTurnAndHistoryButton.doClick();
        assertTrue(panel.getIsHistoryBeingDisplayed());
        assertButtons(false, false, false, false);

        // g5 was played as move 5, so clicking it goes to MOVE_5. a1 holds no move of the list,
        // and that click ends at MOVE_9.
        viewer.clickOnBoard(new Square("g5"));
        assertEquals(MOVE_5, viewer.toString());
        viewer.clickOnBoard(new Square("a1"));
        assertEquals(MOVE_9, viewer.toString());

        panel.whoseTurnAndHistoryButton.doClick();
        assertFalse(panel.getIsHistoryBeingDisplayed());
    }

    @Test
    public void boardClickCyclesTheLastMoveDisplay() throws Exception {
        viewer.clickOnBoard(new Square("d4"));
        // At move 0 the click leaves the mode at 2. Once a move is shown, successive clicks give
        // 0, 1, then 2.
        assertEquals(2, viewer.getDisplayLastMove());

        viewer.nextButtonPressed();
        for (int expected : new int[] {0, 1, 2}) {
            viewer.clickOnBoard(new Square("d4"));
            assertEquals(expected, viewer.getDisplayLastMove());
        }
    }

    @Test
    public void paintsThePositionShownAndTheHistory() throws Exception {
        viewer.playMoves(5);
        // White to move: the turn icon is white, and the start button is enabled.
        assertEquals(WHITE, pixelAt(21 + 17, 274 + 15));
        assertButtons(true, true, true, true);
        // In MOVE_5, e3 is black, f6 white and c5 empty. g5, black's fifth move, is also read near
        // its corner at (2, 2).
        assertEquals(BLACK, pixelOf("e3", 15, 15));
        assertEquals(WHITE, pixelOf("f6", 15, 15));
        assertEquals(EMPTY, pixelOf("c5", 15, 15));
        assertEquals(BLACK, pixelOf("g5", 2, 2));

        panel.whoseTurnAndHistoryButton.doClick();
        // The start position with every move of the list on it, each in its colour.
        assertEquals(WHITE, pixelOf("d4", 2, 2));
        assertEquals(BLACK, pixelOf("e4", 2, 2));
        assertEquals(BLACK, pixelOf("e6", 2, 2));
        assertEquals(WHITE, pixelOf("f4", 2, 2));
        assertEquals(BLACK, pixelOf("c5", 2, 2));
        assertEquals(EMPTY, pixelOf("a1", 15, 15));
    }
}
