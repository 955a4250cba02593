/*
 * Builds the five-entry top menu and sends each Select to the matching submenu by root index. Exit
 * opens a confirm prompt, and that prompt's answers quit or rebuild this menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class TopMenu implements MenuListener{
	private AAChess midlet;
	private Menu menu;
	
	public TopMenu( AAChess midlet ){
		this.midlet = midlet;
		menu = midlet.menu;
		menu.appendRoot( "New Game", Menu.NOT_EDITABLE );
		menu.appendRoot( "Load Game", Menu.NOT_EDITABLE );
		menu.appendRoot( "Option", Menu.NOT_EDITABLE );
		menu.appendRoot( "Help", Menu.NOT_EDITABLE );
		menu.appendRoot( "About", Menu.NOT_EDITABLE );
		menu.setCommands( "Select", "Exit" );
	}
	
	public void CommandAction(int keyCode){
		if( keyCode == Menu.LEFT_SOFT || keyCode == Canvas.FIRE ){
			if ( menu.getSelectedRoot() == 0 ){
				// The record's open game is closed before the new-game menu is built.
				midlet.record.closeGame();
				menu.gotoStartGameMenu();
			}
			else if( menu.getSelectedRoot() == 1 )
				menu.gotoLoadGameMenu();
			else if( menu.getSelectedRoot() == 2 )
				menu.gotoOptionMenu( midlet.record );
			else if( menu.getSelectedRoot() == 3 )
				menu.gotoHelpMenu();
			else if( menu.getSelectedRoot() == 4 )
				menu.gotoAboutMenu();
	
		} else if( keyCode == Menu.RIGHT_SOFT ){
			menu.gotoAreUSureMenu( "Exit?" );
		}
	}
	
	/**
	 * Called from the Exit? prompt; No rebuilds this menu.
	 */
	public void selectYes(){ midlet.quit(); }
	public void selectNo() 	{ menu.gotoTopMenu(); }
}
