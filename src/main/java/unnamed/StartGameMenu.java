package unnamed;

import javax.microedition.lcdui.Display;

/**
 * Builds the start-game menu: game name, colour, opponent type, and a fourth row that depends on
 * the opponent.
 */
public class StartGameMenu implements MenuListener{ 
	private AAChess midlet;
	private GameRecords gameRecord;
	private int lastSelectedItem = -1 ;
	private Menu menu;
	private String GIFT_CODE="13651223";

	public StartGameMenu( AAChess midlet ){
		this.midlet = midlet;
		gameRecord = midlet.record;
		menu = midlet.menu;
		
		// A new game offers both colours. A loaded game shows only the saved colour.
		if( gameRecord.gameStore == null){
			menu.appendRoot( gameRecord.getGameName(), 2 );
		
			menu.appendRoot( "White", 1 );
			menu.appendItem( "Black", 1 );
		
			menu.appendRoot( "Blutooth", 1 );
			menu.appendItem( "SMS", 1 );
			menu.appendItem( "KeyBoard", 1 );
			
			menu.setHeadItem(2, 2);
		} else {
			menu.appendRoot( gameRecord.getGameName(), 1 );
			
			if( gameRecord.getKeyPlayerColor() == 0 )
				menu.appendRoot( "White", 1 );
			else menu.appendRoot( "Black", 1 );
			
			menu.appendRoot( "Blutooth", 1 );
			menu.appendItem( "SMS", 1 );
			menu.appendItem( "KeyBoard", 1 );
			
			// The saved opponent type picks the row 2 item: type 3 (the SMS game) selects item 1,
			// and type 0 (the keyboard game) selects item 2.
			if( gameRecord.getPlayer2Type() == 3 ) menu.setHeadItem( 2,1 );  
			if( gameRecord.getPlayer2Type() == 0 ) menu.setHeadItem( 2,2 );
			
		}
	setLastArticle();
	menu.setCommands("Play", "Back");
	}

	public void CommandAction( int keyCode ){
		KeyPlayer player1 = null ;
		// Rebuild row 3 first so readData(3,0) matches the current opponent choice.
		setLastArticle();
		if( keyCode== 6 || keyCode== 8 ){
			player1 = makePlayerOne();
			if( menu.getSelectedItem(2)==0 ){
				if ( menu.getSelectedItem(3)== 0 )
					menu.gotoWaitingMenu( player1, menu.readData(0, 0) );
				else menu.gotoServiceDiscoveryMenu( "4af244c22f8f46d6b8ba64595b0fd7e1", 10390323, player1, menu.readData(0, 0) );
			} else if (menu.getSelectedItem(2)== 1){
				if( gameRecord.gameStore == null) gameRecord.createNewGame(menu.readData(0,0),player1.type,3);
				else gameRecord.setPlayer2Type(3);
				
				// When the number field equals GIFT_CODE, the gift option is set from the game
				// name.
				if( menu.readData(3,0).equals(GIFT_CODE)) gameRecord.setGiftOption( menu.readData(0,0));
				gameRecord.setTellNum( menu.readData(3,0) );
				PlayCanvas canvas = new PlayCanvas( midlet );
				new PlayerManager(  player1, 
						new SmsPlayer( menu.readData(3,0), gameRecord.getSmsOption(), gameRecord ), canvas, midlet );
				Display.getDisplay( midlet ).setCurrent( canvas );
				
			} else if (menu.getSelectedItem(2)== 2){
				if( gameRecord.gameStore == null) gameRecord.createNewGame(menu.readData(0,0),player1.type,0);
				else gameRecord.setPlayer2Type(0);
				
				PlayCanvas canvas = new PlayCanvas( midlet );
				new PlayerManager(  player1, 
						new KeyPlayer( Player.RIVAL_DEPENDED, Player.RIVAL_DEPENDED ), canvas, midlet );
				Display.getDisplay( midlet ).setCurrent( canvas );
			}
		} 
		else if( keyCode== 7 ){
			if( gameRecord.gameStore == null )  menu.gotoTopMenu();
			else menu.gotoLoadGameMenu();
		}
	}

	private KeyPlayer makePlayerOne(){
		// For a new game, White plays first and Black second. A loaded game takes its turn from
		// the record.
		if( menu.readData(1,menu.getSelectedItem(1)) == "White" ){
			if( gameRecord.gameStore == null )
				return new KeyPlayer( 0, KeyPlayer.PLAY_FIRST );
			else return new KeyPlayer( 0, gameRecord.getTurn() );
		}
		else {
			if( gameRecord.gameStore == null )
				return new KeyPlayer( 1, KeyPlayer.PLAY_SECOND );
			else return new KeyPlayer( 1, gameRecord.getTurn() );
		}
	}

	/**
	 * Row 3 is rebuilt only when the row 2 choice changes. The old row 3 is removed first, so at
	 * most one extra row exists.
	 */
	private void setLastArticle(){
		if( menu.getSelectedItem( 2 ) != lastSelectedItem ){
			lastSelectedItem = menu.getSelectedItem( 2 );
			
			if ( menu.getSelectedItem( 2 ) == 0 ){
				if( menu.size()>3 ) menu.removeRoot(3);
				
			menu.appendRoot ( "Client", 1 );
			menu.appendItem ( "Server", 1 );
				if( gameRecord.gameStore != null && gameRecord.getPlayer2Type() == 2 )
					menu.setHeadItem(3,1); 
			}
			
			else if( menu.getSelectedItem( 2 ) == 1 ){
				if( menu.size()>3 ) menu.removeRoot(3);
				// For SMS, row 3 holds the stored phone number.
				menu.appendRoot ( gameRecord.getTellNum(), 3 );
			}
			
			else if ( menu.getSelectedItem( 2 ) == 2 ){
				if( menu.size()>3 ) menu.removeRoot(3);
			}
		}
	}

	public void selectYes(){ }
	public void selectNo() { }
}
