package unnamed;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pieces.Piece;

/**
 * The SMS game over the stand-in network in stubs/, which keeps its messages in a folder.
 */
public class SmsTest {
	@Rule
	public TemporaryFolder network = new TemporaryFolder();
	private AAChess midlet;

	@Before
	public void startPhone() throws Exception {
		midlet = Phone.start();
		System.setProperty("sms.dir", network.getRoot().getPath());
	}

	@Test
	public void aMoveArrivesAsItsCodeAndIsPlayedOnTheRivalsBoard() throws Exception {
		midlet.record.setSmsOption(GameRecords.SMS_PLAYER_ONLINE);
		System.setProperty("sms.number", "1231");
		smsGame(false, "4564");
		Phone.play(4, 6, 4, 4);
		File port = new File(network.getRoot(), "4564/5000");
		FilenameFilter whole = (folder, name) -> name.endsWith(".txt");
		Phone.waitFor(() -> port.isDirectory() && port.list(whole).length > 0);
		File[] sent = port.listFiles(whole);
		assertEquals(1, sent.length);
		assertEquals("Chess Move Code :1s4644", new String(Files.readAllBytes(sent[0].toPath()), "UTF-8"));
		Phone.press(Phone.RIGHT_SOFT, UP, FIRE);

		System.setProperty("sms.number", "4564");
		smsGame(true, "1231");
		PlayCanvas board = (PlayCanvas) Phone.screen();
		// the turn is stored after the piece is moved: black to move
		Phone.waitFor(() -> board.isFull(4, 4) && midlet.record.getTurn() == KeyPlayer.PLAY_FIRST);
		assertEquals(Piece.WHITE_PAWN, board.board.map[4][4].getPieceName());
		assertFalse(board.isFull(4, 6));
	}

	@Test
	public void aMoveThatCannotGoOutIsRefusedOrShown() throws Exception {
		midlet.record.setSmsOption(GameRecords.SMS_PLAYER_ONLINE);
		// with no number of its own the phone can't listen on its port
		System.clearProperty("sms.number");
		smsGame(false, "4564");
		PlayCanvas board = (PlayCanvas) Phone.screen();
		Phone.play(4, 6, 4, 4);
		assertEquals("New Game", midlet.menu.readData(0, 0));
		assertFalse(board.isFull(4, 4));

		// offline, with the network down
		midlet.record.setSmsOption(GameRecords.SMS_PLAYER_OFFLINE);
		System.setProperty("sms.dir", network.newFile("down").getPath());
		smsGame(false, "4564");
		Phone.play(4, 6, 4, 4);
		Phone.waitFor(() -> Phone.screen() instanceof Alert);
	}

	@Test
	public void doMovingDropsCodesThatDoNotFitTheBoard() {
		midlet.record.createNewGame("sms", 1, GameRecords.SMS_PLAYER);
		PlayCanvas board = new PlayCanvas(midlet);
		SmsPlayer rival = new SmsPlayer("4564", GameRecords.SMS_PLAYER_OFFLINE, midlet.record);
		new PlayerManager(new KeyPlayer(1, KeyPlayer.PLAY_SECOND), rival, board, midlet);

		String[] refused = { "2s4644", "1s464", "1s4648", "1s46-4", "1s4643", "1s3644" };
		for (int i = 0; i < refused.length; i++) {
			rival.doMoving(refused[i]);
			assertEquals(refused[i], Piece.WHITE_PAWN, board.board.map[6][4].getPieceName());
			assertFalse(refused[i], board.isFull(4, 4));
			assertEquals(refused[i], KeyPlayer.PLAY_SECOND, midlet.record.getTurn());
		}
		rival.doMoving("1s4644");
		assertEquals(Piece.WHITE_PAWN, board.board.map[4][4].getPieceName());
		assertEquals(KeyPlayer.PLAY_FIRST, midlet.record.getTurn());
	}

	/**
	 * New Game, White or Black, SMS with the rival's number, Play.
	 */
	private void smsGame(boolean black, String number) throws InterruptedException {
		Phone.press(FIRE, DOWN);
		if (black)
			Phone.press(RIGHT);
		Phone.press(DOWN, LEFT, DOWN);
		Phone.typeNumber(number);
		Phone.press(UP, Phone.LEFT_SOFT);
		// SmsPlayer opens its connection on a thread of its own; a person takes longer than this.
		Thread.sleep(1000);
	}
}
