package com.peldetro.game;

import java.util.LinkedList;

/** 
 *
 * An OthelloBoard object represents an Othello board. The board is stored in a
 * 1D int[] of size 91 (BOARDSIZE).
 * The borders store the DUMMY int and playable squares have the local indexes
 * 10 to 80, from upper left to bottom right, a local index being
 * row * 9 + column.
 * The color to move as well as the color which does not have to move are
 * integers: 0 is black, 1 is white, 2 is an empty square and -1 is no player.
 *
 */
public class OthelloBoard implements ConstOthello
{
    //some internal constants
    //used, for instance, in function isLocalIndexOnBoard. represents a border's square
    private static final int DUMMY = 3;

    //size of the internal board array
    private static final int BOARDSIZE = 91;
  
    //used, on a 1-D array, to represent the 8 directions
    private static final int[] DIRECTIONS = new int[] {+9, +8, -1, -10, -9, -8, +1, +10, +9, +8, -1};

    //for each local index, the range of DIRECTIONS to look at from that square
    private static final int [][] INDEX_DIR
            =    //first direction
                    {{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,//0-9
                    //A1 B1 C1 D1 E1 F1 G1 H1, border
                    6, 6, 6, 6, 6, 6, 8, 8, 0,
                    //A2 B2 C2 D2 E2 F2 G2 H2, border
                    6, 6, 6, 6, 6, 6, 8, 8, 0,
                    //A3 B3 C3 D3 E3 F3 G3 H3, border
                    4, 4, 2, 2, 2, 2, 0, 0, 0,
                    //A4 B4 C4 D4 E4 F4 G4 H4, border
                    4, 4, 2, 2, 2, 2, 0, 0, 0,
                    //A5 B5 C5 D5 E5 F5 G5 H5, border
                    4, 4, 2, 2, 2, 2, 0, 0, 0,
                    //A6 B6 C6 D6 E6 F6 G6 H6, border
                    4, 4, 2, 2, 2, 2, 0, 0, 0,
                    //A7 B7 C7 D7 E7 F7 G7 H7, border
                    4, 4, 2, 2, 2, 2, 2, 2, 0,
                    //A8 B8 C8 D8 E8 F8 G8 H8
                    4, 4, 2, 2, 2, 2, 2, 2,
                    //border
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            //end of the directions (exclusive)
                    { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,//0-9
                    //A1 B1 C1 D1 E1 F1 G1 H1, border
                    9, 9, 11, 11, 11, 11, 11, 11, 0,
                    //A2 B2 C2 D2 E2 F2 G2 H2, border
                    9, 9, 11, 11, 11, 11, 11, 11, 0,
                    //A3 B3 C3 D3 E3 F3 G3 H3, border
                    9, 9, 10, 10, 10, 10, 5, 5, 0,
                    //A4 B4 C4 D4 E4 F4 G4 H4, border
                    9, 9, 10, 10, 10, 10, 5, 5, 0,
                    //A5 B5 C5 D5 E5 F5 G5 H5, border
                    9, 9, 10, 10, 10, 10, 5, 5, 0,
                    //A6 B6 C6 D6 E6 F6 G6 H6, border
                    9, 9, 10, 10, 10, 10, 5, 5, 0,
                    //A7 B7 C7 D7 E7 F7 G7 H7, border
                    7, 7, 7, 7, 7, 7, 5, 5, 0,
                    //A8 B8 C8 D8 E8 F8 G8 H8
                    7, 7, 7, 7, 7, 7, 5, 5,
                    //border
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};

    /**
     * Each row takes nine slots: eight squares plus one DUMMY that serves as the right edge of one
     * row and the left edge of the next. So index = row * 9 + column with row and column from 1 to
     * 8, e.g. A1 is 1*9+1 = 10 and H8 is 8*9+8 = 80. The full DUMMY rows above and below keep
     * every ray inside 0..90, since the widest step is 10: 80+10 = 90 and 10-10 = 0.
     */
    private int [] board
            //first column of each line is border's side
             = {DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY,//0-9
            //A1 B1 C1 D1 E1 F1 G1 H1, border
            2, 2, 2, 2, 2, 2, 2, 2, DUMMY,
            //A2 B2 C2 D2 E2 F2 G2 H2, border
            2, 2, 2, 2, 2, 2, 2, 2, DUMMY,
            //A3 B3 C3 D3 E3 F3 G3 H3, border
            2, 2, 2, 2, 2, 2, 2, 2, DUMMY,
            //A4 B4 C4 D4 E4 F4 G4 H4, border
            2, 2, 2, 1, 0, 2, 2, 2, DUMMY,
            //A5 B5 C5 D5 E5 F5 G5 H5, border
            2, 2, 2, 0, 1, 2, 2, 2, DUMMY,
            //A6 B6 C6 D6 E6 F6 G6 H6, border
            2, 2, 2, 2, 2, 2, 2, 2, DUMMY,
            //A7 B7 C7 D7 E7 F7 G7 H7, border
            2, 2, 2, 2, 2, 2, 2, 2, DUMMY,
            //A8 B8 C8 D8 E8 F8 G8 H8
            2, 2, 2, 2, 2, 2, 2, 2,
            //border
            DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY, DUMMY};


    // 0 is BLACK, 1 is WHITE, 2 is EMPTY, -1 is NOPLAYER

    /** Black is to move initially
     */
    protected int playerToMove    =  BLACK;
    /** White actually does not have to move.
    */
    protected int playerNotToMove =  WHITE;

    /** n_Discs[0 or 1] is the number of black or white
     * discs on the board. The int 0 (black) or 1 (white) must be used as input.
    */
    protected int [] n_Discs        = new int[]{2, 2};

    /** Initial number of empties
    */
    protected int n_Empties         = 60;

    // local indexes (as Integer) of the empty squares
    LinkedList emptySquaresList;

    /**
     * Creates a new board set to the start position.
     */
    public OthelloBoard()
    {
        // emptySquaresList starts null. resetBoard, through setBoard and createEmptySquaresList,
        // creates it and recounts discs and empties, so every method that reads the list depends
        // on this call.
        resetBoard();
    }

    /**
 * Takes as input an internal local index and returns a Square object.
 *
 * @param index the local index of the square
 * @return an instance of Square corresponding to the local
 * index; the program exits if the Square cannot be created
 */
    private static final Square localIndexToSquare(int index)
    {
    try
    {
        // The division and remainder split the index back into its two parts, e.g. 10 gives 10%9 =
        // 1 and 10/9 = 1, and 80 gives 8 and 8.
        return new Square(index%9, index/9);
    }
    catch (Exception ee)
        {
            ee.printStackTrace();
            System.exit(1);
    }
        // System.exit does not return here, but Java still requires a return statement after the
        // catch block.
        return null;
    }


    /**
     * Converts a Square into a local index
     *
     * @param  square a Square object
     * @return the index in the local board or 0 if square is null.
     */
    private static final int squareToLocalIndex(Square square)
    {
        // Index 0 is a border square, so a null square is rejected downstream: isMoveLegal returns
        // false, playMove throws IllegalMoveException and setSquare does nothing.
        if (square == null)
            return 0;
        return (square.getRow() * 9 + square.getColumn());
    }


    /**
     * Takes an int corresponding to the color and calculate its opponent
     *
     * @param player the color (0 for black or 1 for white)
     * @return the opposite color as int,
     *  or -1 if an incorrect color was passed
     */
    public static final int calculateOpponent(int player)
    {
        if (player == BLACK)
            return WHITE;
        if (player == WHITE)
            return BLACK;
        // Any other value, including -1, maps to -1, so setColorToMove(-1) leaves both colors at
        // -1.
        return -1;
    }


    /**
     * Rebuilds the internal list of empty squares from the board, and
     * recounts the discs of each color and the empties.
     */
    private synchronized void createEmptySquaresList()
    {
           //LinkedList is not synchronized
            emptySquaresList = new LinkedList();
            n_Discs[BLACK] = 0;
            n_Discs[WHITE] = 0;


        // Only 10..80 can hold a disc; the DUMMY columns inside that range, such as 18 and 27,
        // fall to the default branch.
        for (int id=10; id<81; id++)
            switch (board[id])
            {
                case BLACK:
                    {
                        n_Discs[BLACK]++;
                        break;
                    }
                case WHITE:
                    {
                        n_Discs[WHITE]++;
                        break;
                    }
                case EMPTY:
                    {
                        emptySquaresList.add(new Integer(id));
                        break;
                    }
                    
                default:
                    break;
            }

        n_Empties = emptySquaresList.size();
    }


    /**
     * Returns the number of black discs on the board.
     *
     * @return the number of black discs on the board
    */
    public final int getNumberOfBlackDiscs()
    {
        return n_Discs[BLACK];
    }


    /**
     * Returns the number of white discs on the board.
     *
     * @return the number of white discs on the board
    */
    public final int getNumberOfWhiteDiscs()
    {
        return n_Discs[WHITE];
    }

    /**
     * Returns the number of empty squares on the board.
     *
     * @return the number of empty squares on the board
    */
    public final int getNumberOfEmpties()
    {
        return n_Empties;
    }


    /**
     * Returns the number of the last move played, 0 is the start-position.
     * 
     * @return the number of the last move
     */
    public final synchronized int getNumberOfLastMove()
    {
        // n_Empties exceeds 60 only when squares of the start position have been emptied through
        // setEmpty or setBoard, and the result is then clamped to 0. E.g. 60 empties give move 0
        // and 45 give move 15; passes do not count.
        if (n_Empties>60)
            return 0;
        return (60 - n_Empties);
    }


    /**
     * Returns the color to move int, either white (1) or black (0).
     * Notice that when the game is over, the color to move is -1.
     *
     * @return an int 1 or 0, or -1 if the game is over
    */
    public final int getColorToMove()
    {
        return playerToMove;
    }

    
    /**
     * Returns the color which has not to play int, either white (1)
     * or black (0).
     * Notice that when the game is over, both players must pass anyway.
     *
     * @return an int 1 or 0, or -1 if the game is over
     */
    public final int getColorNotToMove()
    {
        return playerNotToMove;
    }

    /**
     * Sets the color to move; any value other than black (0) or white (1)
     * sets no player (-1).
     *
     * @param player the color to move, 0 or 1
     */
    public final synchronized void setColorToMove(int player)
    {
        // a bit weak as if one sets color to move as an invalid value, it is
        // just forced to no player afterwards but it does not raise an
        // exception
        if (!(player == BLACK || player == WHITE))
            player = -1;
        playerToMove = player;
        playerNotToMove = calculateOpponent(playerToMove);
    }


    /**
     * Returns all empty squares in the order they appear on the internal list.
     *
     * @return an array of Square
     */
    public final synchronized Square[] getEmptySquaresList()
    {
        Square [] list;
        int taille = emptySquaresList.size();
        list = new Square[taille];
        for (int id=0; id<taille; id++)
            list[id] = localIndexToSquare(((Integer)emptySquaresList.get(id)).intValue());
        return list;
    }

    /**
     * Returns the legal moves  for the player passed in argument
     *
     * @param  player the color to moves, 0 or 1
     * @return the list of legal moves for the player passed in argument, or
     *  an empty array if the player passed in argument is invalid
     * @see getLegalMovesList()
     */
    public final synchronized Square[] getLegalMovesList(int player)
    {
        int numberOfEmptySquares = emptySquaresList.size();
        int localIndex;
        if (!((player == BLACK) || (player == WHITE)))
            return new Square[0];
        // The scratch array is sized for the case where every empty square is legal, then trimmed
        // to the number found. Results follow the order of emptySquaresList.
        Square [] tmpListOfSquares = new Square[numberOfEmptySquares];
        Square [] listOfSquare;
        int numberOfLegalMoves = 0;
        for (int id=0; id<numberOfEmptySquares; id++)
        {
            localIndex = ((Integer)emptySquaresList.get(id)).intValue();
            if (isMoveLegalWithLocalIndex(localIndex, player))
                tmpListOfSquares[numberOfLegalMoves++] = localIndexToSquare(localIndex);
        }
        listOfSquare = new Square[numberOfLegalMoves];
        System.arraycopy(tmpListOfSquares, 0, listOfSquare, 0, numberOfLegalMoves);
        return listOfSquare;
    }

    /**
     * Returns an array of legal move for the player to move.
     *
     * @return an array of legal moves, an array of size 0 if there is
     *  no legal move available
     */
    public final synchronized Square[] getLegalMovesList()
    {
        return getLegalMovesList(playerToMove);
    }


    /**
     * Returns <tt>true</tt> if a given local index is a valid square on the
     * board. An index is valid if it corresponds to one of the 64  squares
     * which are not borders (see definition of DUMMY).
     *
     * @param localIndex the local int to test
     * @return <tt>true</tt> if the local index is a valid square
    */
    private final boolean isLocalIndexOnBoard(int localIndex)
    {
        // The range test keeps the board lookup inside the array; the DUMMY test rejects the
        // border slots inside 10..80, such as 18 and 27.
        return (localIndex >= 10 && localIndex <= 80 && board[localIndex] != DUMMY);
    }


    /**
     * Returns <tt>true</tt> if a given Square is a legal move for the given
     * player.
     *
     * @param square the square to be played
     * @param player the player who wants to play on this square
     * @return <tt>true</tt> if square is a legal move
     */
    public final synchronized boolean isMoveLegal(Square square, int player)
    {
        return isMoveLegalWithLocalIndex(squareToLocalIndex(square), player);
    }


    /**
     * Returns <tt>true</tt> if a given Square is a legal move for the player to
     * move.
     *
     * @param square the square to be played
     * @return <tt>true</tt> if square is a legal move
     */
    public final synchronized boolean isMoveLegal(Square square)
    {
        return isMoveLegalWithLocalIndex(squareToLocalIndex(square), playerToMove);
    }


    /**
     * Returns <tt>true</tt> if a square is playable by the given
     * player. A square is playable if it is empty and it contains at least
     * one enemy disc on a valid direction. On such directions there have
     * to be only enemy discs between the selected square and its own
     * disc.
     *
     * @param localIndex the local index of the square to play
     * @param player the player who would like to play the move
     * @return <tt>true</tt> if the move is legal, <tt>false</tt> if
     * player is not a valid player, the square is not on the board or
     * the square is not legal
     * @see isMoveLegal(Square square, int player)
     */
    private final synchronized boolean isMoveLegalWithLocalIndex(int localIndex, int player)
    {
        if (player != BLACK && player != WHITE)
            return false;
        if (!isLocalIndexOnBoard(localIndex))
            return false;
        int opponent, pos, dir, id, endDir;
        // An occupied square is never legal and falls straight through to false.
        if (board[localIndex] == EMPTY)
        {
            opponent = calculateOpponent(player);
            endDir = INDEX_DIR[1][localIndex];
            // INDEX_DIR gives each square a window [first, end) into DIRECTIONS. The table lists
            // the eight steps +9 down, +8 down-left, -1 left, -10 up-left, -9 up, -8 up-right, +1
            // right and +10 down-right, then repeats the first three so a window can wrap. For
            // example, H1 uses 8..11 (down, down-left, left), A1 uses 6..9 (right, down-right,
            // down), and an inner square such as C3 uses 2..10, all eight.
            for (id=INDEX_DIR[0][localIndex]; id<endDir; id++)
            {
                dir = DIRECTIONS[id];
                pos = localIndex;
                // The first step must land on an opponent disc; an empty, own or DUMMY square ends
                // this direction at once.
                if (board[pos+=dir] == opponent)
                {
                    // skip the opponent's discs in this direction
                    while (board[pos+=dir] == opponent);
                    // The skip loop above has no bounds check. It ends on the first square that is
                    // not an opponent disc, which at worst is a DUMMY border, since DUMMY never
                    // equals a color. The move is legal in this direction only if that square
                    // holds the player's own disc.
                    if (board[pos] == player)
                        return true;
                } // if
            }// for
        }// if
        // no move is possible in any direction
        return false;
    }


    /**
     * Returns <tt>true</tt> if the player passed in argument has no legal
     * move.
     *
     * @param player the player to test
     * @return <tt>true</tt> if and only if the player passed in argument has
     * to pass
     */
    public final synchronized boolean hasToPass(int player)
    {
        // Returns true for any color other than 0 or 1, since no square is legal for it, and also
        // when no empty square is left.
        int taille = emptySquaresList.size();
        for (int id=0; id<taille; id++)
            if (isMoveLegalWithLocalIndex(((Integer)emptySquaresList.get(id)).intValue(), player))
                return false;
        return true;
    }

    /**
     * Plays a legal move of the given player.
     *
     * @param square the square to be played
     * @param player the player who wants to play on this square
     * @return a Move object represented the move which was just played
     * @exception IllegalMoveException if square is not a valid square or if
     * square is not a legal move for the player
     * @see Move
     */
    public final synchronized Move playMove(Square square, int player) throws IllegalMoveException
    {
        return playMoveWithLocalIndex(squareToLocalIndex(square), player);
    }



    /**
     * Allows to play any valid move. Checks if the square is a legal move
     * and if so return the Move versus an exception
     *
     * @param square the square to be played
     * @return a Move object represented the move which was just played
     * @exception IllegalMoveException if square is not a valid square or if
     * square is not a legal move for the player to move
     * @see Move
     */
    public final synchronized Move playMove(Square square) throws IllegalMoveException
    {
        return playMoveWithLocalIndex(squareToLocalIndex(square), playerToMove);
    }



    /**
     * Plays the move at a local index for the given player, flipping the
     * discs and updating the counts and the color to move.
     *
     * @param localIndex the local index of the square to be played
     * @param player the player who wants to play on this square
     * @return a Move object represented the move which was just played
     * @exception IllegalMoveException if square is not a valid square or if
     * square is not a legal move for the player
     * @see Move
     */
    private final synchronized Move playMoveWithLocalIndex(int localIndex, int player) throws IllegalMoveException
    {
        Move move=null;
        if (!(player == BLACK || player == WHITE))
            throw new IllegalMoveException("Illegal Move : incorrect player ");
        if (!isLocalIndexOnBoard(localIndex))
            throw new IllegalMoveException("Illegal Move : incorrect local index ");
        if (board[localIndex] != EMPTY)
            throw new IllegalMoveException("Illegal Move : "+localIndexToSquare(localIndex).toString()
                     + "is not empty ");

        int opponent, pos, dir, id, endDir;
        opponent = calculateOpponent(player);
        endDir = INDEX_DIR[1][localIndex];
        for (id=INDEX_DIR[0][localIndex]; id<endDir; id++)
        {
            dir = DIRECTIONS[id];
            // This is the same scan as in isMoveLegalWithLocalIndex, but here each confirmed
            // direction is flipped at once. Rays from one square never share a square, so flipping
            // one direction cannot change what a later direction sees. The played square stays
            // empty (2) until all directions are done.
            if (board[pos=localIndex+dir] == opponent)
            {
                while (board[pos+=dir] == opponent);
                if (board[pos] == player)
                {
                    // The Move is created on the first direction that flips. A null move after the
                    // loop means no direction flipped, and since nothing is written before that
                    // point, the board is unchanged when the exception is thrown.
                    if (move == null)
                        move = new Move(localIndexToSquare(localIndex), player);
                    // Walk back from the own disc toward the played square, turning each opponent
                    // disc in between. E.g. with dir +1, playing 30 against an own disc at 33
                    // flips 32 and 31, then stops at 30.
                    while ((pos -= dir) != localIndex)
                    {
                        move.addFlipped(localIndexToSquare(pos));
                        board[pos] = player;
                    }
                }
            }
        }
        if (move == null)
            throw new IllegalMoveException("Illegal Move : "+localIndexToSquare(localIndex).toString());
        // If we are here, the move is legal
        board[localIndex] = player;
        try {
            // Boxing to Integer selects LinkedList.remove(Object), which removes the square by
            // value; an int argument would select remove(int) and delete by list position instead.
            emptySquaresList.remove(new Integer(localIndex));
        }
        catch(Exception ee)
        {   ee.printStackTrace();
        }
        // we do not want to freeze the engine on that, the error is printed
        // on stderr but we continue
        n_Discs[player] += move.getNumberOfFlippedDiscs() + 1;
        // The player has just gained the flipped discs plus the new one. E.g. 3 flips give the
        // player +4, the opponent -3 and the empties -1.
        n_Discs[opponent] -= move.getNumberOfFlippedDiscs();
        n_Empties--;
        // hasToPass reads the board, so it must run after the played square and the flips are
        // written. The opponent moves next if able; otherwise the same player moves again. If
        // neither can move, the color to move becomes -1, which isGameOver reports.
        if (!hasToPass(opponent))
            setColorToMove(opponent);
        else // opponent has to pass
            setColorToMove((hasToPass(player)?-1:player));
        
        return move;
    }


    /**
     * Plays a move held in a Move object.
     * WARNING - no control is made here, it is assumed that the move can be
     *           played.
     * switch according color to move
     *
     * @param move the Move to play
     * @return the move played
     * @see Move
     */
    public final synchronized Move playMove(Move move)
    {
        int localIndex = squareToLocalIndex(move.getSquarePlayed());
        int player = move.getColor();
        // A move off the board or with color PASS is returned unplayed, leaving the board and the
        // color to move untouched.
        if (!isLocalIndexOnBoard(localIndex) || player == PASS)
           return move;
        Square [] arrayOfFlippedDiscs;
        int NumberOfFlippedDiscs;
        int opponent = calculateOpponent(player);
        // No additional control for move is done. If the move passed in
        // argument is not valid, the behaviour of this function is
        // indeterminated.
        board[localIndex] = player;
        arrayOfFlippedDiscs = move.getArrayOfFlippedDiscs();
        NumberOfFlippedDiscs = move.getNumberOfFlippedDiscs();
        for (int id=0; id<NumberOfFlippedDiscs; id++)
            board[squareToLocalIndex(arrayOfFlippedDiscs[id])] = player;
        // The flips above are written without counting them, so the counts and the empty list are
        // rebuilt here from the whole board. The rebuilt list is in ascending index order.
        createEmptySquaresList();
        if (!hasToPass(opponent))
            setColorToMove(opponent);
        else // opponent has to pass
            setColorToMove(hasToPass(player) ? -1 : player);
        return move;
    }


    /**
     * Undoes a Move object.
     *
     * @param move the Move to undo
     * @return the Move object which was undone
     * @exception IllegalUndoException if the played square is not on the board,
     * the move has no color or the square does not hold a disc of the move's color
     */
    public final synchronized Move undoMove(Move move) throws IllegalUndoException
    {
        int localIndex = squareToLocalIndex(move.getSquarePlayed());
        int player = move.getColor();
        if (!isLocalIndexOnBoard(localIndex) || player == PASS)
            throw new IllegalUndoException("No move to undo there.");
        int opponent = calculateOpponent(player);
        // Only the played square is checked; the flipped squares are set back to the opponent
        // whatever they hold now.
        if (board[localIndex] != player)
            throw new IllegalUndoException("No move to undo there : "+localIndexToSquare(localIndex));
        board[localIndex] = EMPTY;
        Square [] arrayOfFlippedDiscs = move.getArrayOfFlippedDiscs();
        int NumberOfFlippedDiscs = move.getNumberOfFlippedDiscs();
        for (int id=0; id<NumberOfFlippedDiscs; id++)
            board[squareToLocalIndex(arrayOfFlippedDiscs[id])] = opponent;
        n_Discs[player] -= (NumberOfFlippedDiscs + 1);
        n_Discs[opponent] += NumberOfFlippedDiscs;
        n_Empties++;
        // The freed square is appended at the end. After an undo, the empty list is therefore no
        // longer in index order, and neither are the arrays from getEmptySquaresList and
        // getLegalMovesList.
        emptySquaresList.add(new Integer(localIndex));
        if (!hasToPass(player))
            setColorToMove(player);
        else // current player has to pass
            setColorToMove(hasToPass(opponent) ? -1 : opponent);
        return move;
    }


    /**
     * Returns <tt>true</tt> only if no player can move any more
     *
     * @return <tt>true</tt> if the color to move is no player (-1)
     */
    public final boolean isGameOver()
    {
        return playerToMove == -1;
    }


    /**
     * Returns the score from the black side: black discs minus white discs,
     * the empties being added to the side which is ahead.
     *
     * @return the score for black
     */
    public final synchronized int scoreForBlack()
    {
        int score = n_Discs[BLACK] - n_Discs[WHITE];
        // The empties go to the side ahead, and a tie stays 0. E.g. 30 black, 20 white and 14
        // empty give 10 + 14 = 24.
        if (score < 0)
            score -= n_Empties;
        else if (score > 0)
            score += n_Empties;
        return score;
    }
    


    /**
     * Transforms the internal board array into a string of size 64, from upper left
     * to bottom right, line by lines.
     *
     * @return a string of the current board without separating white spaces
     * ('.' for empty, 'X' for black, 'O' for white)
     */
    public final synchronized String toString()
    {
        StringBuffer str = new StringBuffer(64);
        int sq, row;
        // Row starts are 10, 19, ..., 73, nine apart. Each row reads its eight squares and skips
        // the DUMMY, giving 64 characters.
        for (row=10; row<=73;  row+=9)
            for (sq=row; sq<(row+8); sq++)
               switch (board[sq])
                {
                    case BLACK:
                        str.append('X');
                        break;
                    case WHITE:
                        str.append('O');
                        break;
                    case EMPTY:
                        str.append('.');
                        break;
                    default:
                        break;
                }
        return str.toString();
    }

    /**
     * Returns <tt>true</tt> if the character is a symbol for white.
     * The test is case insensitive and allows <tt>'o', 'O', '0', 'w', or 'W'</tt>.
     *
     * @param c a character
     * @return <tt>true</tt> iff the character is valid as symbol of the white player
     */
    private boolean isWhiteCharacter(char c) {
      return ( c == 'O' || c == 'o' || c == '0' || c == 'W' || c == 'w' );
    }


    /**
     * Returns <tt>true</tt> if the character is a symbol for black.
     * The test is case insensitive and allows <tt>'x', 'X', '*', 'b', or 'B'</tt>.
     *
     * @param c a character
     * @return <tt>true</tt> iff the character is valid as symbol of the black player
     */
    private boolean isBlackCharacter(char c) {
        return (c == 'X' || c == 'x' || c == '*'|| c == 'B' || c == 'b');
    }


    /**
     * Returns <tt>true</tt> if the character is a symbol for an empty square.
     * The allowed symbols are <tt>'.' or '-'</tt>
     *
     * @param c a character
     * @return <tt>true</tt> iff the character is a valid symbol for an empty square
     */
    private boolean isEmptySquareCharacter (char c) {
      return (c == '-' || c == '.');
    }


    /**
     * Returns <tt>true</tt> if the String <tt>str</tt> is in the following format
     * (case insensitive):
     * a board position of 64 characters from {'-', '.' - empty, 'O', '0', 'W', 'X', '*', 'B'},
     * followed by whitespace and one of {'W', 'O', '0', 'B', 'X', '*'} to mark the player to move.
     *
     * For example: "...........................OX......XO........................... X" is true,
     *              with X to move. 
     *
     * @param str the string to test
     * @return <tt>true</tt> iff str is in the correct format
     */
    protected static boolean isCorrectStringForBoardPositionAndToMove(String str) {
        str = str.toUpperCase();
        // String.matches must match the whole string: 64 square characters, at least one
        // whitespace, one color character and nothing after. Lowercase passes because of
        // toUpperCase above, and a null str throws NullPointerException.
        return str.matches("[-.O0WX*B]{64}\\s+[O0WX*B]");
    }


    protected static String getValidStartPositionAndToMove() {
        // Zero-based positions 27 and 36 (D4, E5) are white and 28 and 35 (E4, D5) are black,
        // matching the board initializer, with black to move.
        return "...........................OX......XO........................... X";
    }
  

    /**
     * Resets the board with a string of size 64 defining the board, followed
     * by the color to move.
     * The string must contain only characters <tt>'-'</tt>, <tt>'.'</tt>,
     * <tt>'X'</tt>, <tt>'*'</tt>,<tt>'O'</tt>,
     * <tt>'0'</tt>, <tt>'W'</tt> and <tt>'B'</tt>, in upper or lower case.
     * <tt>'-' and '.'</tt> are translated as empty (2), <tt>'X', '*', 'B'</tt>
     * are translated as black (0)
     * and <tt>'O', '0', 'W'</tt> as white (1).
     * The string also contains information about which color is to move:
     * <tt>'O', '0', 'W'</tt> result in white being to move, whereas
     * <tt>'X', '*', 'B'</tt> result in black being to move.
     * A string in another format loads the start position.
     *
     * @param initBoard the string representing the board to load,
     *  e.g. OthelloBoard.getValidStartPositionAndToMove()
     */
    public final synchronized void setBoard(String initBoard) {

        // Uppercasing here also lets the lowercase symbols through the character tests below.
        initBoard = initBoard.toUpperCase();
        if ( !isCorrectStringForBoardPositionAndToMove(initBoard) ) {
            initBoard = getValidStartPositionAndToMove();
        }

        char source[] = initBoard.toCharArray();
        int sq, row, inbr = 0;
        for (row=10; row<=73;  row+=9)
            for (sq=row; sq<(row+8); sq++) {
              if (isWhiteCharacter(source[inbr]))
                setSquareWithLocalIndex(sq, WHITE);
              else {
                if (isBlackCharacter(source[inbr]))
                    setSquareWithLocalIndex(sq, BLACK);
                else
                    setSquareWithLocalIndex(sq, EMPTY);
              }
              inbr++;
            }

        // The writes above keep only the counters. This rebuilds the empty list and recounts
        // before hasToPass, which scans that list.
        createEmptySquaresList();
        // skip the whitespace before the color to move
        int player = (n_Empties % 2 == 0 ? BLACK : WHITE);
        // For an accepted string, the regex guarantees that whitespace and then one color
        // character follow the 64 squares, so this skip stays inside the array.
        while (Character.isWhitespace(source[inbr]))
            inbr++;

        if (isBlackCharacter(source[inbr]))
            player = BLACK;
        if (isWhiteCharacter(source[inbr]))
            player = WHITE;
        // the color given to move may have no move to play, the color to
        // move is adjusted then
        if (!hasToPass(player))
            setColorToMove(player);
        else// current player has to pass
            setColorToMove(hasToPass(calculateOpponent(player)) ? -1 : calculateOpponent(player));

    }



    /**
     * Resets board to the start position given by
     * getValidStartPositionAndToMove(), with black to move.
     */
    public final synchronized void resetBoard()
    {
        setBoard(getValidStartPositionAndToMove());
    }
    
    /**
     * Sets the square located at <tt>square</tt> on the board to be white.
     *
     * @param square a square to set to white
    */
    public final synchronized void setWhite(Square square)
    {
        setSquare(square, WHITE);
    }


    /**
     * Sets the square located at <tt>square</tt> on the board to be black.
     *
     * @param square a square to set to black
    */
    public final synchronized void setBlack(Square square)
    {
        setSquare(square, BLACK);
    }



    /**
     * Sets the square located at <tt>square</tt> on the board to be empty.
     *
     * @param square a square to set empty
     */
    public final synchronized void setEmpty(Square square)
    {
        setSquare(square, EMPTY);
    }



    /**
     * Sets the square located at <tt>square</tt> on the board to be <tt>color</tt>.
     *
     * @param square a square to set
     * @param color the color of the square
    */
    public final synchronized void setSquare(Square square, int color)
    {
        setSquareWithLocalIndex(squareToLocalIndex(square), color);
        createEmptySquaresList();
    }


    /**
     * Sets the square located at local index to be <tt>color</tt>.
     *
     * @param localIndex the local index of the square to set
     * @param color the color to set
    */
    private final synchronized void setSquareWithLocalIndex(int localIndex, int color)
    {
      // Writes here update n_Discs and n_Empties but never emptySquaresList or the color to move.
      // setBoard and setSquare (so setWhite, setBlack and setEmpty too) rebuild the list afterwards.
      int previousColor = board[localIndex];
      if (previousColor == color)
          return;
      // A border square (DUMMY) falls to default and is left unchanged.
      switch (previousColor)
      {
          case BLACK:
          {
              n_Discs[BLACK]--;
              board[localIndex]=color;
              if (color == WHITE)
                  n_Discs[WHITE]++;
              else
                  n_Empties++;
              break;
          }
          case WHITE:
          {
              n_Discs[WHITE]--;
              board[localIndex]=color;
              if (color == BLACK)
                  n_Discs[BLACK]++;
              else
                  n_Empties++;
              break;
          }
          case EMPTY:
          {
              // Coming from empty, color must be 0 or 1 to index n_Discs.
              board[localIndex]=color;
              n_Empties--;
              n_Discs[color]++;
              break;
          }
          default:
              break;
      }
    }


        /**
     * For debug
     */
    private void printInfo()
    {
        String strBoard = toString();
        // toString gives 64 characters, printed as eight lines of eight.
        for(int i=0; i<64; i+=8)
            System.out.println(strBoard.substring(i, (i+8)));
        int player = getColorToMove();
        int opponent = getColorNotToMove();
        System.out.print("Trait: ");
        if (player == BLACK)
            System.out.print("X, oppo: ");
        else if (player == WHITE)
            System.out.print("O, oppo: ");
        else if (player == -1)
            System.out.print("-, oppo: ");
        else
            System.out.print("ERROR - ");
        if (opponent == BLACK)
            System.out.println("X");
        else if (opponent == WHITE)
            System.out.println("O");
        else if (opponent == -1)
            System.out.println("-");
        else
            System.out.println("ERROR");
        System.out.println("Score: "+getNumberOfBlackDiscs()+" - "+getNumberOfWhiteDiscs());
        Square[] list = getLegalMovesList();
        try {
            for (int id=0; id<list.length; id++)
                System.out.print(list[id].toString()+ " ");
        }
        catch(Exception ee)
        {   ee.printStackTrace();}
        System.out.println("");
    }
}
