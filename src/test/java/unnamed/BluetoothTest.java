/*
 * Runs the Bluetooth game over BlueCove's emulated stack: startRadio picks a free TCP port, points
 * this process at an RMI registry on it and starts EmuServer there, and the end-to-end test
 * launches BluetoothPeer as a second JVM with the same settings so both phones share that emulated
 * radio. The other tests drive parts directly: the move filter of BluetoothServerPlayer, the
 * waiting service of BluetoothClientPlayer, and ClientConnectionHandler over an in-memory Link
 * whose far side the test plays, with Events turning each listener call into a string in a queue.
 */
package unnamed;

import static javax.microedition.lcdui.Canvas.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.bluetooth.L2CAPConnection;

import org.junit.BeforeClass;
import org.junit.Test;

import client.ClientConnectionHandler;
import client.ClientConnectionHandlerListener;
import com.intel.bluetooth.emu.EmuServer;

import pieces.Piece;

/**
 * The Bluetooth game on BlueCove's emulated radio, with EmuServer in this process.
 */
public class BluetoothTest {
	private static String port;

	@BeforeClass
	public static void startRadio() throws Exception {
		// Port 0 asks the OS for a free port, released at once so EmuServer can bind the same
		// number.
		ServerSocket free = new ServerSocket(0);
		port = String.valueOf(free.getLocalPort());
		free.close();
		// BlueCove reads these properties when its stack starts, so they are set before any
		// Bluetooth call in this process.
		System.setProperty("bluecove.stack", "emulator");
		System.setProperty("bluecove.emu.rmiRegistryHost", "localhost");
		System.setProperty("bluecove.emu.rmiRegistryPort", port);
		EmuServer.main(new String[] { "--port", port });
	}

