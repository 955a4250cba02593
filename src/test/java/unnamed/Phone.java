package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once on MicroEmulator's headless device, with its record stores in memory,
 * and presses keys on whatever the phone shows.
 */
class Phone {
	static final int LEFT_SOFT = -6;
	static final int RIGHT_SOFT = -7;
	static AAChess midlet;

	/**
	 * A phone with no stored games or settings, showing the top menu.
	 */
	static AAChess start() throws Exception {
		if (midlet == null || MIDletBridge.getMIDletContext(midlet) == null) {
			Headless.main(new String[] { "--usesystemclassloader", "unnamed.AAChess" });
			midlet = (AAChess) MIDletBridge.getCurrentMIDlet();
		}
		midlet.record.closeGame();
		String[] stores = RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++) {
			// A store may still be open, so it is closed as often as it was opened.
			RecordStore store = RecordStore.openRecordStore(stores[i], false);
			try {
				while (true)
					store.closeRecordStore();
			} catch (RecordStoreNotOpenException e) {
				RecordStore.deleteRecordStore(stores[i]);
			}
		}
		midlet.menu.startMenu();
		return midlet;
	}

	/**
	 * What the phone shows once the screen changes asked for so far have been made.
	 */
	static Displayable screen() {
		CountDownLatch shown = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(shown::countDown);
		try {
			shown.await();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		return Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * Presses keys given as key codes, or as game actions where they are Canvas.UP to
	 * Canvas.FIRE.
	 */
	static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			int key = keys[i];
			if (key >= Canvas.UP && key <= Canvas.FIRE)
				key = midlet.menu.getKeyCode(key);
			Displayable shown = screen();
			if (shown instanceof Menu)
				((Menu) shown).keyPressed(key);
			else
				((PlayCanvas) shown).keyPressed(key);
		}
	}

	/**
	 * Waits up to 30 seconds for what another thread or phone does.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/**
	 * Moves the cursor of the board shown to the piece, fire, then to the target, fire.
	 */
	static void play(int fromColumn, int fromRow, int toColumn, int toRow) {
		goTo(fromColumn, fromRow);
		press(Canvas.FIRE);
		goTo(toColumn, toRow);
		press(Canvas.FIRE);
	}

	private static void goTo(int column, int row) {
		Cursor cursor = ((PlayCanvas) screen()).toCursor;
		while (cursor.getColumn() != column)
			press(cursor.getColumn() < column ? Canvas.RIGHT : Canvas.LEFT);
		while (cursor.getRow() != row)
			press(cursor.getRow() < row ? Canvas.DOWN : Canvas.UP);
	}

	/**
	 * Types digits on the number row selected: Edit, clear, the digits, Ok.
	 */
	static void typeNumber(String digits) {
		press(RIGHT_SOFT);
		for (int i = 0; i < 16; i++)
			press(RIGHT_SOFT);
		for (int i = 0; i < digits.length(); i++)
			press(digits.charAt(i));
		press(LEFT_SOFT);
	}
}
