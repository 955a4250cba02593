/*
 * Builds a one-row options screen whose two alternatives pick the SMS play mode, preselecting the
 * stored choice. Pressing Back (the right soft key) saves the alternative on show to the record
 * and returns to the top menu.
 */
package unnamed;

public class OptionMenu implements MenuListener {
	private Menu menu;
	private GameRecords record;

	public OptionMenu(Menu menu, GameRecords record) {
		this.menu = menu;
		this.record = record;
		menu.appendRoot("Play SMS offline", Menu.NOT_EDITABLE);
		menu.appendItem("Play SMS online", Menu.NOT_EDITABLE);
		if (record.getSmsOption() == GameRecords.SMS_PLAYER_ONLINE)
			menu.setHeadItem(0, 1);
		menu.setCommands("", "Back");
	}

	public void CommandAction(int keyCode) {
		if (keyCode == Menu.RIGHT_SOFT) {
			if (menu.getSelectedItem(0) == 0)
				record.setSmsOption(GameRecords.SMS_PLAYER_OFFLINE);
			else
				record.setSmsOption(GameRecords.SMS_PLAYER_ONLINE);
			menu.gotoTopMenu();
		}
	}

	public void selectYes() {
	}

	public void selectNo() {
	}
}
