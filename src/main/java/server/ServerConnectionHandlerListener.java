/*
 * Callbacks through which a ServerConnectionHandler reports to its listener: a successful or
 * failed open, each received message as raw bytes, the completion of a queued send with its
 * Integer id, and a normal or error close.
 */
package server;

/**
 * This interface represents a listener for ServerConnectionHandler
 * activity.
 * 
 */
public interface ServerConnectionHandlerListener {
	public void handleOpen(ServerConnectionHandler serverConnectionHandler);

	public void handleOpenError(
			ServerConnectionHandler serverConnectionHandler,
			String reasonString);

	public void handleReceivedMessage(
			ServerConnectionHandler serverConnectionHandler, byte[] message);

	public void handleQueuedMessageWasSent(
			ServerConnectionHandler serverConnectionHandler,
			Integer messageIdObject);

	public void handleClose(ServerConnectionHandler serverConnectionHandler);

	public void handleErrorClose(ServerConnectionHandler serverConnectionHandler,
			String reasonString);
}
