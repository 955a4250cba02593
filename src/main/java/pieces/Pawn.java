package pieces;

import unnamed.Board;
import unnamed.PlayCanvas;

public class Pawn extends Piece
{
	/**
	 * Creates new Pawn in board map
	 *
	 * @param currentBoard
	 * @param X
	 * @param Y
	 * @param type
	 */
	public Pawn(Board currentBoard, int X, int Y, int type)
	{
		super(type == BLACK ? PlayCanvas.pawnBlack : PlayCanvas.pawnWhite, currentBoard, X, Y, type);

	}

	/**
	 * Row 0 is the top of the board. Black starts on row 1 and moves to higher rows. White starts
	 * on row 6 and moves to lower rows.
	 */
	public boolean isLegalMove(int X, int Y,  boolean isCheckCalc)
	{
		// can't take own type
		if (myBoard.map[Y][X] != null && getType() == myBoard.map[Y][X].getType())
		{
			return false;
		}

		// pawns never move backwards; black moves down the board, white moves up.
		// straight moves need empty squares, diagonal moves need a piece to take

		if (getType() == BLACK)
		{
			// move 1 square down only if empty and no turning
			if (X == getColumn() && Y - getRow() == 1 && myBoard.map[Y][X] == null)
			{
				// A pawn cannot capture straight ahead, so when testing for attacks, forward moves
				// are reported as illegal.
				return !isCheckCalc;
			}
			else
			// move 2 down if none of path is filled and on starting row
			if (X == getColumn() && getRow() == 1 && Y == 3 && myBoard.map[2][getColumn()] == null &&
					myBoard.map[3][getColumn()] == null)
			{
				return !isCheckCalc;
			}

			else
			// diagonal take
			if (Math.abs(X - getColumn()) == 1 && Y - getRow() == 1 && myBoard.map[Y][X] != null)
			{
				// The target must be occupied, so only a diagonal step onto a piece counts as a
				// capture.
				return true;
			}
		}
		else
		if (getType() == WHITE)
		{
			// move 1 square up only if empty and no turning
			if (X == getColumn() && Y - getRow() == -1 && myBoard.map[Y][X] == null)
			{
				return !isCheckCalc;
			}
			else
			// move 2 up if none of path is filled and on starting row
			if (X == getColumn() && getRow() == 6 && Y == 4 && myBoard.map[5][getColumn()] == null &&
					myBoard.map[4][getColumn()] == null)
			{
				return !isCheckCalc;
			}

			else
			// diagonal take
			if (Math.abs(X - getColumn()) == 1 && Y - getRow() == -1 && myBoard.map[Y][X] != null)
			{
				return true;
			}
		}

		return false;
	}


	public int getPieceName()
	{
		if (getType() == BLACK)
		{
			return Piece.BLACK_PAWN;
		}
		else
		{
			return Piece.WHITE_PAWN;
		}
	}

}
