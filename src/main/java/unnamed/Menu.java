/*
 * A full-screen canvas that draws a scrolling list of rows and passes key presses to the current
 * MenuListener. Each row cycles through one or more alternatives. Each goto method clears the rows
 * and creates a new listener, and that listener's constructor fills the menu through appendRoot
 * and appendItem. Up and down move the selected row, and left and right cycle its alternatives.
 * The right soft key switches an editable alternative into multi-tap edit mode. paint recomputes
 * the page size that setBaseIndex later uses to keep the selected row on screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Menu extends Canvas {
	/**
	 * Index of the selected row in list, wrapped at both ends by doMenuMove.
	 */
	private int YIndex;
	private Vector list;
	private Font articleFont;
	private final Font COMMAND_FONT;
	/**
	 * First row drawn on screen; setBaseIndex moves it so that YIndex stays inside the visible
	 * page.
	 */
	private int baseIndex;
	private Image backGround;
	private String leftCommand;
	private String rightCommand;
	/**
	 * True while keys type into the selected alternative instead of moving through the menu.
	 */
	private boolean doEdit;
	private int screenWidth;
	private int screenHeight;
	private int articleNumPerPage;
	private int articleBasePos;
	/**
	 * Multi-tap letters for text fields, indexed by the number editText receives: 0 to 9 for digit
	 * keys, 10 for pound and 11 for star.
	 */
	private final char[][] CHARACTERS = { { ' ' }, { '1' }, { 'a', 'b', 'c',
			'2' }, { 'd', 'e', 'f', '3' }, { 'g', 'h', 'i', '4' },
			{ 'j', 'k', 'l', '5' }, { 'm', 'n', 'o', '6' },
			{ 'p', 'q', 'r', 's', '7' }, { 't', 'u', 'v', '8' },
			{ 'w', 'x', 'y', 'z', '9' }, { '#' }, { '*' } };

	/**
	 * Chart for every field that is not a text field; key 0 alternates between '0' and '+'.
	 */
	private final char[][] NUMBERS = { { '0', '+' }, { '1' }, { '2' }, { '3' },
			{ '4' }, { '5' }, { '6' }, { '7' }, { '8' }, { '9' }, { '#' },
			{ '*' } };
	/**
	 * Time of the last press, its chart index, and which character of that key's chart is shown;
	 * together they tell a repeat tap from a new character.
	 */
	private long lastStrokeTime;
	private int lastKeyStroke;
	private int numOfStroke;
	/**
	 * A repeat of the same key within this many milliseconds replaces the last character instead
	 * of adding one.
	 */
	private static final int STROKE_DELAY = 500;
	private static final int MAX_STRING_SIZE = 16;
	private static final int NOT_SELECTED_ARTICLE_COLOR = 0xffffff;
	private static final int SELECTED_ARTICLE_COLOR = 0xff11;
	private static final int COMMAND_COLOR = 0xff;
	/**
	 * These values match the Font constants SIZE_LARGE, SIZE_MEDIUM and SIZE_SMALL.
	 */
	public static final int LARGE_FONT = 16;
	public static final int MEDIUM_FONT = 0;
	public static final int SMALL_FONT = 8;
	public static final Image MENU_BACK_GROUND;
	public static final int NOT_EDITABLE = 1;
	public static final int TEXT_FIELD = 2;
	public static final int NUM_FIELD = 3;
	private final Image ARROW_LEFT;
	private final Image ARROW_RIGHT;
	private final Image ARROW_UP;
	private final Image ARROW_DOWN;
	/**
	 * Codes that leftOrRightSoft returns for the soft keys and that listeners receive in
	 * CommandAction.
	 */
	public static final int LEFT_SOFT = 6;
	public static final int RIGHT_SOFT = 7;
	private MenuListener listener;
	private AAChess midlet;

	public Menu(Image BackGroundImage, AAChess midlet) {
		YIndex = 0;
		list = new Vector();
		COMMAND_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		baseIndex = 0;
		backGround = null;
		leftCommand = "left";
		rightCommand = "right";
		doEdit = false;
		screenWidth = 200;
		screenHeight = 200;
		articleNumPerPage = 0;

		lastStrokeTime = 0L;
		lastKeyStroke = 0;
		numOfStroke = 0;
		// The other three arrows are this image mirrored or rotated, so only one arrow image is
		// loaded.
		ARROW_LEFT = AAChess.createImage("/arrow.png");
		ARROW_RIGHT = Image.createImage(ARROW_LEFT, 0, 0, ARROW_LEFT
				.getWidth(), ARROW_LEFT.getHeight(), Sprite.TRANS_MIRROR);

		ARROW_UP = Image.createImage(ARROW_LEFT, 0, 0, ARROW_LEFT.getWidth(),
				ARROW_LEFT.getHeight(), Sprite.TRANS_ROT90);

		ARROW_DOWN = Image.createImage(ARROW_LEFT, 0, 0, ARROW_LEFT.getWidth(),
				ARROW_LEFT.getHeight(), Sprite.TRANS_MIRROR_ROT90);

		// Full-screen mode is set before getWidth is read for the piece images.
		super.setFullScreenMode(true);
		this.midlet = midlet;
		articleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		backGround = BackGroundImage;
		PlayCanvas.setPieceImage(super.getWidth());

	}

	protected void keyPressed(int keyCode) {
		Article selectedArticle = null;
		if (list.size() > 0)
			selectedArticle = (Article) list.elementAt(YIndex);
		if (!doEdit) {
			doMenuMove(keyCode);
			// On a row whose shown alternative is editable, no key reaches the listener; only the
			// right soft key acts, and it enters edit mode.
			if (selectedArticle == null || selectedArticle.fieldType() == NOT_EDITABLE)
				mapKeyToCommandAction(keyCode);
			else if (leftOrRightSoft(keyCode, this) == RIGHT_SOFT)
				doEdit = true;

		} else {
			// Digit keys pass their digit, pound passes 10 and star passes 11, which are the rows
			// of the key charts.
			switch (keyCode) {
			case KEY_NUM0:
				editText(0);
				break;

			case KEY_NUM1:
				editText(1);
				break;

			case KEY_NUM2:
				editText(2);
				break;

			case KEY_NUM3:
				editText(3);
				break;

			case KEY_NUM4:
				editText(4);
				break;

			case KEY_NUM5:
				editText(5);
				break;

			case KEY_NUM6:
				editText(6);
				break;

			case KEY_NUM7:
				editText(7);
				break;

			case KEY_NUM8:
				editText(8);
				break;

			case KEY_NUM9:
				editText(9);
				break;

			case KEY_STAR:
				editText(11);
				break;

			case KEY_POUND:
				editText(10);
				break;

			// Any other key, soft keys included, still goes through editText and is recorded as
			// the last stroke, so the next digit starts a new character.
			default:
				// 12 lies outside the key charts, so no character is added
				editText(12);
				break;
			}

			// KEY_NUM5 is excluded because getGameAction can map it to FIRE, and typing 5 or j, k,
			// l would otherwise end editing.
			if (leftOrRightSoft(keyCode, this) == LEFT_SOFT
					|| super.getGameAction(keyCode) == FIRE && keyCode != KEY_NUM5) {
				doEdit = false;
			}
			// While editing, the right soft key is labelled Clear and deletes one character.
			if (leftOrRightSoft(keyCode, this) == RIGHT_SOFT)
				selectedArticle.clearLastChar();
		}

		super.repaint();
	}

	private void doMenuMove(int keyCode) {
		if (list.size() == 0)
			return;
		Article selectedArticle = (Article) list.elementAt(YIndex);
		if (super.getGameAction(keyCode) == LEFT)
			selectedArticle.previous();
		else if (super.getGameAction(keyCode) == RIGHT)
			selectedArticle.next();
		else if (super.getGameAction(keyCode) == DOWN) {
			// Moves wrap around: with 3 rows, DOWN from row 2 gives (2+1)%3 = 0, and UP from row 0
			// gives 2.
			YIndex = (YIndex + 1) % list.size();
			setBaseIndex();
		} else if (super.getGameAction(keyCode) == UP) {
			YIndex--;
			if (YIndex < 0)
				YIndex = list.size() - 1;
			setBaseIndex();
		}
	}

	/**
	 * Sends the soft keys as LEFT_SOFT or RIGHT_SOFT, fire as Canvas.FIRE, and any other key as
	 * its raw code.
	 */
	private void mapKeyToCommandAction(int keyCode) {
		if (leftOrRightSoft(keyCode, this) == LEFT_SOFT)
			listener.CommandAction(LEFT_SOFT);
		else if (leftOrRightSoft(keyCode, this) == RIGHT_SOFT)
			listener.CommandAction(RIGHT_SOFT);
		else if (super.getGameAction(keyCode) == FIRE)
			listener.CommandAction(FIRE);
		else
			listener.CommandAction(keyCode);
	}

	/**
	 * Maps key codes -21 and -6 to LEFT_SOFT and -22 and -7 to RIGHT_SOFT, except that -6 is
	 * returned unchanged when the canvas reports it as DOWN; every other code is returned
	 * unchanged.
	 */
	public static int leftOrRightSoft(int keyCode, Canvas canvas) {
		if (keyCode == -21)
			return LEFT_SOFT;
		if (keyCode == -22)
			return RIGHT_SOFT;
		if (keyCode == -6 && canvas.getGameAction(keyCode) != DOWN)
			return LEFT_SOFT;
		if (keyCode == -7)
			return RIGHT_SOFT;
		else
			return keyCode;
	}

	/**
	 * Multi-tap entry. Example on a text field: key 2 pressed quickly three times adds 'a', then
	 * replaces it with 'b', then 'c'; a fourth press gives '2', and a fifth wraps back to 'a'
	 * because (3+1)%4 is 0.
	 */
	private void editText(int keyCode) {
		Article selectedArticle = (Article) list.elementAt(YIndex);
		char[][] chart = selectedArticle.getChart();
		// Keys with a single character, such as 1, never cycle, so each tap appends another copy.
		if (System.currentTimeMillis() - lastStrokeTime < STROKE_DELAY
				&& lastKeyStroke == keyCode && keyCode < 12
				&& chart[keyCode].length > 1) {
			numOfStroke = (numOfStroke + 1) % chart[keyCode].length;
			char pressChar = chart[keyCode][numOfStroke];
			selectedArticle.clearLastChar();
			selectedArticle.addChar(pressChar);
		} else if (keyCode < 12) {
			numOfStroke = 0;
			char pressChar = chart[keyCode][numOfStroke];
			// A press that a full field drops starts no multi-tap sequence.
			if (selectedArticle.getString().length() >= MAX_STRING_SIZE)
				keyCode = -1;
			selectedArticle.addChar(pressChar);
		}
		lastKeyStroke = keyCode;
		lastStrokeTime = System.currentTimeMillis();
	}

	protected void paint(Graphics graphics) {
		screenHeight = super.getHeight();
		screenWidth = super.getWidth();
		// Two font lines are kept above the rows and two below for the commands and arrows.
		// Example: a screen 320 px high with a 16 px font gives 20-4 = 16 rows, the first at y =
		// 32.
		articleNumPerPage = screenHeight / articleFont.getHeight() - 4;
		articleBasePos = 2 * articleFont.getHeight();
		boolean addEditCommand = false;
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		graphics.setFont(articleFont);
		drawBackground(graphics);
		// Only the page that starts at baseIndex is drawn, stopping early when the rows run out.
		for (int i = baseIndex; i < articleNumPerPage + baseIndex
				&& i < list.size(); i++) {
			Article drawingArticle = (Article) list.elementAt(i);
			int yDrawingPos = articleBasePos
					+ (i - baseIndex) * articleFont.getHeight();
			String printMe = drawingArticle.getString();
			if (i == YIndex) {
				graphics.setColor(SELECTED_ARTICLE_COLOR);
				// Vertical middle of the row, where the side arrows are centred.
				int yPos = yDrawingPos + (articleFont.getHeight() >> 1);

				int articleWidth = articleFont.stringWidth(drawingArticle
						.getString());
				if (drawingArticle.fieldType() == TEXT_FIELD
						| drawingArticle.fieldType() == NUM_FIELD) {
					// The edit box is at least 16 widths of 'a' wide, grows to fit longer text,
					// and is centred on screen.
					int maxWidth = MAX_STRING_SIZE * articleFont.charWidth('a');
					if (articleWidth > maxWidth)
						maxWidth = articleWidth;
					graphics.drawRoundRect((screenWidth - maxWidth) / 2,
							yDrawingPos, maxWidth, articleFont.getHeight(), 10,
							10);
					addEditCommand = true;
				}
				// The arrows frame maxItemsSize. Anchor 10 (RIGHT|VCENTER) and anchor 6
				// (LEFT|VCENTER) place them 3 px outside that width.
				if (drawingArticle.size() > 1) {
					graphics.drawImage(ARROW_LEFT,
							(screenWidth - drawingArticle.maxItemsSize) / 2 - 3,
							yPos, 10);
					graphics.drawImage(ARROW_RIGHT,
							(screenWidth + drawingArticle.maxItemsSize) / 2 + 3,
							yPos, 6);
				}
			} else {
				graphics.setColor(NOT_SELECTED_ARTICLE_COLOR);
			}
			// Anchor 17 is HCENTER|TOP, so the text is centred horizontally with its top at the
			// row position.
			graphics.drawString(printMe, screenWidth >> 1, yDrawingPos, 17);
		}

		// Labels depend on mode: Ok and Clear while editing, a blank left and Edit when the
		// selected alternative is editable, otherwise the labels set by the listener.
		if (doEdit) {
			drawCommands(graphics, "Ok", "Clear");

		} else {
			if (addEditCommand)
				drawCommands(graphics, "", "Edit");
			else
				drawCommands(graphics, leftCommand, rightCommand);
		}

		// Both scroll hints sit at the bottom centre: anchor 40 (RIGHT|BOTTOM) puts the down arrow
		// left of centre, and anchor 36 (LEFT|BOTTOM) puts the up arrow right of it.
		if (list.size() > baseIndex + articleNumPerPage)
			graphics
					.drawImage(ARROW_DOWN, screenWidth / 2, screenHeight, 40);
		if (baseIndex > 0)
			graphics.drawImage(ARROW_UP, screenWidth / 2, screenHeight, 36);
	}

	/**
	 * Scrolls just enough to show YIndex, using the page size from the last paint. Example: with 5
	 * rows per page and baseIndex 0, moving to row 5 sets baseIndex to 1, and wrapping up to row 9
	 * sets it to 5.
	 */
	private void setBaseIndex() {
		if (YIndex >= baseIndex + articleNumPerPage)
			baseIndex = YIndex - articleNumPerPage + 1;
		if (YIndex < baseIndex)
			baseIndex = YIndex;
	}

	public void setCommands(String left, String right) {
		leftCommand = left;
		rightCommand = right;
	}

	/**
	 * Chooses which alternative a row shows, for example to preselect a stored setting.
	 */
	public void setHeadItem(int rootIndex, int itemIndex) {
		((Article) list.elementAt(rootIndex)).XIndex = itemIndex;
		super.repaint();
	}

	public void appendRoot(String firstItem, int FieldType) {
		list.addElement(new Article(firstItem, FieldType));
		super.repaint();
	}

	/**
	 * Adds an alternative to the last row, so appendRoot must come first; on an empty list,
	 * lastElement throws NoSuchElementException.
	 */
	public void appendItem(String item, int FieldType) {
		Article lastArticle = (Article) list.lastElement();
		lastArticle.append(item, FieldType);
	}

	public int size() {
		return list.size();
	}

	public void removeRoot(int index) {
		list.removeElementAt(index);
	}

	public String getLeftCommand() {
		return leftCommand;
	}

	public String getRightCommand() {
		return rightCommand;
	}

	public int getSelectedRoot() {
		return YIndex;
	}

	/**
	 * Reads any alternative by its index, not only the one on show.
	 */
	public String readData(int rootIndex, int itemIndex) {
		Article selectedArticle = (Article) list.elementAt(rootIndex);
		return selectedArticle.getString(itemIndex);
	}

	public int getSelectedItem(int rootIndex) {
		Article article = (Article) list.elementAt(rootIndex);
		return article.XIndex;
	}

	private void drawBackground(Graphics graphics) {
		// Anchor 3 is HCENTER|VCENTER, which centres the image on screen.
		graphics.drawImage(backGround, screenWidth / 2, screenHeight / 2, 3);
	}

	private void drawCommands(Graphics graphics, String left, String right) {
		graphics.setFont(COMMAND_FONT);
		graphics.setColor(COMMAND_COLOR);
		// Anchors 36 and 40 pin the labels to the bottom-left and bottom-right corners.
		graphics.drawString(left, 0, screenHeight, 36);
		graphics.drawString(right, screenWidth, screenHeight, 40);
	}

	/**
	 * One menu row: group holds its alternatives and XIndex points to the one on show. Edits
	 * change the name of the shown alternative, and that alternative's field type decides whether
	 * the row can be edited.
	 */
	private class Article {
		private int XIndex;
		private Vector group;
		/**
		 * Widest alternative added through append, measured in articleFont pixels; paint uses it
		 * to place the side arrows.
		 */
		private int maxItemsSize;

		private Article(String firstItem, int fieldType) {
			XIndex = 0;
			group = new Vector();
			maxItemsSize = 0;
			group.addElement(new Item(firstItem, fieldType));
		}

		private void clearLastChar() {
			if (getString().length() > 0)
				setString(getString()
						.substring(0, getString().length() - 1));
		}

		/**
		 * Characters beyond MAX_STRING_SIZE are dropped without notice.
		 */
		private void addChar(char addMe) {
			if (getString().length() < MAX_STRING_SIZE)
				setString((new StringBuffer(getString()))
						.append(addMe).toString());
		}

		private void append(String name, int FieldType) {
			// The width is measured in the font in use when the item is appended.
			int stringSize = articleFont.stringWidth(name);
			group.addElement(new Item(name, FieldType));
			if (maxItemsSize < stringSize)
				maxItemsSize = stringSize;
		}

		private void next() {
			XIndex = (XIndex + 1) % group.size();
		}

		private void previous() {
			XIndex--;
			if (XIndex < 0)
				XIndex = group.size() - 1;
		}

		private char[][] getChart() {
			// Text fields get letters. Every other type gets the number chart.
			if (fieldType() == TEXT_FIELD)
				return CHARACTERS;
			else
				return NUMBERS;
		}

		private void setString(String changeToMe) {
			((Item) group.elementAt(XIndex)).name = changeToMe;
		}

		private String getString() {
			return ((Item) group.elementAt(XIndex)).name;
		}

		private String getString(int index) {
			return ((Item) group.elementAt(index)).name;
		}

		private int size() {
			return group.size();
		}

		private int fieldType() {
			Item field = (Item) group.elementAt(XIndex);
			return field.FieldType;
		}

		private class Item {
			private String name;
			private int FieldType;

			private Item(String name, int FieldType) {
				this.name = name;
				this.FieldType = FieldType;
			}
		}

	}

	/**
	 * Clears the rows and the selection before a new listener fills the menu in its constructor.
	 */
	private void removeAll() {
		list.removeAllElements();
		YIndex = 0;
		baseIndex = 0;
	}

	/**
	 * Every goto method resets first and then creates the listener, whose constructor appends the
	 * rows. Only the top, about and help menus set articleFont; the other menus keep the font that
	 * was set last.
	 */
	public void gotoStartGameMenu() {
		removeAll();
		listener = new StartGameMenu(midlet);
	}

	public void gotoTopMenu() {
		articleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		removeAll();
		listener = new TopMenu(midlet);
	}

	public void gotoLoadGameMenu() {
		removeAll();
		listener = new LoadGameMenu(midlet);
	}

	public void gotoAboutMenu() {
		articleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		removeAll();
		listener = new AboutMenu(midlet);
	}

	public void gotoServiceDiscoveryMenu(String uuidString,
			int inquiryAccessCode, KeyPlayer keyPlayer, String gameName) {
		removeAll();
		listener = new ServiceDiscoveryMenu(uuidString, inquiryAccessCode,
				midlet, keyPlayer, gameName);
	}

	public void gotoWaitingMenu(KeyPlayer keyPlayer, String gameName) {
		removeAll();
		listener = new WaitingMenu(midlet, keyPlayer, gameName);
	}

	public void gotoAreUSureMenu(String message) {
		removeAll();
		// The current listener is handed to the confirmation screen before it is replaced.
		listener = new AreUSureMenu(this, listener, message);
	}

	public void gotoPauseMenu(PlayerManager playerManager) {
		removeAll();
		listener = new PauseMenu(playerManager, midlet);
	}

	public void gotoOptionMenu(GameRecords record) {
		removeAll();
		listener = new OptionMenu(this, record);
	}

	public void gotoHelpMenu() {
		articleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		removeAll();
		listener = new HelpMenu(this);
	}

	/**
	 * Builds the top menu before the canvas is shown.
	 */
	public void startMenu() {
		gotoTopMenu();
		Display.getDisplay(midlet).setCurrent(this);
	}

	static {
		// Loaded once, when the class is first initialised.
		MENU_BACK_GROUND = AAChess.createImage("/titulo.png");

	}
}
