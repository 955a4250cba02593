package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import pieces.Piece;

/**
 * Plays the rival side over SMS. A move goes out as MESSAGE_HEADER plus a move code, and incoming
 * messages with that header are applied to the local board.
 */
public class SmsPlayer extends Player implements Runnable, MessageListener{
	private final String VALID_CHAR =   "0123456789abcdefghijklmnopqrstuvwxyz";
	private String MESSAGE_HEADER = "Chess Move Code :";
	private final String SMS_PROTOCOL = "sms://";
	private String rivalTell,rivalMoveCode;
	private MessageConnection connection;
	private MessageReader reader;
	private MessageWriter writer;
	private boolean abortReader = false ;
	private boolean isServer = false;
	private GameRecords record;

	public SmsPlayer(String tell, int smsOption, GameRecords record){
		super( RIVAL_DEPENDED );
		this.record = record;
		rivalTell=tell;
		// The offline option makes this the client, which opens a connection straight to the
		// rival's number. Any other value makes it the server, which listens on port 5000.
		if( smsOption == GameRecords.SMS_PLAYER_OFFLINE ) isServer = false;
								else isServer = true;
		// The reader must exist before the connection's listener can be told of a message.
		reader = new MessageReader();
		writer = new MessageWriter();
		new Thread(this).start();
	}
	
	public void play(int keyCode){
		if(Menu.leftOrRightSoft( keyCode, canvas )== Menu.LEFT_SOFT || 
							Menu.leftOrRightSoft( keyCode, canvas )== Menu.RIGHT_SOFT )	myManager.pause();
	}
	
	public void sendLastMove(){
		rivalMoveCode = new String( record.getLastMove() );
		writer.sendSMS();
	}
	
	public boolean rivalMove(){
		// With no connection open the move can't go out, so it is refused and the game is left.
		if( connection == null ) return false;
		// The move code is a 2-char board checksum, then from column, from row, to column and to
		// row as base-36 digits. For example, checksum "s2" and a move from (4,6) to (4,4) give
		// "s24644".
		rivalMoveCode=getBoardCode();
		rivalMoveCode += VALID_CHAR.charAt(canvas.fromCursor.getColumn());
		rivalMoveCode += VALID_CHAR.charAt(canvas.fromCursor.getRow());
		rivalMoveCode += VALID_CHAR.charAt(canvas.toCursor.getColumn());
		rivalMoveCode += VALID_CHAR.charAt(canvas.toCursor.getRow());
		// Stored so sendLastMove can send the same code again.
		record.setLastMove( rivalMoveCode.getBytes() );
		writer.sendSMS();
		return true;
	}
		
	/**
	 * The checksum is 1 plus i+j*8 for every occupied square, kept as two base-36 digits with the
	 * low digit first. For example, 100 gives 's' (100%36=28), then '2' (100/36=2), so "s2".
	 * Higher digits are dropped, so sums wrap modulo 1296.
	 */
	private String getBoardCode(){
		int code=1;
		String mapCode="";
		for(int j=0; j<8; j++){
			for(int i=0; i<8; i++){
				if(canvas.board.map[j][i]!=null)  code += i+j*8;
			}
		}
		
		mapCode+=VALID_CHAR.charAt(code%VALID_CHAR.length());
		code/=VALID_CHAR.length();
		mapCode+=VALID_CHAR.charAt(code%VALID_CHAR.length());
		
		System.out.println(mapCode);
		return mapCode;
	}
	
	public void doMoving( String moveCode ){
		// 6 characters is the minimum: 2 for the checksum and 4 for the coordinates.
		if( moveCode == null || moveCode.length() < 6 ) return;
		String messagePart=moveCode.substring(0,2);
		// A move is applied only when the sender's checksum matches this board, so a board that is
		// out of step drops it.
		if(getBoardCode().equals(messagePart)){
			messagePart=moveCode.substring(2,moveCode.length());
			int fromCol=VALID_CHAR.indexOf(messagePart.charAt(0));
			int fromRow=VALID_CHAR.indexOf(messagePart.charAt(1));
			int toCol=VALID_CHAR.indexOf(messagePart.charAt(2));
			int toRow=VALID_CHAR.indexOf(messagePart.charAt(3));
			// indexOf returns -1 for a character outside VALID_CHAR. Both that and any value of 8
			// or more are rejected here.
			if( !isOnBoard(fromCol) || !isOnBoard(fromRow) ||
					!isOnBoard(toCol) || !isOnBoard(toRow) ) return;
			canvas.setCursorPos(fromCol, fromRow);
			// Order matters: place the cursor on the source square and select it, then move to the
			// target before checking legality.
			canvas.setCursor( type );
			canvas.setCursorPos(toCol, toRow);
			// An illegal move is dropped, and the turn changes only after a move is applied.
			if (canvas.isLegalMove()){
				canvas.movePiece();
				myManager.changeTurn();
			}
		}
	}
	
