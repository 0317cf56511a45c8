package com.peldetro.game;

/**
 * This class implements a game of Othello. It implements the interface ConstOthello.
 */
public class OthelloGame implements ConstOthello {

        /**
         * The board used to handle the current position of the game.
         */
        private OthelloBoard othellier = new OthelloBoard();

        /**
         * Initial string, containing starting position and color to move. Stored for going back to the start.
         * This information format is detailed in the interface ConstOthello.
         */
        private String startPositionAndToMove;

        /**
         * The string describing the initial position, without information on who's to move.
         */
        private String startPosition;

        /**
         * The list of the moves of the game. Only the recorded moves are filled, the others are set to null.
         */
        private Move[] listOfMoves;

        /**
         * The number of the last move in list, that is the number of moves the list contains.
         */
        private int numberOfLastMoveInList;

        /**
         * The maximum number of moves of the game, set at the beginning of the game from the number of empty squares.
         */
        private final int maxNumberOfAMoveInList;

        /**
         * The number of moves of the list that have been played on the board.
         * <ul>
         * <li>Value 0 means that the game is at the start position.</li>
         * <li>Value k (k>0) means that the moves listOfMoves[0] to listOfMoves[k - 1] have been played.</li>
         * </ul>
         * Values must not go further than numberOfLastMoveInList.
         */
        private int numberOfLastMovePlayed;

        /**
         * Flag, set to <code>true</code> if the list of moves leads to the end of the game.
         */
        private boolean isListComplete;

        /**
         * The number of black discs at the end of the list of moves.
         */
        private int finalNumberOfBlackDiscs;

        /**
         * The number of white discs at the end of the list of moves.
         */
        private int finalNumberOfWhiteDiscs;

        /**
         * Creates a new game of Othello. The parameter corresponds to the initial position and informations on the side to move.
         * The string must be formatted as explained in ConstOthello; if it is not correct, a valid starting position is used instead.
         */
        public OthelloGame(String position) {
                // Checks the start position, and chooses a valid starting position if wrong
                String strChecked = position.toUpperCase();
                // The check runs on the upper-cased string, so lower-case input is accepted. A
                // malformed string does not throw; the game silently starts from the default
                // position instead. A null position fails here with a NullPointerException.
                if (!OthelloBoard.isCorrectStringForBoardPositionAndToMove(strChecked)) {
                        strChecked = OthelloBoard.getValidStartPositionAndToMove();
                }

                // goToMove resets the board from this string whenever it restarts from the
                // beginning, so it must keep the side to move as well as the discs.
                this.startPositionAndToMove = strChecked; // Needed for back to start purposes.

                // The board must be set before startPosition, the disc counts and the empty-square
                // count are read from it below.
                this.othellier.setBoard(this.startPositionAndToMove);

                // This is the board's own string, so it records only the discs and not who is to
                // move.
                this.startPosition = this.othellier.toString();

                this.numberOfLastMoveInList = 0;  // So far, there is nothing but initial position
                this.numberOfLastMovePlayed = 0;  // So numberOfLastMovePlayed = numberOfLastMoveInList = 0

                // One move can fill at most one empty square, so the number of empties bounds the
                // list length. For example, a position with 20 empties gets 20 slots, and its
                // first move counts as move 41.
                this.maxNumberOfAMoveInList = this.othellier.getNumberOfEmpties();

                this.listOfMoves = new Move[this.maxNumberOfAMoveInList];
                // This leaves every slot null and numberOfLastMoveInList at 0. With no empty
                // square, max is 0 and the index check in clearMovesFrom returns before doing
                // anything.
                this.clearMovesFrom(1);
                this.isListComplete = this.othellier.isGameOver();  // If already over...

                // Disc counts of the start position, until moves are added.
                this.finalNumberOfBlackDiscs = this.othellier.getNumberOfBlackDiscs();
                this.finalNumberOfWhiteDiscs = this.othellier.getNumberOfWhiteDiscs();
        }

