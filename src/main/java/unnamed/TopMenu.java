package unnamed;

/**
 * Root menu. The item order must match the getSelectedRoot indexes 0 to 4 checked in
 * CommandAction.
 */
public class TopMenu implements MenuListener{
	private AAChess midlet;
	private Menu menu;
	
	public TopMenu( AAChess midlet ){
		this.midlet = midlet;
		menu = midlet.menu;
		menu.appendRoot( "New Game", 1 );
		menu.appendRoot( "Load Game", 1 );
		menu.appendRoot( "Option", 1 );
		menu.appendRoot( "Help", 1 );
		menu.appendRoot( "About", 1 );
		menu.setCommands( "Select", "Exit" );
	}
	
	public void CommandAction(int keyCode){
		if( keyCode == 6 || keyCode == 8 ){
			if ( menu.getSelectedRoot() == 0 ){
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
	
		} else if( keyCode == 7 ){
			// Exit is confirmed first: selectYes quits and selectNo returns to the top menu.
			menu.gotoAreUSureMenu( "Exit?" );
		}
	}
	
	public void selectYes(){ midlet.quit(); }
	public void selectNo() 	{ menu.gotoTopMenu(); }
}
