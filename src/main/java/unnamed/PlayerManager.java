/*
 * Pairs two players, links each to the other, to this manager and to the shared canvas, and routes
 * each key press to the active player. player1's turn flag picks who starts, and player2 takes the
 * color opposite player1's. changeTurn swaps the active player, sets its cursor color and records
 * the turn.
 */
package unnamed;

import javax.microedition.lcdui.Display;

import pieces.Piece;

public class PlayerManager {
	
	private Player playerOne;
	public Player playerTwo;
	private Player ActivePlayer;
	private AAChess midlet;

	public PlayerManager(KeyPlayer player1, Player player2, PlayCanvas canvas, AAChess midlet)
	{
		this.midlet = midlet;
		player1.rival = player2;
		player2.rival = player1;
		playerOne = player1;
		playerTwo = player2;
		player1.myManager = this;
		player2.myManager = this;
		if(player1.turn == KeyPlayer.PLAY_FIRST)
			ActivePlayer = playerOne;
		else ActivePlayer = playerTwo;
		
		//second player takes the other color
		if(player1.type == Piece.BLACK)
			player2.type = Piece.WHITE;
		else player2.type = Piece.BLACK;
		
		
		player1.canvas = canvas;
		player2.canvas = canvas;
		ActivePlayer.setCursorColor();
		// Registering is the last step, so the canvas forwards keys only once both players are
		// fully wired.
		canvas.setPlayerManager(this);
	}
	
	protected void keyPressed(int keyCode)
	{
		ActivePlayer.play(keyCode);
	}
	
	protected void changeTurn()
	{
		if(ActivePlayer == playerOne)
		{ 
			ActivePlayer = playerTwo;
			ActivePlayer.setCursorColor();
		}
		else if(ActivePlayer == playerTwo)
		{ 
			ActivePlayer = playerOne;
			ActivePlayer.setCursorColor();
		}
		midlet.record.changeTurn();
	}
	
	public void backFromPause(String moveCode)
	{
		// A non-null moveCode requires playerTwo to be an SmsPlayer, since it is cast before use.
		if(moveCode != null)
		{
			((SmsPlayer)this.playerTwo).doMoving(moveCode);
		}
		Display.getDisplay(midlet).setCurrent(this.playerOne.canvas);
	}
	
	public void pause()
	{
		midlet.menu.gotoPauseMenu(this);
		Display.getDisplay(midlet).setCurrent(midlet.menu);
	}
	
	public void exitFromGame()
	{
		playerTwo.closePlayer();
		midlet.record.closeGame();
		midlet.menu.startMenu();
		
	}
}
