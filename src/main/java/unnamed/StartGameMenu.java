/*
 * Builds the new-game screen on the shared menu: row 0 holds the game name, row 1 the colour, row
 * 2 the opponent type, and row 3 changes with the opponent. When Play is pressed, the chosen
 * colour becomes the first keyboard player. Bluetooth leads to a waiting or discovery menu, while
 * SMS and keyboard games start at once on a new PlayCanvas. When gameStore is set, a saved game is
 * being resumed, so the name is locked and only the saved colour is offered.
 */
package unnamed;

import javax.bluetooth.DiscoveryAgent;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import pieces.Piece;

public class StartGameMenu implements MenuListener{ 
	private AAChess midlet;
	private GameRecords gameRecord;
	/**
	 * Starts at -1, which matches no item, so the first setLastArticle call always builds row 3.
	 */
	private int lastSelectedItem = -1 ;
	private Menu menu;
	private String GIFT_CODE="13651223";

	public StartGameMenu( AAChess midlet ){
		this.midlet = midlet;
		gameRecord = midlet.record;
		menu = midlet.menu;
		
		// A new game gets an editable name and both colours, with the keyboard opponent (row 2,
		// item 2) preselected.
		if( gameRecord.gameStore == null){
			menu.appendRoot( gameRecord.getGameName(), Menu.TEXT_FIELD );
		
			menu.appendRoot( "White", Menu.NOT_EDITABLE );
			menu.appendItem( "Black", Menu.NOT_EDITABLE );
		
			menu.appendRoot( "Blutooth", Menu.NOT_EDITABLE );
			menu.appendItem( "SMS", Menu.NOT_EDITABLE );
			menu.appendItem( "KeyBoard", Menu.NOT_EDITABLE );
			
			menu.setHeadItem(2, 2);
		} else {
			menu.appendRoot( gameRecord.getGameName(), Menu.NOT_EDITABLE );
			
			if( gameRecord.getKeyPlayerColor() == Piece.WHITE )
				menu.appendRoot( "White", Menu.NOT_EDITABLE );
			else menu.appendRoot( "Black", Menu.NOT_EDITABLE );
			
			menu.appendRoot( "Blutooth", Menu.NOT_EDITABLE );
			menu.appendItem( "SMS", Menu.NOT_EDITABLE );
			menu.appendItem( "KeyBoard", Menu.NOT_EDITABLE );
			
			// The saved opponent type picks the row 2 item: the SMS game selects item 1, and the
			// keyboard game selects item 2.
			if( gameRecord.getPlayer2Type() == GameRecords.SMS_PLAYER ) menu.setHeadItem( 2,1 );  
			if( gameRecord.getPlayer2Type() == GameRecords.KEY_PLAYER ) menu.setHeadItem( 2,2 );
			
		}
	// Row 3 must exist before the commands are set, so it is built here for the opponent selected
	// above.
	setLastArticle();
	menu.setCommands("Play", "Back");
	}

	public void CommandAction( int keyCode ){
		KeyPlayer player1 = null ;
		// Row 3 is rebuilt on each key press, so that it matches the current opponent before its
		// data is read below.
		setLastArticle();
		if( keyCode== Menu.LEFT_SOFT || keyCode== Canvas.FIRE ){
			player1 = makePlayerOne();
			if( menu.getSelectedItem(2)==0 ){
				if ( menu.getSelectedItem(3)== 0 )
					menu.gotoWaitingMenu( player1, menu.readData(0, 0) );
				else menu.gotoServiceDiscoveryMenu( "4af244c22f8f46d6b8ba64595b0fd7e1", DiscoveryAgent.GIAC, player1, menu.readData(0, 0) );
			} else if (menu.getSelectedItem(2)== 1){
				// A new game is saved with its name, colour and SMS type; a resumed game only has
				// its opponent type changed.
				if( gameRecord.gameStore == null) gameRecord.createNewGame(menu.readData(0,0),player1.type,GameRecords.SMS_PLAYER);
				else gameRecord.setPlayer2Type(GameRecords.SMS_PLAYER);
				
				// When the typed number equals GIFT_CODE, the gift option is set for this game
				// name, and the number is still stored as the phone number.
				if( menu.readData(3,0).equals(GIFT_CODE)) gameRecord.setGiftOption( menu.readData(0,0));
				gameRecord.setTellNum( menu.readData(3,0) );
				PlayCanvas canvas = new PlayCanvas( midlet );
				new PlayerManager(  player1, 
						new SmsPlayer( menu.readData(3,0), gameRecord.getSmsOption(), gameRecord ), canvas, midlet );
				Display.getDisplay( midlet ).setCurrent( canvas );
				
			} else if (menu.getSelectedItem(2)== 2){
				if( gameRecord.gameStore == null) gameRecord.createNewGame(menu.readData(0,0),player1.type,GameRecords.KEY_PLAYER);
				else gameRecord.setPlayer2Type(GameRecords.KEY_PLAYER);
				
				PlayCanvas canvas = new PlayCanvas( midlet );
				new PlayerManager(  player1, 
						new KeyPlayer( Player.RIVAL_DEPENDED, Player.RIVAL_DEPENDED ), canvas, midlet );
				Display.getDisplay( midlet ).setCurrent( canvas );
			}
		} 
		else if( keyCode== Menu.RIGHT_SOFT ){
			// Back returns to the top menu for a new game, or to the load menu for a resumed one.
			if( gameRecord.gameStore == null )  menu.gotoTopMenu();
			else menu.gotoLoadGameMenu();
		}
	}

	/**
	 * In a new game White plays first and Black second; a resumed game takes its turn from the
	 * record.
	 */
	private KeyPlayer makePlayerOne(){
		if( menu.readData(1,menu.getSelectedItem(1)) == "White" ){
			if( gameRecord.gameStore == null )
				return new KeyPlayer( Piece.WHITE, KeyPlayer.PLAY_FIRST );
			else return new KeyPlayer( Piece.WHITE, gameRecord.getTurn() );
		}
		else {
			if( gameRecord.gameStore == null )
				return new KeyPlayer( Piece.BLACK, KeyPlayer.PLAY_SECOND );
			else return new KeyPlayer( Piece.BLACK, gameRecord.getTurn() );
		}
	}

	/**
	 * Does nothing unless the row 2 choice has changed. It then drops any old row 3 and adds
	 * Client/Server for Bluetooth, or a number field holding the stored number for SMS, or nothing
	 * for a keyboard game.
	 */
	private void setLastArticle(){
		if( menu.getSelectedItem( 2 ) != lastSelectedItem ){
			lastSelectedItem = menu.getSelectedItem( 2 );
			
			if ( menu.getSelectedItem( 2 ) == 0 ){
				if( menu.size()>3 ) menu.removeRoot(3);
				
			menu.appendRoot ( "Client", Menu.NOT_EDITABLE );
			menu.appendItem ( "Server", Menu.NOT_EDITABLE );
				// A resumed Bluetooth server game preselects Server.
				if( gameRecord.gameStore != null && gameRecord.getPlayer2Type() == GameRecords.BLUETOOTH_SERVER_PLAYER )
					menu.setHeadItem(3,1); 
			}
			
			else if( menu.getSelectedItem( 2 ) == 1 ){
				if( menu.size()>3 ) menu.removeRoot(3);
				menu.appendRoot ( gameRecord.getTellNum(), Menu.NUM_FIELD );
			}
			
			else if ( menu.getSelectedItem( 2 ) == 2 ){
				if( menu.size()>3 ) menu.removeRoot(3);
			}
		}
	}

	public void selectYes(){ }
	public void selectNo() { }
}
