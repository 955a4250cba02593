package pieces;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Board;

/**
 * Represents a basic Chess Piece.
 *
 */
public abstract class Piece extends Sprite
{

	/**
	 * Piece codes: 1 to 6 are black and 7 to 12 are white. Subclasses that do not override
	 * getPieceName report 0.
	 */
	public static final byte BLACK_PAWN = 1;

	public static final byte BLACK_ROOK = 2;

	public static final byte BLACK_KNIGHT = 3;

	public static final byte BLACK_BISHOP = 4;

	public static final byte BLACK_QUEEN = 5;

	public static final byte BLACK_KING = 6;

	public static final byte WHITE_PAWN = 7;

	public static final byte WHITE_ROOK = 8;

	public static final byte WHITE_KNIGHT = 9;

	public static final byte WHITE_BISHOP = 10;

	public static final byte WHITE_QUEEN = 11;

	public static final byte WHITE_KING = 12;

	/**
	 * The colour values returned by getType are separate from the piece codes above.
	 */
	public static final int WHITE = 0;

	public static final int BLACK = 1;

	private int column;

	/**
	 * Row index. The board map is indexed map[row][column].
	 */
	private int row;

	protected Board myBoard;

	private int type;

	/**
	 * Creates new Piece in board map type of piece covered by subclass
	 *
	 * @param image
	 * @param currentBoard
	 * @param X
	 * @param Y
	 * @param type
	 */
	public Piece(Image image, Board currentBoard, int X, int Y, int type)
	{
		super(image);
		myBoard = currentBoard;
		column = X;
		row = Y;
		this.type = type;
		// The reference pixel is the bottom centre, so positioning places the sprite's base.
		defineReferencePixel(getWidth() / 2, getHeight());
		setPiecePos(X, Y);
	}

	/**
	 * Checks whether this piece may move to the given square; no piece may
	 * move onto a square held by a piece of its own colour.
	 *
	 * @param X target column
	 * @param Y target row
	 * @param isCheckCalc true when only testing whether the square is attacked
	 * @return whether the move is legal
	 */
	public abstract boolean isLegalMove(int X, int Y, boolean isCheckCalc);

	public void setPiecePos(int X, int Y)
	{
		// The old square is cleared before the new one is written. In the constructor both are the
		// same square, and the reverse order would leave it empty. Any piece already on the target
		// is overwritten.
		myBoard.map[row][column] = null;
		myBoard.map[Y][X] = this;
		column = X;
		row = Y;
		final int xPos = myBoard.getCellWidth() * column + myBoard.getCellWidth() / 2;
		// For example, with 20-pixel cells, column 3 and row 0 give xPos 70 and yPos 40. That puts
		// the sprite's base on the bottom edge of the cell one row below the board top.
		final int yPos = myBoard.getCellHeight() * (row + 1 + 1); // row + 1 for different top layer
		setRefPixelPosition(xPos, yPos);
	}

	public void moveRefPixelPos(int dx, int dy)
	{
		setRefPixelPosition(getRefPixelX() + dx, getRefPixelY() + dy);
	}

	public int getColumn()
	{
		return column;
	}

	public int getRow()
	{
		return row;
	}

	public int getType()
	{
		return type;
	}

	public int getPieceName()
	{
		return 0;
	}

	/**
	 * Checks that every square strictly between this piece and X,Y on a straight
	 * or diagonal line is empty.
	 * @param X target column
	 * @param Y target row
	 * @return false if the path is blocked or not a straight or diagonal line
	 */
	public boolean isLineFree(int X, int Y)
	{
		int incX = Math.abs(X - column);
		int incY = Math.abs(Y - row);

		if (incX != 0 && incY != 0 && incX != incY)
		{
			return false; // neither a straight nor a diagonal line
		}

		if (X != column)
		{
			incX = ((X - column) > 0) ? 1 : -1;
		}
		if (Y != row)
		{
			incY = ((Y - row) > 0) ? 1 : -1;
		}

		int tempX = column, tempY = row;
		// Covers both horizontal and diagonal lines. On a diagonal both coordinates reach the
		// target together, so testing tempX alone is enough.
		if (incX != 0)
		{
			tempX += incX;
			tempY += incY;

			// The endpoints are never examined. From (0,0) to (3,3), only (1,1) and (2,2) are
			// checked, and the caller checks the target square.
			while (tempX != X)
			{
				if (myBoard.map[tempY][tempX] != null)
				{
					return false;
				}
				tempX += incX;
				tempY += incY;
			}
			return true;

		}
		else
		if (incY != 0)
		{
			tempX += incX;
			tempY += incY;

			while (tempY != Y)
			{
				if (myBoard.map[tempY][tempX] != null)
				{
					return false;
				}
				tempX += incX;
				tempY += incY;
			}
			return true;
		}
		return true;
	}

}
