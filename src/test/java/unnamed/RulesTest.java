/*
 * Checks the chess move rules by writing a board of letter rows into the game record, building a
 * PlayCanvas over it, and asking it about moves the way a player would. The board() helper resets
 * the record and fills every square before the canvas is created. The legal() helper moves the
 * cursor to a piece, selects it with its own colour, moves to the target and asks isLegalMove. The
 * move() helper then plays the move with movePiece, and tests check both the canvas map and the
 * stored record.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import pieces.Piece;
import pieces.Queen;

/**
 * The chess rules that PlayCanvas applies to a move, on boards set up in the game's record.
 */
public class RulesTest {
	/**
	 * A fresh midlet from Phone.start() before each test, so no game record carries over between
	 * tests.
	 */
	private AAChess midlet;

	@Before
	public void startPhone() throws Exception {
		midlet = Phone.start();
	}

	@Test
	public void eachPieceMovesItsOwnWayAndNeverOntoItsOwnColour() {
		PlayCanvas board = board(
				"....k...",
				"........",
				"...p....",
				"..P.....",
				"...N..r.",
				".B......",
				"P......P",
				"R..QK...");
		// Both colours' moves are asked of one board, since legal() selects each piece with its
		// own colour; "g4g2" and "g4d4" are the black rook's.
		assertMoves(board,
				new String[] { "d4b5", "d4f5", "d4e2", "b3e6", "b3a4", "d1d3", "d1g4", "d1c2",
				"a1b1", "e1f1", "e1f2", "c5c6", "c5d6", "a2a3", "a2a4", "h2h4", "g4g2", "g4d4" },
				new String[] { "d4d5", "d4b3", "b3b4", "b3a2", "b3d1", "d1a4", "d1d5", "d1e3",
				"a1a2", "a1a3", "e1e3", "e1d1", "c5c7", "c5b6", "c5c4", "a2b3", "g4h5", "g4c4" });
	}

	@Test
	public void pawnsStepOnceOrTwiceFromTheirRowAndTakeOnlyDiagonally() {
		PlayCanvas board = board(
				"....k...",
				"ppp.....",
				".N......",
				"........",
				"........",
				"..n.....",
				"PPP.....",
				"....K...");
		assertMoves(board,
				new String[] { "a2a3", "a2a4", "b2b4", "b2c3", "a7a5", "a7b6", "c7b6" },
				new String[] { "c2c3", "c2c4", "a2b3", "a2a1", "b7b6", "b7b5", "a7a8", "b2b5" });
	}

	@Test
	public void noMoveMayLeaveItsOwnKingInCheck() {
		PlayCanvas board = board(
				"....r..k",
				"........",
				"........",
				"........",
				"........",
				"..p.....",
				"....B...",
				"...QK...");
		assertFalse("pinned bishop", legal(board, "e2d3"));
		assertFalse("onto a square the pawn takes", legal(board, "e1d2"));
		assertTrue(legal(board, "e1f2"));

		board = board(
				"....r..k",
				"........",
				"........",
				"........",
				"...p....",
				"........",
				"........",
				"...QK.N.");
		assertFalse("the check stays", legal(board, "d1a4"));
		assertTrue("block", legal(board, "d1e2"));
		assertTrue("step aside", legal(board, "e1f2"));
		assertFalse("stay in the rook's file", legal(board, "e1e2"));
		assertFalse("knight leaves the check", legal(board, "g1f3"));

		assertTrue("a pawn's step forward is no attack", legal(board(
				"....k...", "........", "........", "........",
				"...p....", "....K...", "........", "........"), "e3d3"));
	}

	@Test
	public void castlingMovesTheRookToAndEndsTheRights() {
		PlayCanvas board = board(
				"r...k..r",
				"........",
				"........",
				"........",
				"........",
				"........",
				"........",
				"R...K..R");
		assertTrue(move(board, "e1g1"));
		// The map is indexed [row][column] with row 0 the top row, so [7][6] is g1 and [7][5] is
		// f1.
		assertEquals(Piece.WHITE_KING, board.board.map[7][6].getPieceName());
		assertEquals(Piece.WHITE_ROOK, board.board.map[7][5].getPieceName());
		assertFalse(board.isFull(7, 7));
		assertFalse(board.board.whiteCanCastleLeft || board.board.whiteCanCastleRight);
		int[] map = midlet.record.readGameMap()[7];
		assertEquals(Piece.WHITE_ROOK, map[5]);
		assertEquals(Piece.WHITE_KING, map[6]);
		// White's castling sets the last two entries to 1; black's queen-side castling below sets
		// the first two.
		assertArrayEquals(new byte[] { 0, 0, 1, 1 }, midlet.record.getCastleRight());

		// Queen-side: the king goes to c8 and the rook from a8 lands on d8, map[0][3].
		assertTrue(move(board, "e8c8"));
		assertEquals(Piece.BLACK_ROOK, board.board.map[0][3].getPieceName());
		assertEquals(Piece.BLACK_KING, board.board.map[0][2].getPieceName());
		assertArrayEquals(new byte[] { 1, 1, 1, 1 }, midlet.record.getCastleRight());
	}

