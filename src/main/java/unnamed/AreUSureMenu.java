package unnamed;

import javax.microedition.lcdui.Choice;

public class AreUSureMenu implements MenuListener{
	
	private MenuListener listener;
	
	/**
	 * Shows one question line and forwards the answer to listener; keys other than 6, 7 and 8 are
	 * ignored.
	 */
	public AreUSureMenu(Menu menu,MenuListener listener,String phrase){
		this.listener=listener;
		menu.appendRoot(phrase, Choice.EXCLUSIVE);
		menu.setCommands("Yes","No");
	}

	public void CommandAction(int key) {
		// left soft key confirms, right soft key or back declines
		if(key==6)
			listener.selectYes();
		if(key==7 || key==8)
			listener.selectNo();
	}

	public void selectNo() {}

	public void selectYes() {}

}