        /**
         * Creates a new game of Othello from a valid starting position.
         */
        public OthelloGame() {
                this(OthelloBoard.getValidStartPositionAndToMove());
        }

        /**
         * Getter for the string describing the starting position.
         */
        public String getStartingPosition() {
                return this.startPosition;
        }

        /**
         * Sets the list of moves of this game, from the move number 1 to the last move in listOfSquares.
         * Returns <code>true</code> if moves were added, <code>false</code> if the string contains no square.
         */
        public synchronized boolean setListOfMoves(String listOfSquares) throws IllegalMoveException, IllegalSquareException {
                // Starting at 1 replaces the whole list and keeps nothing of the previous moves.
                return this.addMovesToList(listOfSquares, 1);
        }

        /**
         * Adds a number of consecutive moves at the end of the existing list of moves.
         * Returns <code>true</code> if moves were added, <code>false</code> if the string contains no square.
         * Throws an IllegalMoveException if the list of moves is already complete.
         */
        public synchronized boolean addMovesToList(String listOfSquares) throws IllegalMoveException, IllegalSquareException {

                if (this.isListComplete) {
                        throw new IllegalMoveException("List of moves is already complete.");
                } else {
                        // If the list is already full, from becomes max + 1, and the range check
                        // below throws.
                        return this.addMovesToList(listOfSquares, this.numberOfLastMoveInList + 1);
                }
        }

        /**
         * Adds a number of consecutive moves to the current list of moves, starting from the move number 'from'.
         * The moves that were in the list from this number on are erased.
         * Returns <code>true</code> if moves were added, <code>false</code> if the string contains no square.
         */
        public final synchronized boolean addMovesToList(String stringListOfMoves, int from) throws IllegalMoveException, IllegalSquareException {

                // 'from' is a 1-based move number, valid from 1 up to the number of slots.
                if (from < 1 || from > this.maxNumberOfAMoveInList) {
                        throw new IllegalMoveException("Wrong 'from' information.");
                }

                // Parsing happens before anything is erased. An empty or unparsable string
                // therefore returns false below and leaves the existing list and position as they
                // were.
                Square[] listOfSquares = listOfMovesToSquareArray(stringListOfMoves);
                int numberOfMovesToAdd = listOfSquares.length;

                if (numberOfMovesToAdd == 0) {  // Returns <code>false</code> if no move is added.
                        return false;
                }

                // Only max - from + 1 slots remain. For example, with 60 slots and from = 58, at
                // most 3 moves fit.
                if (numberOfMovesToAdd > this.maxNumberOfAMoveInList - from + 1) {
                        throw new IllegalMoveException("Wrong list of moves: too long");
                }

                // Kept to put the game back as it was if one of the new moves is illegal.
                Move[] previousListOfMoves = this.getListOfMoves();
                int previousLastMoveInList = this.numberOfLastMoveInList;
                int previousLastMovePlayed = this.numberOfLastMovePlayed;
                boolean previousListComplete = this.isListComplete;
                int previousFinalBlack = this.finalNumberOfBlackDiscs;
                int previousFinalWhite = this.finalNumberOfWhiteDiscs;

                // To erase all the moves from the ones to be added on.
                this.clearMovesFrom(from);

                // To set the game at the position which we start to modify.
                int whereAmI = this.numberOfLastMovePlayed;
                // clearMovesFrom has already rewound any position beyond from - 1, so whereAmI is
                // at most from - 1. The restore below therefore lands inside the kept part of the
                // list.
                this.goToMove(from - 1);

                try {
                        for (int index = 0; index < numberOfMovesToAdd; index++) {
                                // The new moves are played on the board, and each Move it returns is
                                // stored. The counter advances with each one so the board and
                                // numberOfLastMovePlayed stay in step.
                                this.listOfMoves[index + from - 1] = this.othellier.playMove(listOfSquares[index]);
                                this.numberOfLastMovePlayed++;
                        }
                } catch (IllegalMoveException e) {
                        // Undoes the new moves played so far, then puts back the previous list.
                        this.goToMove(from - 1);
                        this.listOfMoves = previousListOfMoves;
                        this.numberOfLastMoveInList = previousLastMoveInList;
                        this.isListComplete = previousListComplete;
                        this.finalNumberOfBlackDiscs = previousFinalBlack;
                        this.finalNumberOfWhiteDiscs = previousFinalWhite;
                        this.goToMove(previousLastMovePlayed);
                        throw e;
                }
                /* Checks for end of othello game */
                this.isListComplete = this.othellier.isGameOver();

                // Updates the number of disks of each color
                this.finalNumberOfBlackDiscs = this.othellier.getNumberOfBlackDiscs();
                this.finalNumberOfWhiteDiscs = this.othellier.getNumberOfWhiteDiscs();

                // numberOfLastMoveInList is still from - 1 here, and whereAmI never exceeds it, so
                // the clamp in goToMove does not change the target.
                this.goToMove(whereAmI);  // To set the game back at the position we started at.

                // Example: from = 5 with 3 moves fills moves 5 to 7, so the last move is 7.
                this.numberOfLastMoveInList = numberOfMovesToAdd + from - 1;

                return true;
        }

