/*
 * Stand-in for the phone's SMS network, which no registry serves. MicroEmulator's Connector finds
 * this class for sms:// URLs. It stores and forwards text messages through a folder on this
 * machine, one text file a message:
 *   <sms.dir>/<number>/inbox   messages sent to sms://<number>, for a person to read
 *   <sms.dir>/<number>/<port>  messages sent to sms://<number>:<port>, for the phone listening there
 * The system property sms.number is this phone's own number, and sms.dir the folder (by default
 * <java.io.tmpdir>/aachess-sms).
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection, Runnable {
	private static final String PROTOCOL = "sms://";
	private static int sentCount = 0;
	/** The number of a client connection, null on a server connection. */
	private String address;
	/** The folder that a server connection takes its messages from. */
	private File folder;
	private final Vector arrived = new Vector();
	/** Messages that arrived before the listener was told of them. */
	private int untold = 0;
	private volatile MessageListener listener;
	private volatile boolean closed = false;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
			throws IOException {
		String target = name.substring(name.indexOf("//") + 2);
		if (target.startsWith(":")) {
			String number = System.getProperty("sms.number");
			if (number == null)
				throw new IOException("sms.number is not set");
			folder = box(number + ":" + target.substring(1));
			new Thread(this).start();
		} else
			address = PROTOCOL + target;
		return this;
	}

	public Message newMessage(String type) {
		if (!TEXT_MESSAGE.equals(type))
			throw new IllegalArgumentException(type);
		Message message = new Text();
		message.setAddress(address);
		return message;
	}

	public void send(Message message) throws IOException {
		String target = message.getAddress();
		if (closed)
			throw new IOException("closed");
		if (target == null || !target.startsWith(PROTOCOL))
			throw new IllegalArgumentException("address " + target);
		File folder = box(target.substring(PROTOCOL.length()));
		String name = System.currentTimeMillis() + "-" + System.getProperty("sms.number", "")
				+ "-" + nextCount();
		File part = new File(folder, name + ".part");
		Files.write(part.toPath(), ((TextMessage) message).getPayloadText().getBytes("UTF-8"));
		Files.move(part.toPath(), new File(folder, name + ".txt").toPath(),
				StandardCopyOption.ATOMIC_MOVE);
	}

	public Message receive() throws IOException {
		if (folder == null)
			throw new IOException("a client connection receives nothing");
		synchronized (arrived) {
			while (arrived.isEmpty()) {
				if (closed)
					throw new InterruptedIOException("closed");
				try {
					arrived.wait();
				} catch (InterruptedException e) {
					throw new InterruptedIOException();
				}
			}
			Message message = (Message) arrived.firstElement();
			arrived.removeElementAt(0);
			return message;
		}
	}

	public void setMessageListener(MessageListener listener) throws IOException {
		if (closed)
			throw new IOException("closed");
		this.listener = listener;
	}

	public void close() {
		closed = true;
		synchronized (arrived) {
			arrived.notifyAll();
		}
	}

	/**
	 * Takes each message that lands in the folder, oldest first, and tells the listener of it.
	 */
	public void run() {
		while (!closed) {
			String[] names = folder.list();
			if (names == null)
				return; // the folder was removed, so no more messages can land
			Arrays.sort(names);
			for (int i = 0; i < names.length; i++) {
				if (!names[i].endsWith(".txt"))
					continue;
				File file = new File(folder, names[i]);
				Text message = new Text();
				try {
					message.setPayloadText(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
					Files.delete(file.toPath());
				} catch (IOException e) {
					continue;
				}
				synchronized (arrived) {
					arrived.addElement(message);
					untold++;
					arrived.notifyAll();
				}
			}
			MessageListener told = listener;
			while (told != null && untold > 0) {
				untold--;
				told.notifyIncomingMessage(this);
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * The folder for "<number>" (its inbox) or "<number>:<port>".
	 */
	private static File box(String target) {
		int colon = target.indexOf(':');
		File number = new File(System.getProperty("sms.dir",
				System.getProperty("java.io.tmpdir") + "/aachess-sms"),
				colon < 0 ? target : target.substring(0, colon));
		File folder = new File(number, colon < 0 ? "inbox" : target.substring(colon + 1));
		folder.mkdirs();
		return folder;
	}

	private static synchronized int nextCount() {
		return ++sentCount;
	}

	private static class Text implements TextMessage {
		private String address;
		private String text;

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}

		public String getPayloadText() {
			return text;
		}
	}
}
