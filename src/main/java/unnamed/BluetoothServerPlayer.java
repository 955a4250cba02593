/*
 * Plays the remote side of a Bluetooth chess game using the same byte protocol as
 * BluetoothClientPlayer. The connection arrives through setServerHandler. handleOpen tells the
 * ServiceDiscoveryMenu that a client was found. Incoming 'L' (76) ends the game and 'M' (77)
 * applies a move. Outgoing moves are queued by rivalMove, which spins on the volatile
 * waitForSending flag until the send callback or closePlayer clears it. sendmessage queues raw
 * bytes as they are.
 */
package unnamed;

import pieces.Piece;

import server.ServerConnectionHandler;
import server.ServerConnectionHandlerListener;

public class BluetoothServerPlayer extends Player implements ServerConnectionHandlerListener {

	/**
	 * Pre-incremented, so queued ids start at 1.
	 */
	private int sendMessageId=0;

	private ServerConnectionHandler serverHandler=null;

	private boolean isConnected=false;
	
	private ServiceDiscoveryMenu listener;
	
	private boolean messageSend=false;
	/**
	 * Volatile because the send callback clears it while rivalMove is spinning on another thread.
	 */
	private volatile boolean waitForSending=true;

	public BluetoothServerPlayer(ServiceDiscoveryMenu list){
		super(Player.RIVAL_DEPENDED);
		listener=list;
	}

	/**
	 * Must be called before rivalLeave, rivalMove or sendmessage, since each one dereferences
	 * serverHandler.
	 */
	public void setServerHandler(ServerConnectionHandler serverConnectionHandler){
		serverHandler=serverConnectionHandler;
	}
	
	public void play(int key) {
		if(Menu.leftOrRightSoft(key,canvas)==Menu.LEFT_SOFT || Menu.leftOrRightSoft(key,canvas)==Menu.RIGHT_SOFT)
			myManager.pause();
	}

	/**
	 * The menu is notified before the connected flag is set.
	 */
	public void handleOpen(ServerConnectionHandler serverConnectionHandler) {
		listener.clientIsFound();
		isConnected=true;
	}

	public void handleOpenError(ServerConnectionHandler serverConnectionHandler,
			String reasonString) {
		myManager.exitFromGame();
	}

	/**
	 * The 'L' and 'M' branches are separate ifs, so any other first byte is ignored.
	 */
	public void handleReceivedMessage(ServerConnectionHandler serverConnectionHandler,
			byte[] message) {
		if(message==null || message.length==0)
			return;
		// 'L' = rival left, 'M' = move
		if(message[0]==76){
			myManager.exitFromGame();
		}
		if(message[0]==77){
			// Rejects messages shorter than five bytes and coordinates outside the 8x8 board; the
			// second branch of the client player describes the same order of cursor steps.
			if(!isValidMove(message))
				return;

			canvas.toCursor.setVisible(true);
			canvas.setCursorPos(message[1], message[2]);
			canvas.setCursor(type);
			canvas.setCursorPos(message[3], message[4]);
			canvas.movePiece();
			
			myManager.changeTurn();
			rival.rivalMove();
		}
	}

	private static boolean isValidMove(byte[] message){
		if(message.length<5)
			return false;
		return message[1]>=0 && message[1]<Board.X_CELL_NUM
			&& message[2]>=0 && message[2]<Board.Y_CELL_NUM
			&& message[3]>=0 && message[3]<Board.X_CELL_NUM
			&& message[4]>=0 && message[4]<Board.Y_CELL_NUM;
	}

	/**
	 * Any completed send, whatever its id, marks success and ends the wait in rivalMove.
	 */
	public void handleQueuedMessageWasSent(ServerConnectionHandler serverConnectionHandler,
			Integer messageIdObject) {
		messageSend=true;
		waitForSending=false;
	}

	public void handleClose(ServerConnectionHandler serverConnectionHandler) {
		myManager.exitFromGame();		
	}

	public void handleErrorClose(ServerConnectionHandler serverConnectionHandler,
			String reasonString) {
		myManager.exitFromGame();
	}

	/**
	 * Releases a spinning rivalMove, which then returns false, and closes the handler if one was
	 * set.
	 */
	public void closePlayer(){
		messageSend=false;
		waitForSending=false;
		if (serverHandler!=null) {
			serverHandler.close();
		}
		serverHandler=null;
		isConnected=false;
	}

	public boolean isConnected(){
		return isConnected;
	}

	public void rivalLeave(){
		byte[] sendData=new byte[1];
		sendData[0]=76;

		Integer id=new Integer(++sendMessageId);
		serverHandler.queueMessageForSending(id,sendData);
	}

	public boolean rivalMove(){
		Integer id=new Integer(++sendMessageId);
		// The layout is 'M', from column, from row, to column, to row.
		byte[] sendData=new byte[7];

		sendData[0]=77;
		sendData[1]=(byte)canvas.fromCursor.getColumn();
		sendData[2]=(byte)canvas.fromCursor.getRow();
		sendData[3]=(byte)canvas.toCursor.getColumn();
		sendData[4]=(byte)canvas.toCursor.getRow();
		sendData[6]=0;
		
		waitForSending=true;
		serverHandler.queueMessageForSending(id,sendData);
		
		// block until the send callback arrives
		while (waitForSending){}
		return messageSend;
	}
	
	/**
	 * Queues the bytes unchanged under a new id and does not wait for completion.
	 */
	public void sendmessage(byte[] sendMe){
		Integer id=new Integer(++sendMessageId);
		serverHandler.queueMessageForSending(id,sendMe);
	}
	
	public void setCursorColor(){
		canvas.toCursor.setVisible(false);
		if(type==Piece.BLACK){
			canvas.fromCursor.setFrame(Cursor.BLACK_CURSOR);
			canvas.toCursor.setFrame(Cursor.BLACK_CURSOR);
		}
		else{
			canvas.fromCursor.setFrame(Cursor.WHITE_CURSOR);
			canvas.toCursor.setFrame(Cursor.WHITE_CURSOR);
		}
		canvas.drawCanvas();
	}
}
