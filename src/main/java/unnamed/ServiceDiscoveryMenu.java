package unnamed;

import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.lcdui.Display;

import server.ServerConnectionHandler;

/**
 * The Bluetooth server side: finds the nearby phones with the access code, looks on each for the
 * game's service, and connects to the first one found. Once connected, it sends this phone's
 * game and starts the board.
 */
public class ServiceDiscoveryMenu implements MenuListener, DiscoveryListener {
	private Menu menu;
	private AAChess midlet;
	private GameRecords gameRecord;
	private String gameName;
	private KeyPlayer keyPlayer;
	private UUID uuid;
	private DiscoveryAgent agent;
	private Vector devices = new Vector();
	private String serviceUrl = null;
	private int searchId = -1;
	private boolean searching = true;
	private BluetoothServerPlayer serverPlayer;

	public ServiceDiscoveryMenu(String uuidString, int inquiryAccessCode,
			AAChess midlet, KeyPlayer keyPlayer, String gameName) {
		this.midlet = midlet;
		menu = midlet.menu;
		gameRecord = midlet.record;
		this.gameName = gameName;
		this.keyPlayer = keyPlayer;
		uuid = new UUID(uuidString, false);
		menu.setCommands("", "Back");
		menu.appendRoot("Searching...", Menu.NOT_EDITABLE);
		try {
			agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			agent.startInquiry(inquiryAccessCode, this);
		} catch (BluetoothStateException e) {
			notFound();
		}
	}

	public void CommandAction(int command) {
		// "Back" stops the search before leaving.
		if (command == Menu.RIGHT_SOFT) {
			searching = false;
			if (agent != null) {
				agent.cancelInquiry(this);
				if (searchId != -1)
					agent.cancelServiceSearch(searchId);
			}
			menu.gotoStartGameMenu();
		}
	}

	public void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass) {
		devices.addElement(device);
	}

	public void inquiryCompleted(int discoveryType) {
		searchNextDevice();
	}

	public void servicesDiscovered(int transactionId, ServiceRecord[] records) {
		serviceUrl = records[0].getConnectionURL(
				ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
	}

	public void serviceSearchCompleted(int transactionId, int responseCode) {
		searchId = -1;
		if (serviceUrl == null) {
			searchNextDevice();
		} else if (searching) {
			serverPlayer = new BluetoothServerPlayer(this);
			ServerConnectionHandler handler = new ServerConnectionHandler(
					serviceUrl, serverPlayer);
			serverPlayer.setServerHandler(handler);
			handler.start();
		}
	}

	/**
	 * Looks for the game's service on the next found phone.
	 */
	private void searchNextDevice() {
		if (!searching)
			return;
		if (devices.isEmpty()) {
			notFound();
			return;
		}
		RemoteDevice device = (RemoteDevice) devices.firstElement();
		devices.removeElementAt(0);
		try {
			searchId = agent.searchServices(null, new UUID[] { uuid }, device,
					this);
		} catch (BluetoothStateException e) {
			searchNextDevice();
		}
	}

	private void notFound() {
		if (searching) {
			menu.removeRoot(0);
			menu.appendRoot("No game found", Menu.NOT_EDITABLE);
		}
	}

	/**
	 * Called once connected: sends this phone's game, flipped on the other side, and starts the
	 * board as WaitingMenu.serverIsFound does.
	 */
	public void clientIsFound() {
		if (gameRecord.gameStore == null)
			gameRecord.createNewGame(gameName, keyPlayer.type,
					GameRecords.BLUETOOTH_SERVER_PLAYER);
		else
			gameRecord.setPlayer2Type(GameRecords.BLUETOOTH_SERVER_PLAYER);
		serverPlayer.sendmessage(gameRecord.getPortableGame());

		PlayCanvas canvas = new PlayCanvas(midlet);
		new PlayerManager(keyPlayer, serverPlayer, canvas, midlet);
		Display.getDisplay(midlet).setCurrent(canvas);
	}

	public void selectYes() {
	}

	public void selectNo() {
	}
}
