package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It holds the record stores and the one menu canvas that every menu listener fills.
 */
public class AAChess extends MIDlet {
	public GameRecords record;
	public Menu menu;

	public AAChess() {
		record = new GameRecords();
		menu = new Menu(Menu.MENU_BACK_GROUND, this);
	}

	/**
	 * Shows the top menu at the start; a resumed MIDlet keeps the screen it had.
	 */
	protected void startApp() {
		if (Display.getDisplay(this).getCurrent() == null)
			menu.startMenu();
	}

	protected void pauseApp() {
		// Nothing to release: every move is already stored.
	}

	protected void destroyApp(boolean unconditional) {
		record.closeGame();
	}

	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * Loads a resource image, or gives null if it can't be read.
	 */
	public static Image createImage(String name) {
		try {
			return Image.createImage(name);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * MIDP 2.0 has no scaling, so each target pixel takes the nearest source pixel, alpha
	 * included.
	 */
	public static Image scaleImage(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				pixels[y * width + x] = sourcePixels[(y * sourceHeight / height)
						* sourceWidth + x * sourceWidth / width];
		return Image.createRGBImage(pixels, width, height, true);
	}

	public static Image createScaledImage(String name, int width, int height) {
		return scaleImage(createImage(name), width, height);
	}
}
