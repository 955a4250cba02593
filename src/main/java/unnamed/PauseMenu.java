/*
 * Builds the pause screen and sends its commands to the PlayerManager. The rows are Continue and
 * Save and exit. When player two plays by SMS and the turn is PLAY_SECOND, Enter Code and Send
 * Last Move are inserted between them, so the same action sits at a different index in each
 * layout.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class PauseMenu implements MenuListener {
	private Menu menu;
	private PlayerManager playerManager;
	private boolean isSmSGame;

	public PauseMenu(PlayerManager playerManager, AAChess midlet) {
		isSmSGame = false;
		this.playerManager = playerManager;
		menu = midlet.menu;
		menu.appendRoot("Continue", Menu.NOT_EDITABLE);
		if (midlet.record.getPlayer2Type() == GameRecords.SMS_PLAYER
				&& midlet.record.getTurn() == KeyPlayer.PLAY_SECOND) {
			isSmSGame = true;
			menu.appendRoot("Enter Code", Menu.TEXT_FIELD);
			menu.appendRoot("Send Last Move", Menu.NOT_EDITABLE);
		}
		menu.appendRoot("Save and exit", Menu.NOT_EDITABLE);
		menu.setCommands("Select", "Back");
	}

	public void CommandAction(int keyCode) {
		if (keyCode == Menu.RIGHT_SOFT)
			playerManager.backFromPause(null);
		if (keyCode == Menu.LEFT_SOFT || keyCode == Canvas.FIRE) {
			int selectedRoot = menu.getSelectedRoot();
			if (selectedRoot == 0) {
				// In the SMS layout, Continue passes on the code typed into row 1.
				if (isSmSGame)
					playerManager.backFromPause(menu.readData(1, 0));
				else
					playerManager.backFromPause(null);
			} else if (selectedRoot == 1 && !isSmSGame || selectedRoot == 3
					&& isSmSGame)
				playerManager.exitFromGame();
			else if (menu.getSelectedRoot() == 2 && isSmSGame)
				((SmsPlayer) playerManager.playerTwo).sendLastMove();
		}
	}

	public void selectYes() {
	}

	public void selectNo() {
	}
}
