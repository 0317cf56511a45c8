/**
 *
 *         This Thread helps to scroll in the lists of moves played in the applet when the arrows <<>> are pressed for a long time.
 *
 */
public class ScrollingThread extends Thread {

    private Viewer viewer;
    private int dir;				// -1 to scroll the list backward. 1 to scroll the list forward.
    private boolean shouldContinueScrolling;

    /**
     * Contructor for ScrollingThread
     */
    public ScrollingThread(Viewer viewer, int dir) {
        this.viewer = viewer;
        this.dir = dir;
        shouldContinueScrolling = true;
    }

    /**
     * synchronized method setShouldContinueScrolling(boolean)
     */
    public synchronized void setShouldContinueScrolling(boolean b) {
        shouldContinueScrolling = b;
    }

    /**
     * synchronized method getShouldContinueScrolling()
     */
    public synchronized boolean getShouldContinueScrolling() {
        return shouldContinueScrolling;
    }

    /**
     * Only setShouldContinueScrolling(false) ends the loop; interrupts are swallowed and never
     * stop it.
     */
    public void run() {
        // we wait just a bit between the call to the constructor and the first
        // load, so as to avoid a useless rapid load in case the user only
        // *clicks* on the arrow, and lifts the button immediately
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {}
        // A dir of 0 moves nothing and ends the loop after one pass. Each step goes through
        // synchronized Viewer methods, so it waits for any other synchronized Viewer call.
        while (getShouldContinueScrolling()) {
            if (dir > 0) viewer.nextButtonPressed();
            else if (dir < 0) viewer.undoButtonPressed();
            else setShouldContinueScrolling(false);
            // we execute a "nextButtonPressed" or "undoButtonPressed" every .25 seconds
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {}
        }
    }

}
