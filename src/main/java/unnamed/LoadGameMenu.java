package unnamed;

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
        if (keyCode == 6 && menu.size() > 0) {
            // The index is kept for selectYes, which runs after the confirmation menu.
            deleteMeIndex = menu.getSelectedRoot();
            menu.gotoAreUSureMenu("delete '"+ menu.readData(menu.getSelectedRoot(), 0) + "' ?");
        } else if (keyCode == 7) {
            menu.gotoTopMenu();
        } else if (keyCode == 8 && menu.size() > 0) {
            gameRecords.openGame(menu.readData(menu.getSelectedRoot(), 0));
            menu.gotoStartGameMenu();
        }
    }

    public void updateList(){
        String[] gameList = gameRecords.getAllGameNames();

        for (int i = 0; i< gameList.length; i++){
            // Same literal as GameRecords.SETTINGS_FILE_NAME; the settings store is not a game.
            if (! gameList[i].equals("S_E_T"))
                menu.appendRoot(gameList[i], 1);
        }
    }

    private void setCommands(){
        // Delete is shown only when at least one game exists, matching the size check in
        // CommandAction.
        if (menu.size() > 0){
            menu.setCommands("Delete", "Back");
        } else{
            menu.setCommands("", "Back");
        }
    }

    public void selectYes() {
        menu.gotoLoadGameMenu();
        // The name must be read before removeRoot drops the entry at that index.
        gameRecords.deleteGame(menu.readData(deleteMeIndex, 0));
        menu.removeRoot(deleteMeIndex);
        setCommands();
    }

    public void selectNo() {
        menu.gotoLoadGameMenu();
    }
}
