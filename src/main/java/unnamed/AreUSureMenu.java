package unnamed;

import javax.microedition.lcdui.Canvas;

public class AreUSureMenu implements MenuListener{
	
	private MenuListener listener;
	
	/**
	 * Shows one question line and forwards the answer to listener; keys other than the soft keys
	 * and fire are ignored.
	 */
	public AreUSureMenu(Menu menu,MenuListener listener,String phrase){
		this.listener=listener;
		menu.appendRoot(phrase, Menu.NOT_EDITABLE);
		menu.setCommands("Yes","No");
	}

	public void CommandAction(int key) {
		// left soft key confirms, right soft key or back declines
		if(key==Menu.LEFT_SOFT)
			listener.selectYes();
		if(key==Menu.RIGHT_SOFT || key==Canvas.FIRE)
			listener.selectNo();
	}

	public void selectNo() {}

	public void selectYes() {}

}
