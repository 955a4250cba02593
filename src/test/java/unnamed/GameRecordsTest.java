/*
 * Checks GameRecords against its record stores directly, with no key presses; a fresh phone from
 * Phone.start has none stored, so each test begins from defaults. The tests pin the number of
 * records in a game store, how a taken name is numbered, how castle rights reach the Board, how
 * the portable game is flipped between phones, and that settings keep their first gift.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * The record layout that GameRecords writes and reads back.
 */
public class GameRecordsTest {
	private GameRecords record;

	@Before
	public void startPhone() throws Exception {
		record = Phone.start().record;
	}

	@Test
	public void aNewGameStoresColourTurnOpponentAndFullRights() throws Exception {
		assertEquals("newGame", record.getGameName());
		record.createNewGame("newGame", 1, GameRecords.SMS_PLAYER);
		// A new game holds six records; the phone number adds a seventh the first time and is
		// overwritten in place after.
		assertEquals(6, record.gameStore.getNumRecords());
		assertEquals(1, record.getKeyPlayerColor());
		assertEquals("black waits for white", KeyPlayer.PLAY_SECOND, record.getTurn());
		assertEquals(GameRecords.SMS_PLAYER, record.getPlayer2Type());
		assertArrayEquals(new byte[4], record.getCastleRight());
		// readGameMap is indexed row first: these are column 4 of row 7 and of row 0.
		assertEquals(12, record.readGameMap()[7][4]);
		assertEquals(6, record.readGameMap()[0][4]);
		// changeTurn toggles between the two constants, so two calls restore the start.
		record.changeTurn();
		assertEquals(KeyPlayer.PLAY_FIRST, record.getTurn());
		record.changeTurn();
		assertEquals(KeyPlayer.PLAY_SECOND, record.getTurn());

		assertEquals("09120000000", record.getTellNum());
		record.setTellNum("4564");
		record.setTellNum("1231");
		assertEquals(7, record.gameStore.getNumRecords());
		assertEquals("1231", record.getTellNum());

		// Closing the game lets getGameName offer the first free numbered name after the taken
		// newGame.
		record.closeGame();
		assertEquals("newGame(2)", record.getGameName());
		// Each game asked for under a taken name gets the next number, newGame(2) and then
		// newGame(3), instead of overwriting.
		record.createNewGame("newGame", 0, GameRecords.KEY_PLAYER);
		record.createNewGame("newGame", 0, GameRecords.KEY_PLAYER);
		assertEquals("newGame(3)", record.gameStore.getName());
		// openGame reopens the first store with its own colour 1, and gives false for a name with
		// no store.
		assertTrue(record.openGame("newGame"));
		assertEquals(1, record.getKeyPlayerColor());
		assertFalse(record.openGame("none"));
	}

	@Test
	public void castleRightsAreStoredRightBeforeLeftAndReadBackByTheBoard() {
		record.createNewGame("castle", 0, GameRecords.KEY_PLAYER);
		record.setCastleRight(false, true, true, false);
		assertArrayEquals(new byte[] { 0, 1, 1, 0 }, record.getCastleRight());
		Board board = new PlayCanvas(Phone.midlet).board;
		assertFalse(board.blackCanCastleLeft);
		assertTrue(board.blackCanCastleRight);
		assertTrue(board.whiteCanCastleLeft);
		assertFalse(board.whiteCanCastleRight);
	}

	@Test
	public void thePortableGameArrivesWithColourAndTurnFlipped() {
		record.createNewGame("server", 0, GameRecords.BLUETOOTH_SERVER_PLAYER);
		record.movePiece(4, 6, 4, 4);
		record.setCastleRight(true, true, false, false);
		byte[] sent = record.getPortableGame();
		// A leading byte, 64 squares at 1 + row * 8 + column, and six more: 1 + 4 * 8 + 4 = 37
		// holds the pawn's 7 and 53 is empty.
		assertEquals(71, sent.length);
		assertEquals(67, sent[0]);
		assertEquals(7, sent[1 + 4 * 8 + 4]);
		assertEquals(0, sent[1 + 6 * 8 + 4]);

		record.createNewGame("client", 1, GameRecords.BLUETOOTH_CLIENT_PLAYER);
		KeyPlayer player = new KeyPlayer(0, KeyPlayer.PLAY_FIRST);
		// Colour and turn are flipped into both the KeyPlayer and the record, while the rival type
		// stays this phone's own.
		record.setPortableGame(sent, player);
		assertEquals(1, player.type);
		assertEquals(KeyPlayer.PLAY_SECOND, player.turn);
		assertEquals(1, record.getKeyPlayerColor());
		assertEquals(KeyPlayer.PLAY_SECOND, record.getTurn());
		assertEquals(GameRecords.BLUETOOTH_CLIENT_PLAYER, record.getPlayer2Type());
		assertEquals(7, record.readGameMap()[4][4]);
		// Set with the first two true, the castle bytes arrive as {0, 0, 1, 1}, so the colours'
		// pairs trade places.
		assertArrayEquals(new byte[] { 0, 0, 1, 1 }, record.getCastleRight());
	}

	@Test
	public void settingsKeepTheSmsOptionAndTheFirstGift() {
		assertEquals(GameRecords.SMS_PLAYER_OFFLINE, record.getSmsOption());
		assertNull(record.getGiftOption());
		record.setGiftOption("Sara");
		record.setGiftOption("Reza");
		// Only the first gift is kept, and setting the SMS option leaves it unchanged.
		assertEquals("Sara", record.getGiftOption());
		record.setSmsOption(GameRecords.SMS_PLAYER_ONLINE);
		assertEquals(GameRecords.SMS_PLAYER_ONLINE, record.getSmsOption());
		assertEquals("Sara", record.getGiftOption());
	}
}
