/*
 * Each test starts from a fresh phone via Phone.start, which deletes the listed record stores and
 * shows the top menu, then drives the MIDlet only through key presses and checks the menu rows,
 * the board and what GameRecords stored. Phone.press sends each key to whichever Menu or
 * PlayCanvas is current, so every key sequence here follows the menu layout row by row, and
 * reordering a menu breaks these paths before any assertion is reached.
 */
package unnamed;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import pieces.Piece;

/**
 * One test for each thing the phone offers, pressing its keys from the top menu.
 */
public class AAChessTest {
	private AAChess midlet;
	private Menu menu;

	/**
	 * A test that exits the MIDlet makes the next Phone.start boot a new one, which is why midlet
	 * and menu are taken afresh before each test.
	 */
	@Before
	public void startPhone() throws Exception {
		midlet = Phone.start();
		menu = midlet.menu;
	}

	@Test
	public void topMenuAsksBeforeExit() {
		assertSame(menu, Phone.screen());
		String[] rows = { "New Game", "Load Game", "Option", "Help", "About" };
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], menu.readData(i, 0));
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("Exit?", menu.readData(0, 0));
		// A second right soft answers no and brings the rows back; right soft then left soft
		// answers yes, after which MicroEmulator holds no context for the MIDlet.
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("New Game", menu.readData(0, 0));
		Phone.press(Phone.RIGHT_SOFT, Phone.LEFT_SOFT);
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}

	@Test
	public void keyboardGameAlternatesLegalMovesAndSavesEach() {
		PlayCanvas board = newKeyboardGame();
		// The starting position fills two rows per side, 8 columns times 4 rows = 32 squares.
		int pieces = 0;
		for (int row = 0; row < 8; row++)
			for (int column = 0; column < 8; column++)
				if (board.isFull(column, row))
					pieces++;
		assertEquals(32, pieces);

		Phone.play(4, 6, 4, 4);
		// board.map is indexed row first, so map[4][4] is column 4, row 4, while isFull takes the
		// column first.
		assertEquals(Piece.WHITE_PAWN, board.board.map[4][4].getPieceName());
		assertFalse(board.isFull(4, 6));
		assertEquals(Piece.WHITE_PAWN, midlet.record.readGameMap()[4][4]);
		assertEquals(KeyPlayer.PLAY_SECOND, midlet.record.getTurn());

		// A white rook is tried on black's turn and nothing moves, so the black pawn move after it
		// still goes through.
		Phone.play(0, 7, 0, 5);
		assertFalse("white can't move on black's turn", board.isFull(0, 5));
		Phone.play(4, 1, 4, 3);
		assertEquals(Piece.BLACK_PAWN, board.board.map[3][4].getPieceName());
		assertEquals(KeyPlayer.PLAY_FIRST, midlet.record.getTurn());

		// The rook at column 0 row 7 is blocked by its own pawn, so the move is refused and the
		// stored turn does not change.
		Phone.play(0, 7, 0, 4);
		assertEquals(Piece.WHITE_ROOK, board.board.map[7][0].getPieceName());
		assertFalse(board.isFull(0, 4));
		assertEquals(KeyPlayer.PLAY_FIRST, midlet.record.getTurn());
	}

	@Test
	public void pauseContinuesOrSavesAndExits() throws Exception {
		PlayCanvas board = newKeyboardGame();
		Phone.play(4, 6, 4, 4);
		// Left soft during play opens the pause menu on the same Menu canvas, and Continue returns
		// to the same PlayCanvas instance.
		Phone.press(Phone.LEFT_SOFT);
		assertSame(menu, Phone.screen());
		assertEquals("Continue", menu.readData(0, 0));
		Phone.press(FIRE);
		assertSame(board, Phone.screen());

		Phone.press(Phone.RIGHT_SOFT, DOWN);
		assertEquals("Save and exit", menu.readData(1, 0));
		Phone.press(FIRE);
		assertSame(menu, Phone.screen());
		assertEquals("New Game", menu.readData(0, 0));
		assertNull(midlet.record.gameStore);
		// Byte 36 of the first record is 4 * 8 + 4, the square at column 4 row 4, holding 7, the
		// code readGameMap returns as Piece.WHITE_PAWN above.
		assertEquals(7, RecordStore.openRecordStore("newGame", false).getRecord(1)[36]);
	}

	@Test
	public void loadGameResumesOrDeletesStoredGames() {
		midlet.record.setSmsOption(GameRecords.SMS_PLAYER_ONLINE);
		newKeyboardGame();
		Phone.play(4, 6, 4, 4);
		// Castle rights are written to the record directly; after loading, the fourth argument
		// shows up as whiteCanCastleRight on the board.
		midlet.record.setCastleRight(true, true, true, false);
		Phone.press(Phone.LEFT_SOFT, DOWN, FIRE);

		// Load Game lists one row per stored game, so only the game just saved is there; fire then
		// shows its name, colour and rival.
		Phone.press(DOWN, FIRE);
		assertEquals(1, menu.size());
		assertEquals("newGame", menu.readData(0, 0));
		Phone.press(FIRE);
		assertEquals("newGame", menu.readData(0, 0));
		assertEquals("White", menu.readData(1, 0));
		assertEquals("KeyBoard", menu.readData(2, menu.getSelectedItem(2)));
		Phone.press(Phone.LEFT_SOFT);
		PlayCanvas board = (PlayCanvas) Phone.screen();
		assertEquals(Piece.WHITE_PAWN, board.board.map[4][4].getPieceName());
		assertFalse(board.board.whiteCanCastleRight);
		assertTrue(board.board.whiteCanCastleLeft);
		Phone.play(4, 1, 4, 3);
		assertEquals("black moves first after loading", Piece.BLACK_PAWN,
				board.board.map[3][4].getPieceName());

		Phone.press(Phone.LEFT_SOFT, DOWN, FIRE);
		// Down and fire reopen the list, fire shows the details, and right soft goes back to the
		// list, where left soft asks to delete.
		Phone.press(DOWN, FIRE, FIRE, Phone.RIGHT_SOFT);
		assertEquals("newGame", menu.readData(0, 0));
		Phone.press(Phone.LEFT_SOFT);
		assertEquals("delete 'newGame' ?", menu.readData(0, 0));
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("newGame", menu.readData(0, 0));
		// Left soft asks again and left soft confirms; the list empties and one record store is
		// left besides the deleted game.
		Phone.press(Phone.LEFT_SOFT, Phone.LEFT_SOFT);
		assertEquals(0, menu.size());
		assertEquals(1, RecordStore.listRecordStores().length);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("New Game", menu.readData(0, 0));
	}

	@Test
	public void optionIsStoredOnBackAndShownAgain() {
		// Down twice reaches Option; right moves row 0 to its second item, and right soft both
		// leaves and stores it.
		Phone.press(DOWN, DOWN, FIRE);
		assertEquals(0, menu.getSelectedItem(0));
		Phone.press(RIGHT);
		assertEquals("Play SMS online", menu.readData(0, 1));
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(GameRecords.SMS_PLAYER_ONLINE, midlet.record.getSmsOption());
		Phone.press(DOWN, DOWN, FIRE);
		assertEquals(1, menu.getSelectedItem(0));
	}

	@Test
	public void helpShowsTheTextAndGoesBack() {
		// Up wraps from the first row to the last, so two ups reach Help and one reaches About.
		Phone.press(UP, UP, FIRE);
		assertEquals("This is that famous chessgame!", menu.readData(0, 0));
		assertEquals(22, menu.size());
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("New Game", menu.readData(0, 0));
	}

	@Test
	public void aboutShowsTheGiftAfterTheGiftCode() throws Exception {
		Phone.press(UP, FIRE);
		assertEquals("a gift to all of the iranian", menu.readData(1, 0));
		Phone.press(Phone.RIGHT_SOFT);

		// Left on the rival row chooses the item that adds a number row, where the typed number is
		// what About later answers to with a dedication to the game's name.
		Phone.press(FIRE, DOWN, DOWN, LEFT, DOWN);
		Phone.typeNumber("13651223");
		Phone.press(UP, Phone.LEFT_SOFT);
		assertTrue(Phone.screen() instanceof PlayCanvas);
		// SmsPlayer opens its connection on a thread of its own; a person takes longer than this.
		Thread.sleep(1000);
		Phone.press(Phone.RIGHT_SOFT, DOWN, FIRE);

		Phone.press(UP, FIRE);
		assertEquals("a gift to dear newGame.", menu.readData(1, 0));
		assertEquals("Owner:", menu.readData(2, 0));
	}

	/**
	 * New Game, White, KeyBoard, Play.
	 */
	private PlayCanvas newKeyboardGame() {
		Phone.press(FIRE, DOWN, FIRE);
		// The cast fails at once if these keys did not reach the board.
		return (PlayCanvas) Phone.screen();
	}
}
