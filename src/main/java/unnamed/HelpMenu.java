/*
 * Fills the shared Menu with fixed, non-editable lines of help text and a single Back command.
 * Pressing the right soft key returns to the top menu, and the yes/no callbacks do nothing.
 */
package unnamed;

public class HelpMenu implements MenuListener {

    private Menu menu;

    public HelpMenu(Menu menu) {
        this.menu = menu;
        menu.appendRoot("This is that famous chessgame!", Menu.NOT_EDITABLE);
        menu.appendRoot("to move a piece first select", Menu.NOT_EDITABLE);
        menu.appendRoot("it then move the cursor to the", Menu.NOT_EDITABLE);
        menu.appendRoot("target position and press", Menu.NOT_EDITABLE);
        menu.appendRoot("fire. game save automatically", Menu.NOT_EDITABLE);
        menu.appendRoot("each time you move.", Menu.NOT_EDITABLE);
        menu.appendRoot("to switch game mode exit", Menu.NOT_EDITABLE);
        menu.appendRoot("the game and load it in", Menu.NOT_EDITABLE);
        menu.appendRoot("other modes.", Menu.NOT_EDITABLE);
        menu.appendRoot("Hints:", Menu.NOT_EDITABLE);
        menu.appendRoot("in blutooth mode", Menu.NOT_EDITABLE);
        menu.appendRoot("client load server map", Menu.NOT_EDITABLE);
        menu.appendRoot("and overwrite client data.", Menu.NOT_EDITABLE);
        menu.appendRoot("in sms mode select", Menu.NOT_EDITABLE);
        menu.appendRoot("online mode from option", Menu.NOT_EDITABLE);
        menu.appendRoot("if both players start", Menu.NOT_EDITABLE);
        menu.appendRoot("the game and offline mode", Menu.NOT_EDITABLE);
        menu.appendRoot("if your competitor hasn't", Menu.NOT_EDITABLE);
        menu.appendRoot("run the game.", Menu.NOT_EDITABLE);
        menu.appendRoot("when you recevie movecode", Menu.NOT_EDITABLE);
        menu.appendRoot("load the game and type it", Menu.NOT_EDITABLE);
        menu.appendRoot("in the 'Enter Code' field", Menu.NOT_EDITABLE);
        // The empty left label means only the right soft key has a command.
        menu.setCommands("", "Back");
    }

    /**
     * Every key other than the right soft key is ignored, so the help text stays shown.
     */
    public void CommandAction(int keyCode) {
        if (keyCode == Menu.RIGHT_SOFT) {
            menu.gotoTopMenu();
        }
    }

    /**
     * These confirm callbacks are required by MenuListener and have no effect here.
     */
    public void selectYes(){}
    public void selectNo(){}

}
