package client;

/**
 * Reports the actions of a single ClientConnectionHandler.
 *
 */
public interface ClientConnectionHandlerListener
{
    /**
     * Generated when a client has accepted and opened a connection,
     * and the ClientConnectionHandler for that client is constructed
     * but not yet open.
     *
     * @param handler     the ClientConnectionHandler that triggered the handleAcceptAndOpen
     */
    public void handleAcceptAndOpen(ClientConnectionHandler handler);

    /**
     * Generated when a ClientConnectionHandler is open and all the streams are created.
     *
     * @param handler     the ClientConnectionHandler that triggered the handleStreamsOpen
     */
    public void handleStreamsOpen(ClientConnectionHandler handler);

    /**
     * Generated when a ClientConnectionHandler could not open all the streams.
     *
     * @param handler     the ClientConnectionHandler that triggered the handleStreamsOpenError
     * @param error the reason the streams could not be opened
     */
    public void handleStreamsOpenError(ClientConnectionHandler handler, String error);

    /**
     * Generated when a ClientConnectionHandler has received a client message.
     *
     * @param handler     the ClientConnectionHandler that triggered the handleReceivedMessage
     * @param bytes the received packet of bytes
     */
    public void handleReceivedMessage(ClientConnectionHandler handler, byte bytes[]);

    /**
     * Generated when a previously queued message has actually been sent.
     *
     * @param handler the ClientConnectionHandler that triggered the handleQueuedMessageWasSent
     * @param clientID the client ID associated with the sent message
     */
    public void handleQueuedMessageWasSent(ClientConnectionHandler handler, Integer clientID);

    /**
     * Generated when a ClientConnectionHandler receives a close() notification from the client.
     *
     * @param handler     the ClientConnectionHandler that triggered the handleClose
     */
    public void handleClose(ClientConnectionHandler handler);

    /**
     * Generated when a ClientConnectionHandler received a stream error condition.
     *
     * @param handler     the ClientConnectionHandler that triggered the handleErrorClose
     * @param cause the reason for the closure, i.e. what was the exception?
     */
    public void handleErrorClose(ClientConnectionHandler handler, String cause);
}
