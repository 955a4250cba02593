package pieces;

import unnamed.Board;
import unnamed.PlayCanvas;

public class Rook extends Piece
{

	/**
	 * Creates new Rook in board map
	 *
	 * @param currentBoard
	 * @param X
	 * @param Y
	 * @param type
	 */
	public Rook(Board currentBoard, int X, int Y, int type)
	{
		super(type == BLACK ? PlayCanvas.rookBlack : PlayCanvas.rookWhite, currentBoard, X, Y, type);

	}

	/**
	 * Same row or column with every square between empty. A move to its own square fails the
	 * own-colour check.
	 */
	public boolean isLegalMove(int X, int Y, boolean isCheckCalc)
	{
		// can't take own type
		if (myBoard.map[Y][X] != null && getType() == myBoard.map[Y][X].getType())
		{
			return false;
		}

		// to move along a line one of x and y stays the same and the other changes
		if ((X == getColumn() || Y == getRow()) && isLineFree(X, Y))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * King relies on these codes to recognise the rook when castling.
	 */
	public int getPieceName()
	{
		if (getType() == BLACK)
		{
			return Piece.BLACK_ROOK;
		}
		else
		{
			return Piece.WHITE_ROOK;
		}
	}

}
