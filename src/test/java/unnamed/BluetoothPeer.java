package unnamed;

import static javax.microedition.lcdui.Canvas.*;

/**
 * The second phone of BluetoothTest, in a process of its own, as each phone has its own radio:
 * it waits as Bluetooth client, reports the game it gets, answers e2-e4 with e7-e5 and reports
 * its return to the menu.
 */
public class BluetoothPeer {
	public static void main(String[] args) throws Exception {
		AAChess midlet = Phone.start();
		Phone.press(FIRE, DOWN, DOWN, LEFT, LEFT, DOWN, Phone.LEFT_SOFT);
		System.out.println("peer " + midlet.menu.readData(0, 0));
		Phone.waitFor(() -> Phone.screen() instanceof PlayCanvas);
		PlayCanvas board = (PlayCanvas) Phone.screen();
		System.out.println("peer colour " + midlet.record.getKeyPlayerColor() + " turn "
				+ midlet.record.getTurn());
		Phone.waitFor(() -> board.isFull(4, 4) && midlet.record.getTurn() == KeyPlayer.PLAY_FIRST);
		Phone.play(4, 1, 4, 3);
		Phone.waitFor(() -> Phone.screen() instanceof Menu);
		System.out.println("peer " + midlet.menu.readData(0, 0));
		System.exit(0);
	}
}
