package client;

import java.io.IOException;

import javax.bluetooth.L2CAPConnection;
import javax.bluetooth.L2CAPConnectionNotifier;
import javax.microedition.io.Connector;

import unnamed.BluetoothClientPlayer;

/**
 * Creates a ConnectionService for a BluetoothClientPlayer.
 */
public class ConnectionService implements Runnable
{
	private final BluetoothClientPlayer listener;
	private final String url;
	private volatile L2CAPConnectionNotifier connectionNotifier = null;
	private volatile boolean aborting;
    /**
     * Creates a ConnectionService started on the specified url.
     *
     * @param url   the L2CAP server url to open
     */
	public ConnectionService(final String url, final BluetoothClientPlayer listener)
	{
		this.url = url;
		this.listener = listener;
		// Both fields are assigned before the thread starts, so run() never sees them unset.
		final Thread handle = new Thread(this);
		handle.start();
	}

	public String getClientURL()
	{
		return url;
	}

	public void close()
	{
		// The flag makes repeated close() calls skip the notifier close after the first.
		if (!aborting)
		{
			synchronized(this)
			{
				aborting = true;
			}
			try
			{
				// A notifier that is not open yet is closed by run() once it opens.
				if (connectionNotifier != null)
					connectionNotifier.close();
			}
			catch (final IOException ioe)
			{
				// ignore this error
			}
		}
	}

    public void run()
    {
		try
		{
			connectionNotifier = (L2CAPConnectionNotifier)Connector.open(url);
		}
		catch (IOException e)
		{
			aborting = true;
		}
		catch (SecurityException se)
		{
			aborting = true;
		}

        // accept a single client connection
		try
		{
			// The open failed, or close() began before the notifier was open.
			if (aborting)
			{
				if (connectionNotifier != null)
					connectionNotifier.close();
				return;
			}
			final L2CAPConnection connection = connectionNotifier.acceptAndOpen();

			// A connection accepted after close() has begun is not handed to the listener, but
			// closed.
			if (!aborting)
			{
				// The notifier is closed right after the handoff, so each ConnectionService
				// accepts at most one client.
				final ClientConnectionHandler clientHandler =
					new ClientConnectionHandler(this, connection, listener);
				listener.handleAcceptAndOpen(clientHandler);
				connectionNotifier.close();
			}
			else
				connection.close();
		}
		catch (final IOException ioe)
		{
		}
    }
}
