package unnamed;

public class OptionMenu implements MenuListener {
	private Menu menu;
	private GameRecords record;

	public OptionMenu(Menu menu, GameRecords record) {
		this.menu = menu;
		this.record = record;
		menu.appendRoot("Play SMS offline", 1);
		menu.appendItem("Play SMS online", 1);
		// Option 1 corresponds to item 1, "Play SMS online".
		if (record.getSmsOption() == 1)
			menu.setHeadItem(0, 1);
		menu.setCommands("", "Back");
	}

	public void CommandAction(int keyCode) {
		// Only the right soft key ("Back") acts. It stores the item shown in row 0 and returns to
		// the top menu.
		if (keyCode == 7) {
			if (menu.getSelectedItem(0) == 0)
				record.setSmsOption(0);
			else
				record.setSmsOption(1);
			menu.gotoTopMenu();
		}
	}

	public void selectYes() {
	}

	public void selectNo() {
	}
}