        /**
         * Returns the array of squares contained in the parameter string, in order. Characters that do not form a square are ignored.
         */
        private static Square[] listOfMovesToSquareArray(String listOfMovesString) throws IllegalSquareException {
                String strUpperCase = listOfMovesString.toUpperCase();

                // All illegal characters are skipped, hence joining the squares of the initial string.
                StringBuffer parsedListOfMovesString = new StringBuffer(120);
                // The loop stops one character early so charAt(index + 1) stays in range; a lone
                // last character is dropped. A square is a column letter directly followed by a
                // row digit, so "F5 d6" gives "F5D6" and "FF5" gives "F5".
                for (int index = 0; index < strUpperCase.length() - 1; index++) {
                        char lettre = strUpperCase.charAt(index);
                        if (isColumn(lettre)) {
                                char chiffre = strUpperCase.charAt(index + 1);
                                if (isRow(chiffre)) {
                                        // Every append adds exactly two characters, so the length
                                        // divided by 2 below is the exact number of squares.
                                        parsedListOfMovesString.append(lettre).append(chiffre);
                                        index++;  // Next character is a digit, already included in the new string. No need to treat it again.
                                }
                        }
                }
                // Converting the length from characters to moves.
                int numberOfMoves = parsedListOfMovesString.length() / 2;
                Square[] arrayOfPlayedSquares = new Square[numberOfMoves];
                for (int index = 0; index < numberOfMoves; index++) {
                        String squareString = parsedListOfMovesString.substring(2 * index, 2 * (index + 1));
                        // Each pair has already passed isColumn and isRow, so this constructor
                        // gets only valid squares.
                        arrayOfPlayedSquares[index] = new Square(squareString);
                }
                return arrayOfPlayedSquares;
        }

        /**
         * Returns <code>true</code> if the given square is a legal move in the current position.
         */
        public final synchronized boolean isMoveLegal(Square square) {
                return this.othellier.isMoveLegal(square);
        }

        private static boolean isColumn(char c) {
                return c == 'A' || c == 'B' || c == 'C' || c == 'D' || c == 'E' || c == 'F' || c == 'G' || c == 'H';
        }

        private static boolean isRow(char c) {
                return c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8';
        }

        /**
         * Returns a copy of the list of moves.
         */
        public synchronized Move[] getListOfMoves() {
                // The copy keeps all slots, including the trailing nulls. The Move objects
                // themselves are shared with this game, not duplicated.
                Move[] copy = new Move[this.maxNumberOfAMoveInList];
                System.arraycopy(this.listOfMoves, 0, copy, 0, this.maxNumberOfAMoveInList);
                return copy;
        }

