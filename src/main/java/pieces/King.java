package pieces;

import unnamed.Board;
import unnamed.PlayCanvas;

public class King extends Piece
{

	public PlayCanvas canvas;
	/**
	 * Creates new King in board map
	 *
	 * @param canvas
	 * @param X
	 * @param Y
	 * @param type
	 */
	public King(PlayCanvas canvas, int X, int Y, int type)
	{
		super(type == BLACK ? PlayCanvas.kingBlack : PlayCanvas.kingWhite, canvas.board, X, Y, type);
		this.canvas = canvas;
		// isMate reads the king position from these board fields rather than searching the map.
		if (type == BLACK)
		{
			myBoard.blackKingCol = X;
			myBoard.blackKingRow = Y;
		}
		else
		{
			myBoard.whiteKingCol = X;
			myBoard.whiteKingRow = Y;
		}
	}

	public boolean isLegalMove(int X, int Y, boolean isCheckCalc)
	{
		// can't take own type
		if (myBoard.map[Y][X] != null && getType() == myBoard.map[Y][X].getType())
		{
			return false;
		}

		// One square in any direction. Staying on the same square was already rejected by the
		// own-colour check.
		if (Math.abs(Y - getRow()) <= 1 && Math.abs(X - getColumn()) <= 1)
		{
			return true;
		}

		// check for castling on either side:
		// the board flags tell whether castling on that side is still allowed,
		// then check that the squares in between are empty

		int leftOrRight = (X - getColumn()) > 0 ? 1 : -1;

		boolean validCastle = false;
		// left
		if (leftOrRight == -1 && getType() == BLACK)
		{
			validCastle = myBoard.blackCanCastleLeft;
		}
		else
		if (leftOrRight == -1 && getType() == WHITE)
		{
			validCastle = myBoard.whiteCanCastleLeft;
		}
		else
		// right
		if (leftOrRight == 1 && getType() == BLACK)
		{
			validCastle = myBoard.blackCanCastleRight;
		}
		else
		{
			validCastle = myBoard.whiteCanCastleRight;
		}

		// castling moves the king two squares along its own row
		if (validCastle && Y == getRow() && Math.abs(X - getColumn()) == 2)
		{
			// The rook must still stand in the corner column of the king's row: 7 when moving
			// right, 0 when moving left.
			final int rookCol = ((X - getColumn()) > 0 ? 7 : 0);
			final Piece p = myBoard.map[Y][rookCol];
			// is there a rook in the right place
			if (p != null && (p.getPieceName() == Piece.WHITE_ROOK
				|| p.getPieceName() == Piece.BLACK_ROOK))
			{
				// any obstacles?
				if (isLineFree(rookCol, Y))
				{
					// king must not currently be in check
					if (!isMate(myBoard, getType(), 0, 0, 0, 0))
					{
						// nor pass through an attacked square
						if (!isMate(myBoard, getType(), getColumn(), Y, getColumn() + leftOrRight, Y))
						{
							// Castling never counts as attacking a square, so it is ignored when
							// checking for check.
							return !isCheckCalc;
						}
					}
				}
			}
		}

		return false;
	}

	public int getPieceName()
	{
		if (getType() == BLACK)
		{
			return Piece.BLACK_KING;
		}
		else
		{
			return Piece.WHITE_KING;
		}
	}

	/**
	 * Makes a trial move from (fromX,fromY) to (toX,toY) in the shared map. It reports whether any
	 * opposing piece could then reach the king, and restores the map either way. Passing the same
	 * square twice, as in 0,0,0,0, tests the current position unchanged.
	 */
	public static boolean isMate(Board currentBoard, int colour, int fromX, int fromY, int toX, int toY)
	{
		// first check position of king of given colour
		final int KingX, KingY;
		if (colour == BLACK)
		{
			KingX = currentBoard.blackKingCol;
			KingY = currentBoard.blackKingRow;
		}
		else
		{
			KingX = currentBoard.whiteKingCol;
			KingY = currentBoard.whiteKingRow;
		}
		// The piece on the target square is kept so the restore can put back a captured piece.
		final Piece captor = currentBoard.map[toY][toX];

		currentBoard.map[toY][toX] = currentBoard.map[fromY][fromX];

		// When from and to are the same square, clearing it would remove the piece just written
		// there.
		if (fromX != toX || fromY != toY)
		{
			currentBoard.map[fromY][fromX] = null;
		}

		int finalKingX = KingX;
		int finalKingY = KingY;

		// did we move king
		if (KingY == fromY && KingX == fromX)
		{
			// yes then adjust to position moved to
			finalKingX = toX;
			finalKingY = toY;
		}

		// can any opposing piece move to the king after the trial move
		for (int row = 0; row < 8; row++)
		{
			for (int col = 0; col < 8; col++)
			{
				final Piece p = currentBoard.map[row][col];
				// Passing true stops pawn forward moves and castling from counting as attacks on
				// the king.
				if (p != null && p.getType() != colour && p.isLegalMove(finalKingX, finalKingY, true))
				{
					// The map must be restored before the early return because the caller's board
					// is the same object.
					currentBoard.map[fromY][fromX] = currentBoard.map[toY][toX];
					currentBoard.map[toY][toX] = captor;
					return true; // restore and report check
				}
			}
		}
		// restore
		currentBoard.map[fromY][fromX] = currentBoard.map[toY][toX];
		currentBoard.map[toY][toX] = captor;

		return false;
	}
}
