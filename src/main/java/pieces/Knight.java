package pieces;

import unnamed.Board;
import unnamed.PlayCanvas;

public class Knight extends Piece
{

	/**
	 * Creates new Knight in board map
	 *
	 * @param currentBoard
	 * @param X
	 * @param Y
	 * @param type
	 */
	public Knight(Board currentBoard, int X, int Y, int type)
	{
		super(type == BLACK ? PlayCanvas.knightBlack : PlayCanvas.knightWhite, currentBoard, X, Y, type);
	}

	/**
	 * Exactly the eight offsets where one coordinate changes by 1 and the other by 2, for example
	 * (1,0) to (2,2). isCheckCalc is ignored.
	 */
	public boolean isLegalMove(int X, int Y,  boolean isCheckCalc)
	{
		// can't take own type
		if (myBoard.map[Y][X] != null && getType() == myBoard.map[Y][X].getType())
		{
			return false;
		}

		// L-shaped move, jumping over any pieces
		if ((Math.abs(X - getColumn()) == 1 && Math.abs(Y - getRow()) == 2) ||
				(Math.abs(X - getColumn()) == 2 && Math.abs(Y - getRow()) == 1))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