        /**
         * Converts the list of moves into a string.
         */
        public synchronized String listOfMovesToString() {
                StringBuffer str = new StringBuffer(this.maxNumberOfAMoveInList * 2);
                int index = 0;
                // Filled moves always form a prefix of the array, so the first null marks the end
                // of the list.
                while (index < this.maxNumberOfAMoveInList && this.listOfMoves[index] != null) {
                        str.append(this.listOfMoves[index++].getSquarePlayed().toString());
                }
                return str.toString();
        }

        /**
         * Erases all the moves from the move number "index" included.
         * If that move had been played, brings the game back to the position before it.
         */
        public synchronized void clearMovesFrom(int index) {
                // Out-of-range numbers are ignored without any error.
                if (index < 1 || index > this.maxNumberOfAMoveInList) {
                        return;
                }

                // Setting the game back at the right position:
                if (this.numberOfLastMovePlayed >= index) {
                        // Rewinding has to happen before the slots are nulled, because undoing and
                        // replaying read their moves from listOfMoves.
                        this.goToMove(index - 1);
                }
                // The final disc counts become those of the position before move "index".
                int whereAmI = this.numberOfLastMovePlayed;
                this.goToMove(index - 1);
                this.finalNumberOfBlackDiscs = this.othellier.getNumberOfBlackDiscs();
                this.finalNumberOfWhiteDiscs = this.othellier.getNumberOfWhiteDiscs();
                this.goToMove(whereAmI);
                for (int i = index - 1; i < this.maxNumberOfAMoveInList; i++) {
                        this.listOfMoves[i] = null;
                }

                this.numberOfLastMoveInList = index - 1;
                this.isListComplete = false;
        }

        /**
         * Returns the number of the last move in list.
         */
        public int getNumberOfLastMoveInList() {
                return this.numberOfLastMoveInList;
        }

        /**
         * Returns the number of the (current) last move played.
         * This is the "move's number" used to adjust itself in the list.
         */
        public int getNumberOfLastMovePlayed() {
                return this.numberOfLastMovePlayed;
        }

        /**
         * Returns the number of the last move played, counted from a start position with 60 empty squares.
         */
        public synchronized int getRealNumberOfLastMovePlayed() {
                // Example: 20 empties at the start and 3 moves played give 60 - 20 + 3 = 43.
                return 60 - this.maxNumberOfAMoveInList + this.numberOfLastMovePlayed;
        }

        /**
         * Returns the number of the first move of the list, counted from a start position with 60 empty squares.
         */
        public synchronized int getRealNumberOfFirstMove() {
                // Example: a start with 60 empties gives 1; one with 20 empties gives 41.
                return 60 - this.maxNumberOfAMoveInList + 1;
        }

        /**
         * Returns <code>true</code> if the game is actually at the end of the list, and at this position, cannot go further.
         */
        public synchronized boolean isEndOfList() {
                return (this.numberOfLastMovePlayed >= this.numberOfLastMoveInList);
        }

        /**
         * Returns <code>true</code> if the game is not at the end of the list, and can go one move further.
         */
        public synchronized boolean canGoForwardOneMove() {
                return !this.isEndOfList();
        }

        /**
         * Returns the next move that will be played if any, or else returns null (corresponds to the end of the list of moves).
         */
        public synchronized Move getNextMove() {
                if (!this.canGoForwardOneMove()) {
                        return null;
                }
                else
                {
                        // Moves are 0-based in the array, so the slot at index
                        // numberOfLastMovePlayed is the next one to play.
                        return this.listOfMoves[this.numberOfLastMovePlayed];
                }
        }

        /**
         * Returns <code>true</code> if the game is not at the start position, and can go one move back.
         */
        public boolean canUndoOneMove() {
                return (this.numberOfLastMovePlayed > 0);
        }

        /**
         * Returns the last move played if any, or else returns null (corresponds to the start position of the game).
         */
        public synchronized Move getPreviousMove() {
                if (!canUndoOneMove()) {
                        return null;
                } else {
                        return this.listOfMoves[this.numberOfLastMovePlayed - 1];
                }
        }

