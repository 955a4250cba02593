package unnamed;

import javax.microedition.lcdui.Canvas;

public class AboutMenu implements MenuListener{
	
	private Menu menu;
	
	public AboutMenu(AAChess midlet){
		menu=midlet.menu;
		menu.appendRoot("AACHESS V1.00Beta", Menu.NOT_EDITABLE);
		// A gift name from the record replaces the two generic dedication lines; null means none
		// was set.
		String giftFor=midlet.record.getGiftOption();
		if(giftFor!=null){
			menu.appendRoot("a gift to dear "+giftFor+".", Menu.NOT_EDITABLE);
		}
		else{
			menu.appendRoot("a gift to all of the iranian", Menu.NOT_EDITABLE);
			menu.appendRoot("all over the world.", Menu.NOT_EDITABLE);
		}
		menu.appendRoot("Owner:", Menu.NOT_EDITABLE);
		menu.appendRoot("Jane Doe", Menu.NOT_EDITABLE);
		menu.appendRoot("send your comment to:", Menu.NOT_EDITABLE);
		menu.appendRoot("owner@mail.example", Menu.NOT_EDITABLE);
		menu.appendRoot("owner@uni.example", Menu.NOT_EDITABLE);
		menu.appendRoot("@2007 Example Team", Menu.NOT_EDITABLE);
		menu.setCommands("","Back");
	}

	/**
	 * The right soft key and fire return to the top menu; the left soft key has an empty label
	 * and does nothing.
	 */
	public void CommandAction(int key) {
		// right soft key or back
		if(key==Menu.RIGHT_SOFT || key==Canvas.FIRE)
			menu.gotoTopMenu();
	}

	public void selectNo() {	}
	
	public void selectYes() {	}
}
