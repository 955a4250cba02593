package client;

import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.L2CAPConnection;

/**
 * Handles one L2CAP connection: a reader thread reports each received packet, and a writer
 * thread sends the queued packets in order, off the caller's thread.
 */
public class ClientConnectionHandler implements Runnable
{
	protected L2CAPConnection connection;
	private final ClientConnectionHandlerListener listener;
	/** Pairs of message id and packet, oldest first. */
	private final Vector queue = new Vector();
	private volatile boolean aborting = false;

	public ClientConnectionHandler(final ConnectionService connectionService,
		final L2CAPConnection connection, final ClientConnectionHandlerListener listener)
	{
		this.connection = connection;
		this.listener = listener;
	}

	public void start()
	{
		new Thread(this).start();
	}

	public void queueMessageForSending(final Integer id, final byte[] message)
	{
		synchronized (queue)
		{
			queue.addElement(new Object[] { id, message });
			queue.notify();
		}
	}

	/**
	 * Ends the connection from this side, without reporting it.
	 */
	public void close()
	{
		aborting = true;
		synchronized (queue)
		{
			queue.notify();
		}
		try
		{
			connection.close();
		}
		catch (final IOException ioe)
		{
			// already closed
		}
	}

	/**
	 * Readies the connection, then reads packets until the link ends.
	 */
	public void run()
	{
		final byte[] buffer;
		try
		{
			buffer = new byte[openConnection()];
		}
		catch (final IOException ioe)
		{
			handleOpenError(ioe.toString());
			return;
		}
		new Thread(new Writer()).start();
		handleOpen();
		try
		{
			while (!aborting)
			{
				final int length = connection.receive(buffer);
				final byte[] message = new byte[length];
				System.arraycopy(buffer, 0, message, 0, length);
				handleReceivedMessage(message);
			}
		}
		catch (final IOException ioe)
		{
			// the far side closed the link
			endLink(null);
		}
	}

	/**
	 * Reports a link that ended without close() from this side once, as closed by the far side
	 * when reason is null, or as failed.
	 */
	private void endLink(final String reason)
	{
		synchronized (queue)
		{
			if (aborting)
				return;
			close();
		}
		if (reason == null)
			handleClose();
		else
			handleErrorClose(reason);
	}

	/**
	 * Returns the receive MTU of the open connection.
	 */
	protected int openConnection() throws IOException
	{
		return connection.getReceiveMTU();
	}

	protected void handleOpen()
	{
		listener.handleStreamsOpen(this);
	}

	protected void handleOpenError(final String reason)
	{
		listener.handleStreamsOpenError(this, reason);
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

	private class Writer implements Runnable
	{
		public void run()
		{
			try
			{
				while (true)
				{
					final Object[] next;
					synchronized (queue)
					{
						while (queue.isEmpty() && !aborting)
							queue.wait();
						if (aborting)
							return;
						next = (Object[]) queue.firstElement();
						queue.removeElementAt(0);
					}
					connection.send((byte[]) next[1]);
					handleQueuedMessageWasSent((Integer) next[0]);
				}
			}
			catch (final InterruptedException ie)
			{
			}
			catch (final IOException ioe)
			{
				endLink(ioe.toString());
			}
		}
	}
}
