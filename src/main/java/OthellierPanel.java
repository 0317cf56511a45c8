import com.peldetro.game.ConstOthello;
import com.peldetro.game.Move;
import com.peldetro.game.Square;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * The GUI panel for displaying the board itself
 * @invariant gui != null
 */
public class OthellierPanel extends JPanel implements ConstOthello {
	
	/** The parent GUI, which will be notified of selected squares and can control buttons */
	Viewer gui;
	/** Whether history is currently being displayed in place of the on-board state */
	boolean isHistoryBeingDisplayed = false;

	/** Constants to set the layout of the board panel */
	final static int OFFSET = 11; // distance between the label of a row or column and that row or column cell
	final static int BORDER = 17; // thickness of the border
	final static int SQUARE_SIZE = 30; // size of a cell
	/**
	 * Width used to centre the name lines. Text wider than width - OFFSET (285 px) is redrawn at
	 * 10 pt.
	 */
	final static int width = 296;

	/**
	 * An empty string means "not set". drawBoardOutline calls equals on these fields, so none of
	 * them may be null.
	 */
	protected String place = "";
	protected String players = "";
	protected String blackPlayer = "";
	protected String whitePlayer = "";

	/** the images used to paint the panel */
	private Image imageCaseVide; // blank cell
	private Image imagePionNoir; // black disc
	private Image imagePionNoirMarque; // marked (last move) black disc
	private Image imagePionBlanc; // white disc
	private Image imagePionBlancMarque; // marked (last move) white disc
	private Image imagePlateau_top; // top border image
	private Image imagePlateau_right; // right border image
	private Image imagePlateau_bottom; // bottom border image
	private Image imagePlateau_left; // left border image
	private Image imagePlateau_names;
	private Image imagePionCarreCentral;
	private Image imageRotationAbsente;

	private BoardButton startButton;
	private BoardButton undoButton;
	private BoardButton nextButton;
	private BoardButton endButton;
	FlipFlopButton whoseTurnAndHistoryButton;
	
	/**
	 * Non-null only while the next/undo button is held down. While either is set in mid-list,
	 * updateButtons shows the neutral turn icon.
	 */
	ScrollingThread myForwardScrollingThread = null;
	ScrollingThread myBackwardScrollingThread = null;

	public OthellierPanel(Viewer gameDisplay) {		
		setBackground(gameDisplay.getBackground());
		setOpaque(true);
		this.gui = gameDisplay;
		// 296 px of board plus the names strip drawn at y = 310.
		setPreferredSize(new Dimension(300, 350));
		// Null layout: every child positions itself through setBounds.
		setLayout(null);
		loadImages();
		installButtons();
		installListener();
	}
	
	public boolean getIsHistoryBeingDisplayed() {
		return isHistoryBeingDisplayed;
	}
	
	public void setPlace(String place) {
		this.place = place;
	}
	
	public void setPlayers(String players) {
		this.players = players;
	}
	
	public void setBlackPlayer(String blackPlayer) {
		this.blackPlayer = blackPlayer;
	}
	
	public void setWhitePlayer(String whitePlayer) {
		this.whitePlayer = whitePlayer;
	}

