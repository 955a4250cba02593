/*
 * Fix for BlueCove's emulated radio (bluecove-emu 2.1.0), found by MicroEmulator's Connector for
 * btl2cap:// URLs before BlueCove's own protocol class. When a notifier's URL names no
 * TransmitMTU, the connection that it accepts keeps a transmit MTU of -1 and each send() throws
 * NegativeArraySizeException. Such a URL is opened with L2CAP's default MTU of 672 instead.
 */
package org.microemu.cldc.btl2cap;

import java.io.IOException;

import org.microemu.microedition.io.ConnectionImplementation;

import com.intel.bluetooth.MicroeditionConnector;

public class Connection implements ConnectionImplementation {
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
			throws IOException {
		if (name.startsWith("btl2cap://localhost:") && name.indexOf(";TransmitMTU=") < 0)
			name += ";TransmitMTU=672";
		return MicroeditionConnector.open(name, mode, timeouts);
	}
}
