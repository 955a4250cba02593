package unnamed;

import javax.microedition.lcdui.Choice;

public class AboutMenu implements MenuListener{
	
	private Menu menu;
	
	public AboutMenu(AAChess midlet){
		menu=midlet.menu;
		menu.appendRoot("AACHESS V1.00Beta", Choice.EXCLUSIVE);
		// A gift name from the record replaces the two generic dedication lines; null means none
		// was set.
		String giftFor=midlet.record.getGiftOption();
		if(giftFor!=null){
			menu.appendRoot("a gift to dear "+giftFor+".", Choice.EXCLUSIVE);
		}
		else{
			menu.appendRoot("a gift to all of the iranian", Choice.EXCLUSIVE);
			menu.appendRoot("all over the world.", Choice.EXCLUSIVE);
		}
		menu.appendRoot("Owner:", Choice.EXCLUSIVE);
		menu.appendRoot("Jane Doe", Choice.EXCLUSIVE);
		menu.appendRoot("send your comment to:", Choice.EXCLUSIVE);
		menu.appendRoot("owner@mail.example", Choice.EXCLUSIVE);
		menu.appendRoot("owner@uni.example", Choice.EXCLUSIVE);
		menu.appendRoot("@2007 Example Team", Choice.EXCLUSIVE);
		menu.setCommands("","Back");
	}

	/**
	 * Keys 7 and 8 return to the top menu; the left soft key has an empty label and does nothing.
	 */
	public void CommandAction(int key) {
		// right soft key or back
		if(key==7 || key==8)
			menu.gotoTopMenu();
	}

	public void selectNo() {	}
	
	public void selectYes() {	}
}
