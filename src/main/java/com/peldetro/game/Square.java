package com.peldetro.game;

/**
 * This class implements the notion of square of the Othello board.
 * It has very few functionalities.
 */
public class Square {

        /**
         * Columns range from 1 to 8.
         */
        private int column;

        /**
         * Rows are numbered from 1 to 8.
         */
        private int row;

        /**
         * Creates a square from a pair of integers.
         */
        public Square(int column, int row) throws IllegalSquareException {
                // The fields are assigned first because isSquareOnBoard reads them. Values outside
                // 1 to 8 make the constructor throw.
                this.column = column;
                this.row = row;
                if (!this.isSquareOnBoard()) {
                        throw new IllegalSquareException("Wrong square: column=" + column + ", row=" + row);
                }
        }

        /**
         * Creates a square from a string of two characters.
         */
        public Square(String squareStr) throws IllegalSquareException {
                // Only two-character strings are read; any other length is a wrong square.
                if (squareStr.length() != 2) {
                        throw new IllegalSquareException("Wrong square: " + squareStr);
                }
                this.column = Square.getColumnFromSquareStr(squareStr);
                this.row = Square.getRowFromSquareStr(squareStr);
                // The two parsers only return 1 to 8 or throw, so this check never fails for this
                // constructor.
                if (!this.isSquareOnBoard()) {
                        throw new IllegalSquareException("Wrong square: column=" + this.column + ", row=" + this.row);
                }
        }

        public static final int getColumnFromSquareStr(String squareStr) throws IllegalSquareException {
                // The column letter is case-insensitive; the row must be a digit from 1 to 8.
                switch (Character.toUpperCase(squareStr.charAt(0))) {
                        case 'A':
                                return 1;
                        case 'B':
                                return 2;
                        case 'C':
                                return 3;
                        case 'D':
                                return 4;
                        case 'E':
                                return 5;
                        case 'F':
                                return 6;
                        case 'G':
                                return 7;
                        case 'H':
                                return 8;
                        default :
                                throw new IllegalSquareException("Wrong column: " + squareStr.charAt(0));
                }
        }

        public static final int getRowFromSquareStr(String squareStr) throws IllegalSquareException {
                switch(squareStr.charAt(1)) {
                        case '1':
                                return 1;
                        case '2':
                                return 2;
                        case '3':
                                return 3;
                        case '4':
                                return 4;
                        case '5':
                                return 5;
                        case '6':
                                return 6;
                        case '7':
                                return 7;
                        case '8':
                                return 8;
                        default:
                                throw new IllegalSquareException("Wrong row: " + squareStr.charAt(1));
                }
        }

        /**
         * Checks whether the square is within the range of an Othello board or not.
         */
        private final boolean isSquareOnBoard() {
                return (this.row > 0 && this.row < 9 && this.column > 0 && this.column < 9);
        }

        public final int getColumn() {
                return this.column;
        }

        public final int getRow() {
                return this.row;
        }

        /**
         * Returns the name of this square in the usual Othello notation: a character from 'a' to 'h' and an integer from 1 to 8.
         */
        public final String toString() {
                // The leading space fills index 0, so columns 1 to 8 map to 'a' to 'h'. For
                // example, column 6, row 5 gives "f5". The output is lower case, while parsing
                // accepts either case.
                return " abcdefgh".charAt(this.getColumn()) + Integer.toString(this.getRow());
        }

        /**
         * Compares the current square with the parameter square.
         */
        public final boolean equals(Square sq) {
                // This takes a Square, so it overloads equals(Object) instead of overriding it.
                // Comparisons through an Object reference, as done by collections, still use
                // identity. A null argument throws a NullPointerException.
                return this.column == sq.getColumn() && this.row == sq.getRow();
        }

}