        /**
         * Plays the next move, if any. Returns <code>true</code> if the move was made, <code>false</code> otherwise.
         */
        public synchronized boolean doNextMove() {
                boolean canAdvance = this.canGoForwardOneMove();
                if (canAdvance) {
                        // This replays a stored Move. Only addMovesToList plays squares and
                        // records new moves.
                        this.othellier.playMove(this.listOfMoves[this.numberOfLastMovePlayed]);
                        this.numberOfLastMovePlayed++;
                }
                return canAdvance;
        }

        /**
         * Cancels the last move played, if any. Returns <code>true</code> if the move was canceled, <code>false</code> otherwise.
         */
        public synchronized boolean undoPreviousMove() throws IllegalUndoException {
                boolean canUndo = this.canUndoOneMove();
                if (canUndo) {
                        // Undoing needs the recorded Move of the last played move, which sits at
                        // index k - 1.
                        this.othellier.undoMove(this.listOfMoves[this.numberOfLastMovePlayed - 1]);
                        this.numberOfLastMovePlayed--;
                }
                return canUndo;
        }

        /**
         * Plays all the moves from current position to end of list.
         * Returns the number of the last move played.
         */
        public synchronized int goToEndOfList() {
                return this.goToMove(this.numberOfLastMoveInList);
        }

        /**
         * Goes to the given move number in list, limited to the range 0 to numberOfLastMoveInList, and returns the number of the last move played.
         * <ul>
         * <li>Going forward plays the next moves.</li>
         * <li>Going back to at most half of the current move number restarts from the initial position and plays the moves.</li>
         * <li>Otherwise the previous moves are undone.</li></ul>
         */
        public synchronized int goToMove(int targetMoveNumber) {
                // The target is clamped into 0 to numberOfLastMoveInList, so callers may pass any
                // int.
                if (targetMoveNumber > this.numberOfLastMoveInList) {
                        targetMoveNumber = this.numberOfLastMoveInList;
                }
                if (targetMoveNumber < 0) {
                        targetMoveNumber = 0;
                }

                if (this.numberOfLastMovePlayed == targetMoveNumber) {
                        return this.numberOfLastMovePlayed;
                }
                if (this.numberOfLastMovePlayed < targetMoveNumber) { // goes forward
                        // Makes the moves and stops as soon as a move couldn't be played.
                        boolean moveWasPlayed;
                        do {
                                moveWasPlayed = this.doNextMove();
                        } while (moveWasPlayed && this.getNumberOfLastMovePlayed() < targetMoveNumber);
                } else {  // goes back
                        // This uses integer halving. For example, at move 30 a target of 15 or
                        // less replays from the start, while 16 to 29 undoes moves one by one. At
                        // move 7 the limit is 3.
                        if (targetMoveNumber <= this.numberOfLastMovePlayed / 2) {  // Faster to restart from the start position.
                                // After the board is reset, the counter must be set back to 0 so
                                // that it matches the start position.
                                this.othellier.setBoard(this.startPositionAndToMove);
                                this.numberOfLastMovePlayed = 0;
                                if (targetMoveNumber > 0) {  // If target was 0 no further action is needed.
                                        boolean  moveWasPlayed;
                                        // Makes the moves and stops as soon as a move couldn't be played.
                                        do {
                                                moveWasPlayed = this.doNextMove();
                                        } while (moveWasPlayed && this.getNumberOfLastMovePlayed() < targetMoveNumber);
                                }
                        } else {  // Just uses the code meant to undo the moves to get back to the desired position.
                                try {
                                        boolean moveWasUndone;
                                        do {
                                                moveWasUndone = this.undoPreviousMove();
                                        } while (moveWasUndone && this.getNumberOfLastMovePlayed() > targetMoveNumber);
                                } catch (Exception ee) {
                                        ee.printStackTrace();
                                }
                        }
                }

                return this.numberOfLastMovePlayed;
        }

