package pieces;

import unnamed.Board;
import unnamed.PlayCanvas;

public class Bishop extends Piece
{
	/**
	 * Creates new Bishop in board map
	 *
	 * @param currentBoard
	 * @param X
	 * @param Y
	 * @param colour
	 */
	public Bishop(Board currentBoard, int X, int Y, int colour)
	{
		super(colour == BLACK ? PlayCanvas.bishopBlack : PlayCanvas.bishopWhite, currentBoard, X, Y, colour);
	}

	/**
	 * Diagonal moves only, with every square in between empty. Moving to its own square fails the
	 * own-colour check. isCheckCalc does not change the result.
	 */
	public boolean isLegalMove(int X, int Y, boolean isCheckCalc)
	{
		// can't take own colour
		if (myBoard.map[Y][X] != null && getType() == myBoard.map[Y][X].getType())
		{
			return false;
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
