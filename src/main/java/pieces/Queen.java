package pieces;

import unnamed.Board;
import unnamed.PlayCanvas;

public class Queen extends Piece
{

	/**
	 * Creates new Queen in board map
	 *
	 * @param currentBoard
	 * @param X
	 * @param Y
	 * @param type
	 */
	public Queen(Board currentBoard, int X, int Y, int type)
	{
		super(type == BLACK ? PlayCanvas.queenBlack : PlayCanvas.queenWhite, currentBoard, X, Y, type);

	}

	/**
	 * Straight or diagonal moves with an empty path. A move to its own square fails the own-colour
	 * check. isCheckCalc does not change the result.
	 */
	public boolean isLegalMove(int X, int Y,   boolean isCheckCalc)
	{
		// can't take own type
		if (myBoard.map[Y][X] != null && getType() == myBoard.map[Y][X].getType())
		{
			return false;
		}

		// just like a rook bishop at same time
		if ((X == getColumn() || Y == getRow()) && isLineFree(X, Y))
		{
			return true;
		}

		// to move diagonally x and y must change by same amount
		if ((Math.abs(X - getColumn()) == Math.abs(Y - getRow())) && isLineFree(X, Y))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}