	@Test
	public void castlingNeedsItsRightsAFreeRowAndNoAttackedSquare() {
		PlayCanvas board = board(
				"....k...",
				"........",
				"........",
				"........",
				"........",
				"........",
				"........",
				"R...K..R");
		assertTrue(move(board, "h1h2"));
		// The rook is back on h1, yet its right stays ended: only the third entry became 1.
		assertTrue(move(board, "h2h1"));
		assertFalse("the rook has moved", legal(board, "e1g1"));
		assertArrayEquals(new byte[] { 0, 0, 1, 0 }, midlet.record.getCastleRight());
		assertTrue(legal(board, "e1c1"));

		// The bishop on f1 stands between king and rook.
		assertFalse("blocked", legal(board(
				"....k...", "........", "........", "........",
				"........", "........", "........", "R...KB.R"), "e1g1"));
		// The black rook on f8 attacks f1, which the king crosses.
		assertFalse("through an attacked square", legal(board(
				"....kr..", "........", "........", "........",
				"........", "........", "........", "R...K..R"), "e1g1"));
		// The rook on e8 gives check along the e file.
		assertFalse("out of check", legal(board(
				"....r..k", "........", "........", "........",
				"........", "........", "........", "R...K..R"), "e1c1"));
	}

	@Test
	public void pawnsReachingTheLastRowBecomeQueens() {
		PlayCanvas board = board(
				".r......",
				"P.....k.",
				"........",
				"........",
				"........",
				"........",
				".......p",
				"....K...");
		// The pawn takes the rook on b8 and becomes a queen on the same move.
		assertTrue(move(board, "a7b8"));
		assertTrue(board.board.map[0][1] instanceof Queen);
		assertEquals(Piece.WHITE, board.board.map[0][1].getType());
		assertTrue(move(board, "h2h1"));
		assertTrue(board.board.map[7][7] instanceof Queen);
		assertEquals(Piece.BLACK, board.board.map[7][7].getType());
		// The record stores the queen's code, not the pawn's.
		assertEquals(Piece.WHITE_QUEEN, midlet.record.readGameMap()[0][1]);
		assertEquals(Piece.BLACK_QUEEN, midlet.record.readGameMap()[7][7]);
	}

	/**
	 * A game whose board is eight rows of letters, top row first: lower case black, upper case
	 * white, '.' empty.
	 */
	private PlayCanvas board(String... rows) {
		// Starts a new game in the record so that squares from an earlier board are overwritten.
		midlet.record.createNewGame("rules", 0, GameRecords.KEY_PLAYER);
		for (int row = 0; row < 8; row++)
			for (int column = 0; column < 8; column++)
				midlet.record.changePiece(column, row,
						".prnbqkPRNBQK".indexOf(rows[row].charAt(column)));
		// Created only after every square is written.
		return new PlayCanvas(midlet);
	}

	private void assertMoves(PlayCanvas board, String[] legal, String[] illegal) {
		for (int i = 0; i < legal.length; i++)
			assertTrue(legal[i], legal(board, legal[i]));
		for (int i = 0; i < illegal.length; i++)
			assertFalse(illegal[i], legal(board, illegal[i]));
	}

	/**
	 * Whether the move, such as "e2e4", is legal for the piece on its first square, as the
	 * players ask.
	 */
	private boolean legal(PlayCanvas board, String move) {
		int column = move.charAt(0) - 'a';
		// For "e2": column 'e' - 'a' = 4, row '8' - '2' = 6; row 0 is the eighth rank, as in the
		// letter rows.
		int row = '8' - move.charAt(1);
		board.setCursorPos(column, row);
		board.setCursor(board.board.map[row][column].getType());
		// Second half of the move: the target square.
		board.setCursorPos(move.charAt(2) - 'a', '8' - move.charAt(3));
		return board.isLegalMove();
	}

	private boolean move(PlayCanvas board, String move) {
		if (!legal(board, move))
			return false;
		// Plays the move whose cursor state legal() has just left.
		board.movePiece();
		return true;
	}
}
