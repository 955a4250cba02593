/*
 * Shows a waiting screen while a Bluetooth client waits for a server, then starts play once
 * serverIsFound is called. Back cancels the wait and returns to the start menu; serverIsFound
 * loads the received game into the record and displays a new play canvas.
 */
package unnamed;

import javax.microedition.lcdui.Display;

import pieces.Piece;

public class WaitingMenu implements MenuListener
{
  private Menu				menu;
  private BluetoothClientPlayer clientPlayer;
  private AAChess			midlet;
  private GameRecords		gameRecord;
  private String 			gameName;
  private KeyPlayer 		keyPlayer;


  public WaitingMenu(AAChess game, KeyPlayer player, String newGameName)
  {
    midlet = game;
    menu = midlet.menu;
    gameRecord = midlet.record;
    gameName = newGameName;
    keyPlayer = player;

    clientPlayer = new BluetoothClientPlayer(this);
    menu.setCommands ("", "Back");
    menu.appendRoot ("Waiting...", Menu.NOT_EDITABLE);
  }


  public void CommandAction(int command)
  {
    // 7 is the "Back" command
    if(command == Menu.RIGHT_SOFT)
    {
      clientPlayer.cancelWaitingForServer();
      menu.gotoStartGameMenu();
    }
  }

  public void serverIsFound(byte []portableGame)
  {
      // A new record, with this side playing black, is created only when no game is stored;
      // otherwise the existing record receives the portable game.
      if(gameRecord.gameStore == null)
        gameRecord.createNewGame(gameName, Piece.BLACK, GameRecords.BLUETOOTH_CLIENT_PLAYER);

      gameRecord.setPortableGame(portableGame, keyPlayer);

      PlayCanvas canvas = new PlayCanvas(midlet);
      new PlayerManager(keyPlayer, clientPlayer, canvas, midlet);
      Display.getDisplay(midlet).setCurrent(canvas);
  }

  public void selectYes(){}
  public void selectNo() {}
}
