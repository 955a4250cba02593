/*
 * Runs the remote side of a chess game over Bluetooth L2CAP. The constructor makes the device
 * discoverable and publishes a ConnectionService at a fixed URL; the handler passed to
 * handleAcceptAndOpen is kept and started. Incoming messages are dispatched by their first byte.
 * 'M' (77) applies a move and hands the turn back, 'L' (76) ends the game, and 'C' (67) goes to
 * the WaitingMenu. Local moves are queued by rivalMove, which spins until
 * handleQueuedMessageWasSent or closePlayer clears the shared waitForSending flag.
 */
package unnamed;

import client.ClientConnectionHandler;
import client.ClientConnectionHandlerListener;
import client.ConnectionService;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;

import pieces.Piece;

public class BluetoothClientPlayer extends Player implements ClientConnectionHandlerListener {

	/**
	 * Parameters appended to the btl2cap URL, which turn authentication, authorization and
	 * encryption off and set the service name.
	 */
	private static final String SECURITY=";authenticate=false;"
		+"authorize=false;encrypt=false;name=btl2capEcho";

	private static final String SERVICE_URL="btl2cap://localhost:"
		+"4af244c22f8f46d6b8ba64595b0fd7e1"+SECURITY;

	private WaitingMenu waitingMenu;
	
	private ConnectionService connectionService=null;

	private ClientConnectionHandler clientHandler=null;
	
	private boolean isConnected=false;

	/**
	 * Pre-incremented before each send, so the first queued message gets id 1.
	 */
	private int sendMessageId=0;

	private boolean messageSend=false;
	/**
	 * Volatile so that the spin loop in rivalMove sees the write made by the send-completion
	 * callback on another thread.
	 */
	private volatile boolean waitForSending=true;

	public BluetoothClientPlayer(WaitingMenu waitingMenu){
		super(Player.RIVAL_DEPENDED);
		this.waitingMenu=waitingMenu;
		
		// A BluetoothStateException is ignored, so construction goes on and the service is still
		// created.
		try{
			LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
		}
		catch (BluetoothStateException ex) {
			
		}

		//create service access point
		connectionService=new ConnectionService(SERVICE_URL,this);

	}

	/**
	 * Moves come from the remote device, so only the soft keys matter here; either one pauses the
	 * game.
	 */
	public void play(int key) {
		if(Menu.leftOrRightSoft(key,canvas)==Menu.LEFT_SOFT || Menu.leftOrRightSoft(key,canvas)==Menu.RIGHT_SOFT)
			myManager.pause();
	}

	public void handleAcceptAndOpen(ClientConnectionHandler clientConnectionHandler) {
		// Kept so that rivalLeave, rivalMove and closePlayer can reach the connection; those sends
		// need this to be non-null.
		clientHandler=clientConnectionHandler;
		clientConnectionHandler.start();
	}

	public void handleStreamsOpen(ClientConnectionHandler clientConnectionHandler) {
		isConnected=true;
	}

	public void handleStreamsOpenError(ClientConnectionHandler clientConnectionHandler,String reasonString) {
		messageSend=false;
		myManager.exitFromGame();
	}

	/**
	 * Example: {77,4,6,4,4,0,0} moves the piece from column 4, row 6 to column 4, row 4.
	 */
	public void handleReceivedMessage(ClientConnectionHandler clientConnectionHandler,byte[] message) {
		if(message==null || message.length==0)
			return;
		// 'M' = move, 'L' = rival left, 'C' = server data
		if(message[0]==77){
			if(!isValidMove(message))
				return;

			// The source cell is set first and setCursor is called with this player's type; only
			// then is the cursor moved to the target, so movePiece sees both ends.
			canvas.toCursor.setVisible(true);
			canvas.setCursorPos(message[1], message[2]);
			canvas.setCursor(type);
			canvas.setCursorPos(message[3], message[4]);
			canvas.movePiece();

			// After the remote move is applied, the turn passes back and the rival player is told
			// via rivalMove.
			myManager.changeTurn();
			rival.rivalMove();
		}
		else if(message[0]==76){
			myManager.exitFromGame();
		}
		else if(message[0]==67){
			System.out.println("Message recive "+message.length);
			waitingMenu.serverIsFound(message);
		}
	}
	
	/**
	 * Needs at least five bytes, and each coordinate must lie in 0..7. Bytes are signed, so
	 * negative values fail; for example, a column of 8 fails because 8 is not less than
	 * X_CELL_NUM.
	 */
	private static boolean isValidMove(byte[] message){
		if(message.length<5)
			return false;
		return message[1]>=0 && message[1]<Board.X_CELL_NUM
			&& message[2]>=0 && message[2]<Board.Y_CELL_NUM
			&& message[3]>=0 && message[3]<Board.X_CELL_NUM
			&& message[4]>=0 && message[4]<Board.Y_CELL_NUM;
	}

	/**
	 * Any completed send, whatever its id, sets the result and releases the spin in rivalMove.
	 */
	public void handleQueuedMessageWasSent(ClientConnectionHandler clientConnectionHandler,Integer messageIdObject) {
		messageSend=true;
		waitForSending=false;
	}

	public void handleClose(ClientConnectionHandler clientConnectionHandler) {
		myManager.exitFromGame();
	}

	public void handleErrorClose(ClientConnectionHandler clientConnectionHandler,String reasonString) {
		myManager.exitFromGame();
	}
	
	public void handleError(ClientConnectionHandler handler, String errorMessage){
		myManager.exitFromGame();
	}
	
	/**
	 * Clearing waitForSending makes a thread spinning in rivalMove stop and return false, because
	 * messageSend was cleared first.
	 */
	public void closePlayer(){
		messageSend=false;
		waitForSending=false;
		if (clientHandler!=null) {
			clientHandler.close();
		}
		clientHandler=null;
		isConnected=false;
	}
	
	public void cancelWaitingForServer(){
		connectionService.close();
	}
	
	/**
	 * Sends the single byte 'L'; the receiver answers it by leaving the game.
	 */
	public void rivalLeave(){
		byte[] sendData=new byte[1];
		sendData[0]=76;

		Integer id=new Integer(++sendMessageId);
		clientHandler.queueMessageForSending(id,sendData);
	}

	public boolean rivalMove(){
		Integer id=new Integer(++sendMessageId);
		// The layout is 'M', from column, from row, to column, to row; the receiver reads only
		// bytes 0 to 4.
		byte[] sendData=new byte[7];

		sendData[0]=77;
		sendData[1]=(byte)canvas.fromCursor.getColumn();
		sendData[2]=(byte)canvas.fromCursor.getRow();
		sendData[3]=(byte)canvas.toCursor.getColumn();
		sendData[4]=(byte)canvas.toCursor.getRow();
		sendData[5]=0;
		
		waitForSending=true;
		clientHandler.queueMessageForSending(id,sendData);
		
		// block until the send callback arrives
		while (waitForSending){}
		return messageSend;
	}

	public boolean getIsConnect(){
		return isConnected;
	}

	/**
	 * Hides the target cursor, gives both cursors the frame for this player's colour, then
	 * redraws.
	 */
	public void setCursorColor() {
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