	private boolean isOnBoard( int index ){
		return index >= 0 && index < 8;
	}
	
	public void run(){
		try{
			if(isServer) connection = (MessageConnection)Connector.open( SMS_PROTOCOL+":5000" ); //connection port
			else connection = (MessageConnection)Connector.open( SMS_PROTOCOL+rivalTell );
			// If open fails, no listener is registered and connection stays null, so rivalMove
			// refuses each move.
			connection.setMessageListener(this);
		}catch (IOException e){}
	}
	
	public void  notifyIncomingMessage(MessageConnection conn){
		if(conn==connection){
			reader.handleReceiveMessage();
		}
	}
	
	public void closePlayer(){
		abortReader = true;
		// A connection that never opened has nothing to close, and the exit goes on.
		if( connection == null ) return;
		try{
			connection.setMessageListener(null);
			connection.close();
			// Wakes the reader, whose receive() on the closed connection then ends its loop.
			reader.handleReceiveMessage();
			myManager.exitFromGame();
		} catch (IOException e) {}
	}
	
	public void setCursorColor(){
		canvas.toCursor.setVisible( false );
		if(type== Piece.BLACK ) {
			canvas.fromCursor.setFrame(Cursor.BLACK_CURSOR);
			canvas.toCursor.setFrame(Cursor.BLACK_CURSOR);
		}	else {
			canvas.fromCursor.setFrame(Cursor.WHITE_CURSOR);
			canvas.toCursor.setFrame(Cursor.WHITE_CURSOR);
		}
		canvas.drawCanvas();
	}
	
	private class MessageWriter implements Runnable{
		public void run(){
			try{
				TextMessage msg = (TextMessage)connection.newMessage( MessageConnection.TEXT_MESSAGE );
		 		msg.setPayloadText(MESSAGE_HEADER+rivalMoveCode);
				// The server connection has no fixed destination, so each message is addressed to
				// the rival's number on port 5000.
				if(isServer) msg.setAddress( SMS_PROTOCOL+rivalTell+":5000" );
				connection.send(msg);
			}
			// Any failed send is shown, an invalid address too. The code stays stored, so "Send Last
			// Move" can send it again.
			catch (Exception ex){
				Display.getDisplay( canvas.midlet ).setCurrent( new Alert( "Move not sent" ), canvas );
			}
		}
		
		/**
		 * Each send runs on its own thread so the caller is not held up by send.
		 */
		private void sendSMS(){ new Thread(this).start(); }
	}
	
	private class MessageReader implements Runnable{
		/**
		 * Counts notifications not yet matched by a receive() call. Each loop pass consumes one.
		 */
		private int pendingMessages = 0;
		public MessageReader(){
			abortReader = false;
			new Thread( this ).start();
		}
		
		public void run(){
			while( !abortReader ){
				synchronized( this ){
					if( pendingMessages == 0 ){
						try{ wait(); }
						catch( Exception e ){ }
					}
					--pendingMessages;
				}
				try{
					String messageBody;
					Object received = connection.receive();
					// Messages that are not text, or that lack the header, are consumed and
					// dropped.
					if( !(received instanceof TextMessage) ) continue;
					TextMessage receivedMessage = (TextMessage)received;
					String messageText = receivedMessage.getPayloadText();
					if( messageText == null || !messageText.startsWith( MESSAGE_HEADER ) ) continue;
					messageBody = messageText.substring( MESSAGE_HEADER.length(), messageText.length() );
					System.out.println("messageBody :"+messageBody);
					doMoving(messageBody);
				}catch( IOException ioe ){ }
			}
		}
		
		public synchronized void handleReceiveMessage(){
			++pendingMessages;
			notify();
		}
	}
}
