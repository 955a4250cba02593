/*
 * Drives the New Game menu, opened by one fire from the top menu before each test, and checks that
 * rows wrap, that items cycle and add or remove rows, and how the multi-tap text and number fields
 * take keys.
 */
package unnamed;

import static javax.microedition.lcdui.Canvas.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * Moving through the menu rows and typing into its fields, on the start menu.
 */
public class MenuTest {
	private Menu menu;

	@Before
	public void startPhone() throws Exception {
		menu = Phone.start().menu;
		Phone.press(FIRE);
	}

	@Test
	public void rowsWrapAndItemsCycle() {
		// Three rows, so up from row 0 wraps to row 2, the rival row.
		Phone.press(UP);
		assertEquals(2, menu.getSelectedRoot());
		Phone.press(RIGHT);
		assertEquals("Blutooth", menu.readData(2, menu.getSelectedItem(2)));
		assertEquals("a Bluetooth row is added", "Client", menu.readData(3, 0));
		// Left back to KeyBoard removes the added row, and down from row 2 wraps to row 0.
		Phone.press(LEFT, DOWN);
		assertEquals("KeyBoard", menu.readData(2, menu.getSelectedItem(2)));
		assertEquals(3, menu.size());
		assertEquals(0, menu.getSelectedRoot());
	}

	@Test
	public void textFieldsTakeMultiTapLettersUpToSixteen() {
		Phone.press(Phone.LEFT_SOFT, '2');
		assertEquals("left soft does not edit", "newGame", menu.readData(0, 0));
		Phone.press(Phone.RIGHT_SOFT);
		// Right soft starts editing and each further one deletes a character, seven clearing
		// newGame.
		for (int i = 0; i < 7; i++)
			Phone.press(Phone.RIGHT_SOFT);
		Phone.press('4', '4', '2', '2', '2', '2', '2', '2', '0', '1', '#', '*');
		assertEquals("hb 1#*", menu.readData(0, 0));
		Phone.press('4', '4', '4', '4', '9', '9', '9', '9', '9', '9');
		assertEquals("hb 1#*4w", menu.readData(0, 0));
		Phone.press(Phone.RIGHT_SOFT, Phone.RIGHT_SOFT);
		assertEquals("hb 1#*", menu.readData(0, 0));
		// Twenty alternating presses add only ten letters, as the field stops at sixteen
		// characters.
		for (int i = 0; i < 20; i++)
			Phone.press(i % 2 == 0 ? '7' : '8');
		assertEquals("hb 1#*ptptptptpt", menu.readData(0, 0));
		Phone.press(FIRE, '2');
		assertEquals("fire ends the editing", "hb 1#*ptptptptpt", menu.readData(0, 0));
	}

	@Test
	public void numberFieldsCycleOnlyTheZeroKey() {
		Phone.press(DOWN, DOWN, LEFT, DOWN);
		assertEquals("09120000000", menu.readData(3, 0));
		Phone.press(Phone.RIGHT_SOFT);
		for (int i = 0; i < 11; i++)
			Phone.press(Phone.RIGHT_SOFT);
		// Eleven right softs clear the eleven digits; zero twice gives +, the other digits type
		// once each.
		Phone.press('0', '0', '2', '2', '0', Phone.LEFT_SOFT);
		assertEquals("+220", menu.readData(3, 0));
	}
}
