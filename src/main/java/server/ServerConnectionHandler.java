package server;

import java.io.IOException;

import javax.bluetooth.L2CAPConnection;
import javax.microedition.io.Connector;

import client.ClientConnectionHandler;

/**
 * Handles the L2CAP connection that this phone opens to a found service. It connects on its own
 * thread when started, then sends and receives as ClientConnectionHandler does, reporting to a
 * ServerConnectionHandlerListener.
 */
public class ServerConnectionHandler extends ClientConnectionHandler
{
	private final String url;
	private final ServerConnectionHandlerListener listener;

	public ServerConnectionHandler(final String url, final ServerConnectionHandlerListener listener)
	{
		super(null, null, null);
		this.url = url;
		this.listener = listener;
	}

	protected int openConnection() throws IOException
	{
		connection = (L2CAPConnection) Connector.open(url);
		return super.openConnection();
	}

	protected void handleOpen()
	{
		listener.handleOpen(this);
	}

	protected void handleOpenError(final String reason)
	{
		listener.handleOpenError(this, reason);
	}

	protected void handleReceivedMessage(final byte[] message)
	{
		listener.handleReceivedMessage(this, message);
	}

	protected void handleQueuedMessageWasSent(final Integer id)
	{
		listener.handleQueuedMessageWasSent(this, id);
	}

	protected void handleClose()
	{
		listener.handleClose(this);
	}

	protected void handleErrorClose(final String reason)
	{
		listener.handleErrorClose(this, reason);
	}
}
