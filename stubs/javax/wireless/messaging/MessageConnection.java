/*
 * Stand-in for the phone's SMS service (JSR 120): a connection opened as sms://<number> (client)
 * or sms://:<port> (server on this phone's number).
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	public static final String TEXT_MESSAGE = "text";

	public Message newMessage(String type);

	public void send(Message message) throws IOException;

	/**
	 * Blocks until a message arrives for this server connection.
	 */
	public Message receive() throws IOException;

	/**
	 * Throws IOException when the connection is closed.
	 */
	public void setMessageListener(MessageListener listener) throws IOException;
}