	@Test
	public void serverSendsItsGameAndMovesCrossTheLink() throws Exception {
		// The peer gets this class path and the same emulator settings; its stderr is merged into
		// stdout so next can skip the log lines.
		Process peer = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				"-Djava.awt.headless=true", "-Dbluecove.stack=emulator",
				"-Dbluecove.emu.rmiRegistryHost=localhost",
				"-Dbluecove.emu.rmiRegistryPort=" + port, "unnamed.BluetoothPeer")
				.redirectErrorStream(true).start();
		BufferedReader said = new BufferedReader(new InputStreamReader(peer.getInputStream()));
		try {
			// Waiting... means the peer has become the client, so only then does this phone start
			// searching and can find it.
			assertEquals("Waiting...", next(said));
			AAChess midlet = Phone.start();
			// Same keys as the peer, plus one right on the added Bluetooth row, which makes this
			// phone the server and shows Searching....
			Phone.press(FIRE, DOWN, DOWN, LEFT, LEFT, DOWN, RIGHT, Phone.LEFT_SOFT);
			assertEquals("Searching...", midlet.menu.readData(0, 0));
			Phone.waitFor(() -> Phone.screen() instanceof PlayCanvas);
			PlayCanvas board = (PlayCanvas) Phone.screen();
			// The peer reports colour 1 and the second turn, since the server's game arrives
			// flipped, as GameRecordsTest checks.
			assertEquals("colour 1 turn " + KeyPlayer.PLAY_SECOND, next(said));

			// The peer waits for this pawn and for its own turn before answering from column 4 row
			// 1 to row 3.
			Phone.play(4, 6, 4, 4);
			// the turn is stored after the piece is moved
			Phone.waitFor(() -> board.isFull(4, 3) && midlet.record.getTurn() == KeyPlayer.PLAY_FIRST);
			assertEquals(Piece.BLACK_PAWN, board.board.map[3][4].getPieceName());

			// Save and exit ends the link from this side; the peer then returns to its top menu
			// and prints New Game.
			Phone.press(Phone.RIGHT_SOFT, DOWN, FIRE);
			assertEquals("New Game", next(said));
		} finally {
			// destroy ends the peer even when an assertion fails, so no second JVM is left
			// running.
			peer.destroy();
		}
	}

	@Test
	public void waitingThatIsCancelledAtOnceEnds() throws Exception {
		// The client is made in a group of its own, which its service's thread joins when it
		// starts, before it runs any frame, and leaves only when it ends.
		ThreadGroup client = new ThreadGroup("client");
		// The player is made and cancelled on one thread with no pause between, so the cancel may
		// come before the service waits.
		Thread maker = new Thread(client, () -> new BluetoothClientPlayer(null).cancelWaitingForServer());
		maker.start();
		maker.join();
		// False means no non-daemon thread of the group is alive, so the service ended; waitFor
		// fails after 30 seconds otherwise.
		Phone.waitFor(() -> !serviceWaits(client));
	}

	@Test
	public void movesThatAreTooShortOrOffTheBoardAreDropped() throws Exception {
		AAChess midlet = Phone.start();
		// This phone is colour 1 playing second, and the rival has no discovery menu, so packets
		// are fed to its listener method directly.
		midlet.record.createNewGame("bt", 1, GameRecords.BLUETOOTH_SERVER_PLAYER);
		PlayCanvas board = new PlayCanvas(midlet);
		BluetoothServerPlayer rival = new BluetoothServerPlayer(null);
		new PlayerManager(new KeyPlayer(1, KeyPlayer.PLAY_SECOND), rival, board, midlet);

		// A leading 77, then source column and row, then target column and row; these are empty,
		// four bytes long, target row 8, and source column -1, and none may move the pawn at
		// column 4 row 6.
		byte[][] dropped = { {}, { 77, 4, 6, 4 }, { 77, 4, 6, 4, 8 }, { 77, -1, 6, 4, 4 } };
		for (int i = 0; i < dropped.length; i++) {
			rival.handleReceivedMessage(null, dropped[i]);
			assertEquals(Piece.WHITE_PAWN, board.board.map[6][4].getPieceName());
			assertFalse(board.isFull(4, 4));
		}
		// Bytes past the fifth are accepted; the move lands and the stored turn becomes
		// PLAY_FIRST.
		rival.handleReceivedMessage(null, new byte[] { 77, 4, 6, 4, 4, 0, 0 });
		assertEquals(Piece.WHITE_PAWN, board.board.map[4][4].getPieceName());
		assertEquals(KeyPlayer.PLAY_FIRST, midlet.record.getTurn());
	}

	@Test
	public void handlerSendsInOrderAndReportsHowTheLinkEnds() throws Exception {
		// Events arrive from the handler's reader and writer threads, so they are read in order
		// from a queue.
		Link link = new Link();
		Events events = new Events();
		ClientConnectionHandler handler = new ClientConnectionHandler(null, link, events);
		handler.start();
		assertEquals("open", events.next());
		// One writer thread sends queued packets oldest first and reports each after its send, so
		// the log reads [77][76].
		handler.queueMessageForSending(new Integer(1), new byte[] { 77 });
		handler.queueMessageForSending(new Integer(2), new byte[] { 76 });
		assertEquals("sent 1", events.next());
		assertEquals("sent 2", events.next());
		assertEquals("[77][76]", link.sent.toString());
		// The handler copies only the received length out of its buffer, sized from getReceiveMTU,
		// so the report shows five bytes.
		link.packets.put(new byte[] { 77, 4, 6, 4, 4 });
		assertEquals("received [77, 4, 6, 4, 4]", events.next());
		// Link.close queues an empty packet that receive turns into an IOException; aborting is
		// still false, so the far side's close is reported.
		link.close();
		assertEquals("far side closed", events.next());

		link = new Link();
		handler = new ClientConnectionHandler(null, link, events);
		handler.start();
		assertEquals("open", events.next());
		// This close sets aborting before the link ends, so endLink returns early and the next
		// event must come from the third handler.
		handler.close();
		link = new Link();
		// The send fails on the writer thread, which reports the exception text; its own close
		// then ends the reader without a second report.
		link.failSending = true;
		handler = new ClientConnectionHandler(null, link, events);
		handler.start();
		assertEquals("open", events.next());
		handler.queueMessageForSending(new Integer(3), new byte[] { 77 });
		assertEquals("failed: java.io.IOException: link lost", events.next());
		// A one-second poll staying empty shows the second and third handlers' readers ended
		// silently.
		assertNull("a link closed from this side is not reported", events.events.poll(1, SECONDS));
	}

	/**
	 * An L2CAP link whose far side the test plays: it delivers the packets put in, and ends
	 * when closed.
	 */
	private static class Link implements L2CAPConnection {
		/**
		 * Shared between the test thread that puts and the handler's reader that takes; an empty
		 * array marks the end of the link.
		 */
		final BlockingQueue packets = new LinkedBlockingQueue();
		final StringBuffer sent = new StringBuffer();
		boolean failSending = false;

		public int getReceiveMTU() {
			return 672;
		}

		public int getTransmitMTU() {
			return 672;
		}

		/**
		 * Appended by the writer thread, read by the test only after both sent events, each of
		 * which follows its append.
		 */
		public void send(byte[] packet) throws IOException {
			if (failSending)
				throw new IOException("link lost");
			sent.append(Arrays.toString(packet));
		}

		public int receive(byte[] buffer) throws IOException {
			try {
				byte[] packet = (byte[]) packets.take();
				if (packet.length == 0)
					throw new IOException("closed");
				System.arraycopy(packet, 0, buffer, 0, packet.length);
				return packet.length;
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}

		public boolean ready() {
			return !packets.isEmpty();
		}

		/**
		 * Only queues the end marker, so it never blocks while the reader waits in take.
		 */
		public void close() {
			packets.add(new byte[0]);
		}
	}

	private static class Events implements ClientConnectionHandlerListener {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		String next() throws InterruptedException {
			// Returns null after 10 seconds, so a missing event fails an assertEquals instead of
			// hanging the test.
			return events.poll(10, SECONDS);
		}

		public void handleAcceptAndOpen(ClientConnectionHandler handler) {
		}

		public void handleStreamsOpen(ClientConnectionHandler handler) {
			events.add("open");
		}

		public void handleStreamsOpenError(ClientConnectionHandler handler, String error) {
			events.add("open failed");
		}

		public void handleReceivedMessage(ClientConnectionHandler handler, byte[] bytes) {
			events.add("received " + Arrays.toString(bytes));
		}

		public void handleQueuedMessageWasSent(ClientConnectionHandler handler, Integer id) {
			events.add("sent " + id);
		}

		public void handleClose(ClientConnectionHandler handler) {
			events.add("far side closed");
		}

		public void handleErrorClose(ClientConnectionHandler handler, String cause) {
			events.add("failed: " + cause);
		}
	}

	/**
	 * Whether the client's ConnectionService still runs, waiting for a client: the radio's own
	 * threads that the client starts are daemons, the service's thread is not.
	 */
	private static boolean serviceWaits(ThreadGroup client) {
		// One extra slot, as threads may start between activeCount and enumerate, which returns
		// how many it filled.
		Thread[] threads = new Thread[client.activeCount() + 1];
		int count = client.enumerate(threads);
		for (int i = 0; i < count; i++)
			if (threads[i].isAlive() && !threads[i].isDaemon())
				return true;
		return false;
	}

	/**
	 * The peer's own lines, without MicroEmulator's log.
	 */
	private static String next(BufferedReader said) throws Exception {
		String line;
		// Skips lines without the prefix and strips its five characters; null means the peer's
		// output ended.
		while ((line = said.readLine()) != null)
			if (line.startsWith("peer "))
				return line.substring(5);
		return null;
	}
}