	/** Install a listener for mouse clicks on the game board, notify the parent Viewer of the square the mouse was clicked on,
	 * and stop displaying history if it's currently being displayed */
	private void installListener() {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				
				// BORDER + OFFSET = 28, minus 1. For example, a click at x = 60 gives pos_x = 31,
				// and 31 / 30 + 1 = column 2.
				int pos_x = e.getX()-(BORDER+OFFSET)-1;
				int pos_y = e.getY()-(BORDER+OFFSET)-1;

				// Clicks right of or below the grid are not filtered here; any exception thrown
				// while building the Square drops the click instead.
				if (pos_x <= 0 || pos_y <= 0) return; // clicked on an label or the image boundaries
				Square targetSquare;
				try {
					targetSquare = new Square((pos_x/SQUARE_SIZE)+1,(pos_y/SQUARE_SIZE)+1);
				}
				catch(Exception ex) {return;}

				gui.clickOnBoard(targetSquare);
				// The board click is handled first. doClick then untoggles the button, and its
				// action listener clears history mode and redraws.
				if (isHistoryBeingDisplayed) whoseTurnAndHistoryButton.doClick();
			}
		});	 
	}

	/** Call the button installers: start, undo, next, end, and whose-turn/history */
	private void installButtons() {
		installStartButton();
		installUndoButton();
		installNextButton();
		installEndButton();
		installWhoseTurnAndHistoryButton();
	}

	/** Install the start-button, along with its event handlers */
	private void installStartButton() {
		startButton = new BoardButton("bigLeftArrow", 62, 270);
		add(startButton);
		// The focused-button SPACE binding is overridden so the spacebar never fires it.
		startButton.getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "none"); // disable spacebar press
		StartAction startKey = new StartAction(this);
		startButton.setToolTipText("Start (alt-left key)");
		// WHEN_IN_FOCUSED_WINDOW lets the shortcut work wherever focus is in the window.
		startButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("alt LEFT"), "start");
		startButton.getActionMap().put("start", startKey);
		// The same action serves both the key and the click.
		startButton.addActionListener(startKey);
	}

	/** Install the undo-button, along with its event handlers */
	private void installUndoButton() {
		undoButton = new BoardButton("leftArrow", 105, 270);
		add(undoButton);
		undoButton.getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "none"); // disable spacebar press
		undoButton.setToolTipText("Undo (left key)");
		undoButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("LEFT"), "undo");
		// Only the key uses the action. Mouse presses go through mousePressed, which steps once at
		// once and then lets a ScrollingThread (-1) repeat until release. No ActionListener is
		// added, so a click never steps twice.
		undoButton.getActionMap().put("undo", new UndoAction(this));
		undoButton.addMouseListener(new MouseListener() {
			@Override
			public void mousePressed(MouseEvent me) {
				if (!isHistoryBeingDisplayed)
					if (!gui.isBeginningOfList()) {
						gui.undoButtonPressed();
						myBackwardScrollingThread = new ScrollingThread(gui, -1);
						myBackwardScrollingThread.start();
					}
			}

			@Override
			public void mouseReleased(MouseEvent me) {
				// Null when the press started no thread, in history mode or at the start of the
				// list.
				if (myBackwardScrollingThread != null) {
					myBackwardScrollingThread.setShouldContinueScrolling(false);
					myBackwardScrollingThread = null;
					// Redraw so the buttons and the turn icon leave the scrolling state.
					updateDisplay();
				}
			}

			@Override public void mouseEntered(MouseEvent me) {}
			@Override public void mouseExited(MouseEvent me) {}
			@Override public void mouseClicked(MouseEvent me) {}
		});	   
	}

	/** Install the next-button, along with its event handlers */
	private void installNextButton() {
		nextButton = new BoardButton("rightArrow", 152, 270);
		add(nextButton);
		nextButton.getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "none"); // disable spacebar press
		nextButton.setToolTipText("Next (right key)");
		nextButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("RIGHT"), "next");
		// Mirrors the undo button, scrolling forward (+1) and stopping at the end of the list.
		nextButton.getActionMap().put("next", new NextAction(this));
		nextButton.addMouseListener(new MouseListener() {
			@Override
			public void mousePressed(MouseEvent me) {
				if (!isHistoryBeingDisplayed)
					if (!gui.isEndOfList()) {
						gui.nextButtonPressed();
						myForwardScrollingThread = new ScrollingThread(gui, 1);
						myForwardScrollingThread.start();
					}
			}

			@Override
			public void mouseReleased(MouseEvent me) {
				if (myForwardScrollingThread != null) {
					myForwardScrollingThread.setShouldContinueScrolling(false);
					myForwardScrollingThread = null;
					updateDisplay();
				}
			}

			@Override public void mouseEntered(MouseEvent me) {}
			@Override public void mouseExited(MouseEvent me) {}
			@Override public void mouseClicked(MouseEvent me) {}
		});	   
	}

	/** Install the end-button, along with its event handlers */
	private void installEndButton() {
		endButton = new BoardButton("bigRightArrow", 195, 270);
		add(endButton);
		endButton.getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "none"); // disable spacebar press
		EndAction endKey = new EndAction(this);
		endButton.setToolTipText("End (alt-right key)");
		endButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("alt RIGHT"), "end");
		endButton.getActionMap().put("end", endKey);
		endButton.addActionListener(endKey);
	}

	/** Install the history & whose-turn button, along with its event handlers */
	private void installWhoseTurnAndHistoryButton() {
		// The toggle's selected state is history mode; the icon starts as black to move.
		whoseTurnAndHistoryButton = new FlipFlopButton("traitNoirButton", 21, 274);
		add(whoseTurnAndHistoryButton);
		whoseTurnAndHistoryButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				if (whoseTurnAndHistoryButton.isSelected()) 
					isHistoryBeingDisplayed = true;
				else
					isHistoryBeingDisplayed = false;
				updateDisplay();
			}
			
		});
	}

	/** Loads the image resources located next to this class; exits if one of them fails to load */
	private void loadImages() {
		Toolkit kit = Toolkit.getDefaultToolkit(); // Grabbing the images from file as resources
		// Images are tracked under IDs 0 to 11. The wait loop below assumes these IDs are
		// contiguous.
		MediaTracker tracker = new MediaTracker(this);

		imageCaseVide = kit.getImage(getClass().getResource("caseVide.png"));
		tracker.addImage(imageCaseVide,0);

		imagePionNoir = kit.getImage(getClass().getResource("pionNoir.png"));
		tracker.addImage(imagePionNoir,1);

		imagePionNoirMarque = kit.getImage(getClass().getResource("pionNoirMarque.png"));
		tracker.addImage(imagePionNoirMarque,2);

		imagePionBlanc = kit.getImage(getClass().getResource("pionBlanc.png"));
		tracker.addImage(imagePionBlanc,3);

		imagePionBlancMarque = kit.getImage(getClass().getResource("pionBlancMarque.png"));
		tracker.addImage(imagePionBlancMarque,4);

		imagePlateau_top = kit.getImage(getClass().getResource("plateau_top.png"));
		tracker.addImage(imagePlateau_top,5);

		imagePlateau_right = kit.getImage(getClass().getResource("plateau_right.png"));
		tracker.addImage(imagePlateau_right,6);

		imagePlateau_bottom = kit.getImage(getClass().getResource("plateau_bottom.png"));
		tracker.addImage(imagePlateau_bottom,7);

		imagePlateau_left = kit.getImage(getClass().getResource("plateau_left.png"));
		tracker.addImage(imagePlateau_left,8);

		imagePionCarreCentral = kit.getImage(getClass().getResource("cornerSweet16.png"));
		tracker.addImage(imagePionCarreCentral,9);

		imageRotationAbsente = kit.getImage(getClass().getResource("boutonRotation-absent.png"));
		tracker.addImage(imageRotationAbsente,10);

		imagePlateau_names = kit.getImage(getClass().getResource("plateau_names.png"));
		tracker.addImage(imagePlateau_names,11);

		// The bound 12 must equal the number of images added above.
		for (int i = 0; i < 12; i++) {
			try {
				tracker.waitForID(i);
			} catch (InterruptedException e){}
			// Any image that fails to load ends the process with status 1. An interrupted wait is
			// ignored, but the error check still runs.
			if (tracker.isErrorID(i)) System.exit(1);
		}
	}

	/** Update display with repaint and enable/disable or change color of relevant buttons and active moving icon */
	public synchronized void updateDisplay() {
		updateButtons();
		repaint();
	}

	/** Enable/disable relevant buttons */
	private synchronized void updateButtons(){
		// All four buttons are disabled in history mode. Otherwise, start and undo are disabled at
		// the beginning of the list, and next and end at its end.
		this.startButton.setEnabled(!gui.isBeginningOfList() && !isHistoryBeingDisplayed);
		this.undoButton.setEnabled(!gui.isBeginningOfList() && !isHistoryBeingDisplayed);
		this.nextButton.setEnabled(!gui.isEndOfList() && !isHistoryBeingDisplayed);
		this.endButton.setEnabled(!gui.isEndOfList() && !isHistoryBeingDisplayed);
		
		// Shows the neutral icon only while scrolling in mid-list; at either end or when idle it
		// shows whose turn it is.
		if ((myBackwardScrollingThread == null && myForwardScrollingThread == null) || gui.isBeginningOfList() || gui.isEndOfList()) ChooseWhichToMoveButton();
		else drawToMoveButton("traitNobodyButton");
	}

	/** Paints the current board on the JPanel in the current color scheme 
	 * @invariant G != null */
	public synchronized void paintComponent(Graphics G) {
		super.paintComponent(G);

		drawBoardOutline(G);
		if (isHistoryBeingDisplayed) paintHistory(G);
		else paintCurrentPosition(G);
	}

	/**
	 * Assembles the history display, the evolution of the position with numbers
	 * @invariant G != null */
	public synchronized void paintHistory(Graphics G) {
		// History starts from the starting position, and each listed move is drawn over it with
		// its number.
		drawBoardPosition(G, gui.getStartingPosition(), null, false); // Call board contents painter in the history-mode, i.e. without the last move ring
		drawLittleInsideDiscs(G);

		Move[] myMoveList = gui.getListOfMoves();

		// Null entries are skipped. The number is offset by getRealNumberOfFirstMove; for example,
		// if that is 1, entry 0 is labelled "1".
		for (int i = 0; i < myMoveList.length; i++) {
			if (myMoveList[i] != null) {
				Square target = myMoveList[i].getSquarePlayed();
				int color = myMoveList[i].getColor();
				Color discColor;
				Color numberColor;
				
				// Color 0 is black and 1 is white. The number is drawn in the opposite colour for
				// contrast. Any other value draws an empty cell with no number.
				if (color == BLACK) {
					discColor = Color.BLACK;
					numberColor = Color.WHITE;
				} else if (color == WHITE) { 
					discColor = Color.WHITE;
					numberColor = Color.BLACK;
				} else {
					discColor = null;
					numberColor = null;
				}
				// Squares are 1-based, while drawDisc takes 0-based rows and columns.
				drawDisc(G, target.getRow()-1, target.getColumn()-1, discColor, false); // Call disc painter in the history-mode, i.e. without the highlight
				drawMoveNumberOnDisc(G, target.getRow()-1, target.getColumn()-1, i + gui.getRealNumberOfFirstMove(), numberColor); // Add the move number to the disc
		 	}
		}
	}

	/**
	 * Assembles the current position display just at the end of the play/replay process
	 * @invariant G != null */
	public synchronized void paintCurrentPosition(Graphics G) {
		// getDisplayLastMove 1 marks the last move with the highlighted image, 2 writes its number
		// instead, and any other value shows neither.
		drawBoardPosition(G, gui.toString(), gui.getLastMove(), gui.getDisplayLastMove() == 1); // Call board contents painter, highlighting the last move if appropriated
		drawLittleInsideDiscs(G);
		if (gui.getDisplayLastMove() == 2) {
			Square targetSquare = gui.getLastMove();
			if (!gui.isBeginningOfList() && targetSquare != null) {
				// Player 0 (black) gets a white number; anyone else gets a black one.
				Color color = (gui.whoPlayedLastMove() == BLACK ? Color.WHITE : Color.BLACK);
				drawMoveNumberOnDisc(G, targetSquare.getRow()-1, targetSquare.getColumn()-1, gui.getLastMoveNumber(), color);
			}		
		}
		// Resets the colour that drawMoveNumberOnDisc may have changed.
		G.setColor(getForeground());
	}

	/**
	 * Assembles the display of the position from a board string ('X' black, 'O' white, anything else empty)
	 * @invariant G != null */
	private synchronized void drawBoardPosition(Graphics G, String boardConfiguration, Square lastMoveSquare, boolean isLastMoveHighlighted) {
		char[] characterConfiguration = boardConfiguration.toCharArray();
		int lastMoveIndex = -1;
		// Row-major index: row 3, column 4 gives (2 * 8) + 3 = 19, matching i / 8 and i % 8 below.
		if (lastMoveSquare != null) lastMoveIndex = ((lastMoveSquare.getRow()-1) * 8) + lastMoveSquare.getColumn() - 1;
		for (int i = 0; i < characterConfiguration.length; i++) {
			Color curColor;
			switch (characterConfiguration[i]) {
				case 'O': curColor = Color.WHITE; break;
				case 'X': curColor = Color.BLACK; break;
				default: curColor = null;
			}
			drawDisc(G, i / 8, i % 8, curColor, (lastMoveIndex == i && isLastMoveHighlighted));
		}
	}

	/** Draw the border images, the rotation placeholder and, if any are set, the place and player names below the board */
	private synchronized void drawBoardOutline(Graphics G) {
		// The board spans 28 + 8 * 30 = 268 px, which is where the right and bottom borders start.
		G.drawImage(imagePlateau_right, 268, 28, this);
		G.drawImage(imagePlateau_bottom, 0, 268, this);
		G.drawImage(imagePlateau_left, 0, 28, this);
		G.drawImage(imagePlateau_top, 0, 0, this);

		G.drawImage(imageRotationAbsente, 241, 270, null);
		
		// The names strip is drawn only when at least one of the four strings is set.
		if (!place.equals("") || !players.equals("") || !blackPlayer.equals("") || !whitePlayer.equals("")) {
			G.drawImage(imagePlateau_names, 11, 310, null);
			
			G.setFont(new Font("Palatino", Font.BOLD, 12) );
			G.setColor(Color.WHITE);
			FontMetrics fm = G.getFontMetrics();
			int y = 323;
			int thisLineY = y;
			if (!place.equals("")) {
				int w = fm.stringWidth(place);
				// There is only one fallback size, so very long text can still exceed the width.
				if (w > width - OFFSET) {
					G.setFont(new Font("Palatino", Font.BOLD, 10));
					fm = G.getFontMetrics();
					w = fm.stringWidth(place);
				}
				// Centred: x = (296 - w) / 2.
				G.drawString(place, (width - w) / 2, y);
				// When a place is shown, the players line goes 15 px lower.
				thisLineY += 15;
			}
			// The players string takes precedence over the separate black/white names.
			if (!players.equals("")) {
				// The font may already be 10 pt from the place line, and fm carries that over.
				int w = fm.stringWidth(players);
				if (w > width - OFFSET) {
					G.setFont(new Font("Palatino", Font.BOLD, 10));
					fm = G.getFontMetrics();
					w = fm.stringWidth(players);
				}
				G.drawString(players, (width - w) / 2, thisLineY);
			}
			else if (!blackPlayer.equals("") || !whitePlayer.equals("")) {
				String scoreString = gui.getFinalNumberOfBlackDiscs() + "-" + gui.getFinalNumberOfWhiteDiscs();
				int black = fm.stringWidth(blackPlayer);
				int white = fm.stringWidth(whitePlayer);
				int score = fm.stringWidth(scoreString);
				if (black + score + white > width - OFFSET) {
					// shrinking text size
					G.setFont(new Font("Palatino", Font.BOLD, 10));
					fm = G.getFontMetrics();
					black = fm.stringWidth(blackPlayer);
					white = fm.stringWidth(whitePlayer);
					score = fm.stringWidth(scoreString);
				}
				// Black is left-aligned at x = 21, and white is right-aligned so it ends at 280.
				// The score is centred on the black name's offset: with black 60, score 30 and
				// white 50, x = (296 + 60 - 30 - 50) / 2 = 138.
				G.drawString(blackPlayer, OFFSET + 5 + 5, thisLineY);
				G.drawString(scoreString, ((width + black - score - white) / 2), thisLineY);
				G.drawString(whitePlayer, width - white - OFFSET - 5, thisLineY);
			}
		}
	}

	/** 
	 * Draws the disc image (or an empty cell when C is neither black nor white) at the given cell;
	 * rows run from top to bottom, columns from left to right
	 */
	private synchronized void drawDisc(Graphics G, int row, int column, Color C, boolean highlight) {
		Image image;
		// Identity comparison: only the Color.BLACK and Color.WHITE constants select a disc image,
		// and any other instance draws an empty cell.
		if (C == Color.BLACK)
			image = (highlight ? imagePionNoirMarque : imagePionNoir);
		else 
			if (C == Color.WHITE)
				image = (highlight ? imagePionBlancMarque : imagePionBlanc);
			else
				image = imageCaseVide;
		// Cell 0 starts at 28 px and cell 7 at 238 px.
		G.drawImage(image, (column * SQUARE_SIZE) + BORDER + OFFSET, (row * SQUARE_SIZE) + BORDER + OFFSET, null);
	}
	
	/** Draw a move number onto a disc. If argument C is null, don't draw anything */
	private synchronized void drawMoveNumberOnDisc(Graphics G, int row, int column, int number, Color C) {
		if (C == null) return;
		int x = (column * SQUARE_SIZE) + BORDER + OFFSET;
		int y = (row * SQUARE_SIZE) + BORDER + OFFSET;
		G.setFont(new Font("Helvetica",Font.BOLD, 11));
		FontMetrics fm = G.getFontMetrics();
		String moveNumber = Integer.toString(number);
		G.setColor(C);
		int windowsAdjustment = 0;
		if (gui.getHostOSName().contains("Windows")) windowsAdjustment = -2;
		// Centred in the 30 px cell: x = x + (30 - w) / 2, and the baseline is at (30 + ascent) /
		// 2. On Windows hosts the number is raised 2 px.
		G.drawString(moveNumber, x + (SQUARE_SIZE - fm.stringWidth(moveNumber)) / 2, y + (SQUARE_SIZE + fm.getAscent()) / 2 + windowsAdjustment);
	}

	/** Draws the four little marker discs around the central squares */
	private synchronized void drawLittleInsideDiscs(Graphics G) {
		G.drawImage(imagePionCarreCentral, 83, 84, null);
		G.drawImage(imagePionCarreCentral, 203, 84, null);
		G.drawImage(imagePionCarreCentral, 83, 204, null);
		G.drawImage(imagePionCarreCentral, 203, 204, null);
	}

	/** draws whichever button indicates what to do now */
	private synchronized void ChooseWhichToMoveButton() {
		// Values other than -1, 0 and 1 leave the icon unchanged.
		switch (gui.getColorToMove()) {
			case -1: this.drawToMoveButton("traitNobodyButton"); break;
			case BLACK: this.drawToMoveButton("traitNoirButton"); break;
			case WHITE: this.drawToMoveButton("traitBlancButton"); break;
		}	
	}

	/** draw the button for whose turn it is, or what it is that you should do */
	private synchronized void drawToMoveButton(String whatToDo) {
		// Changes only the images; the bounds set at construction stay.
		whoseTurnAndHistoryButton.setIconFromFilename(whatToDo);
	}

/* Event handling classes */

	private static class StartAction extends AbstractAction {

		private final OthellierPanel panel;

		public StartAction(OthellierPanel panel) {this.panel = panel;}

		public void actionPerformed(ActionEvent e) {
			panel.gui.startButtonPressed();
		}
	}

	private static class UndoAction extends AbstractAction {

		private final OthellierPanel panel;

		public UndoAction(OthellierPanel panel) {this.panel = panel;}

		public void actionPerformed(ActionEvent e) {
			panel.gui.undoButtonPressed();
		}
	}

	private static class NextAction extends AbstractAction {

		private final OthellierPanel panel;

		public NextAction(OthellierPanel panel) {this.panel = panel;}

		public void actionPerformed(ActionEvent e) {
			panel.gui.nextButtonPressed();
		}
	}

	private static class EndAction extends AbstractAction {

		private final OthellierPanel panel;

		public EndAction(OthellierPanel panel) {this.panel = panel;}

		public void actionPerformed(ActionEvent e) {
			panel.gui.endButtonPressed();
		}
	}

}
