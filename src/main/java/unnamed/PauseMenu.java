package unnamed;

public class PauseMenu implements MenuListener {
	private Menu menu;
	private PlayerManager playerManager;
	private boolean isSmSGame;

	public PauseMenu(PlayerManager playerManager, AAChess midlet) {
		isSmSGame = false;
		this.playerManager = playerManager;
		menu = midlet.menu;
		// Row indices depend on the game. For an SMS game they are 0 Continue, 1 Enter Code, 2
		// Send Last Move and 3 Save and exit; otherwise they are 0 Continue and 1 Save and exit.
		menu.appendRoot("Continue", 1);
		if (midlet.record.getPlayer2Type() == 3
				&& midlet.record.getTurn() == KeyPlayer.PLAY_SECOND) {
			isSmSGame = true;
			menu.appendRoot("Enter Code", 2);
			menu.appendRoot("Send Last Move", 1);
		}
		menu.appendRoot("Save and exit", 1);
		menu.setCommands("Select", "Back");
	}

	public void CommandAction(int keyCode) {
		if (keyCode == 7)
			playerManager.backFromPause(null);
		if (keyCode == 6 || keyCode == 8) {
			int selectedRoot = menu.getSelectedRoot();
			if (selectedRoot == 0) {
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
