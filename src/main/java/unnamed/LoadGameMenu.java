/*
 * Lists saved games in the shared Menu, with one entry per record store except the settings store,
 * and lets the user load or delete one. Fire opens the selected store through GameRecords and
 * moves to the start-game menu. The left soft key asks for confirmation and remembers the entry's
 * index. selectYes then deletes that store, removes its entry and recomputes the command labels,
 * so Delete is offered only while entries remain.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class LoadGameMenu implements MenuListener{
    // this is for loading old game

    private GameRecords gameRecords;
    private Menu menu;
    //for areUSuremenu
    private int deleteMeIndex;

    public LoadGameMenu(AAChess midlet){
        menu = midlet.menu;
        gameRecords = midlet.record;
        updateList();
        setCommands();
    }

    public void CommandAction(int keyCode){
        // 6 = left soft key (delete), 7 = right soft key (back), 8 = fire (load)
        if (keyCode == Menu.LEFT_SOFT && menu.size() > 0) {
            // The index is kept because selectYes reads the name back from it after the
            // confirmation menu returns.
            deleteMeIndex = menu.getSelectedRoot();
            menu.gotoAreUSureMenu("delete '"+ menu.readData(menu.getSelectedRoot(), 0) + "' ?");
        } else if (keyCode == Menu.RIGHT_SOFT) {
            menu.gotoTopMenu();
        } else if (keyCode == Canvas.FIRE && menu.size() > 0) {
            // Entry text is the store name, so it can be passed straight to openGame.
            gameRecords.openGame(menu.readData(menu.getSelectedRoot(), 0));
            menu.gotoStartGameMenu();
        }
    }

    public void updateList(){
        String[] gameList = gameRecords.getAllGameNames();

        for (int i = 0; i< gameList.length; i++){
            // The settings store is not a game.
            if (! gameList[i].equals(GameRecords.SETTINGS_FILE_NAME))
                menu.appendRoot(gameList[i], Menu.NOT_EDITABLE);
        }
    }

    /**
     * The Delete label depends on the current entry count, so it must be recomputed after each
     * removal.
     */
    private void setCommands(){
        if (menu.size() > 0){
            menu.setCommands("Delete", "Back");
        } else{
            menu.setCommands("", "Back");
        }
    }

    public void selectYes() {
        menu.gotoLoadGameMenu();
        // The store is deleted by the name read at the saved index before that entry is removed,
        // since removing it first would shift the entries.
        gameRecords.deleteGame(menu.readData(deleteMeIndex, 0));
        menu.removeRoot(deleteMeIndex);
        setCommands();
    }

    public void selectNo() {
        menu.gotoLoadGameMenu();
    }
}