        /**
         * Getters that retrieve actual relevant data on the current position.
         */
        public final int getNumberOfBlackDiscs() {
                return this.othellier.getNumberOfBlackDiscs();
        }

        public final int getNumberOfWhiteDiscs() {
                return this.othellier.getNumberOfWhiteDiscs();
        }

        public final int getFinalNumberOfBlackDiscs() {
                return this.finalNumberOfBlackDiscs;
        }

        public final int getFinalNumberOfWhiteDiscs() {
                return this.finalNumberOfWhiteDiscs;
        }

        public final int getNumberOfEmpties() {
                return this.othellier.getNumberOfEmpties();
        }

        public final int getColorToMove() {
                return this.othellier.getColorToMove();
        }

        public final int getColorNotToMove() {
                return this.othellier.getColorNotToMove();
        }

        public final synchronized int getColorToMoveAtEndOfList() {
                // The board is moved to the end of the list and then back to whereAmI, so the
                // current position is the same before and after the call.
                int whereAmI = this.numberOfLastMovePlayed;
                this.goToEndOfList();
                int colour = this.othellier.getColorToMove();
                this.goToMove(whereAmI);
                return colour;
        }

        public final synchronized int getColorNotToMoveAtEndOfList() {
                int whereAmI = this.numberOfLastMovePlayed;
                this.goToEndOfList();
                int colour = this.othellier.getColorNotToMove();
                this.goToMove(whereAmI);
                return colour;
        }

        public final Square[] getEmptySquaresList() {
                return this.othellier.getEmptySquaresList();
        }

        public final Square[] getLegalMovesList(int player) {
                return this.othellier.getLegalMovesList(player);
        }

        public final Square[] getLegalMovesList() {
                return this.othellier.getLegalMovesList();
        }

        public final boolean hasToPass(int player) {
                return this.othellier.hasToPass(player);
        }

        public final boolean isListComplete() {
                return this.isListComplete;
        }

        public final String toString() {
                return this.othellier.toString();
        }

        /**
         * Displays info on the game.
         */
        public void printInfo() {
                System.out.println("\n*****************************************************");
                System.out.println("List of recorded moves: " + this.listOfMovesToString());
                System.out.println("Last move num: " + this.getNumberOfLastMoveInList());
                System.out.println("\n** CURRENT POSITION **");
                String strBoard = this.toString();
                // The board string is read as 8 rows of 8 characters.
                for (int row = 0 ; row < 64 ; row+=8) {
                        System.out.println(strBoard.substring(row, row+8));
                }
                int player = this.getColorToMove();
                int opponent = this.getColorNotToMove();
                System.out.print("Trait: ");
                // Colour codes are shown as 0 = X, 1 = O and -1 = '-'; any other value is printed
                // as an error.
                if (player == BLACK) {
                        System.out.print("X, oppo: ");
                } else if (player == WHITE) {
                        System.out.print("O, oppo: ");
                } else if (player == -1) {
                        System.out.print("-, oppo: ");
                } else {
                        System.out.print("ERROR - ");
                }

                if (opponent == BLACK) {
                        System.out.println("X");
                } else if (opponent == WHITE) {
                        System.out.println("O");
                } else if (opponent == -1) {
                        System.out.println("-");
                } else {
                        System.out.println("ERROR");
                }
                System.out.println("Current score: " + this.getNumberOfBlackDiscs() + " - " + this.getNumberOfWhiteDiscs());
                System.out.println("Current move num: " + this.getNumberOfLastMovePlayed());
                System.out.println("Current move real num: " + this.getRealNumberOfLastMovePlayed());
                System.out.println("Last move played: " + this.getPreviousMove());
                System.out.println("Next move to be played: " + this.getNextMove());
                System.out.println("is List Complete: " + this.isListComplete);
                System.out.println("*****************************************************");

        }

}
