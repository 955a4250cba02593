/*
 * Keeps chess games and app settings in MIDP RMS record stores, with one store per game named
 * after the game and a separate settings store. Only one game store is open at a time, in
 * gameStore. openGame and createNewGame close any previous store first, and the per-game readers
 * and writers then act on whichever store is open. A game store holds records by fixed ID: 1 is
 * the 64-byte board indexed column+row*8, 2 the turn, 3 the key player's color, 4 the second
 * player's type, 5 four castle-right bytes, 6 the last move, and 7 the tell number once it is set.
 * RMS exceptions are caught, and the methods fall back to false, null or default values.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/*
 * This class stores game records and settings in RMS.
 * interface: getAllGameNames(), openGame, closeGame, deleteGame,
 * createNewGame(), and the use it for interface with game.
 */

public class GameRecords {

    /**
     * Builds the new-game board. Indices 0..15 and 48..63, which are rows 0, 1, 6 and 7 under
     * column+row*8 indexing, get nonzero codes, and indices 16..47 stay 0. BASE_CASTLE_RIGHT is
     * four zero bytes, each equal to CAN_CASTLE, so a new game starts with all four castling
     * rights.
     */
    public GameRecords() {
        NEW_GAME_PIECE_POS = new byte[64];
        NEW_GAME_PIECE_POS[0] = 2;
        NEW_GAME_PIECE_POS[1] = 3;
        NEW_GAME_PIECE_POS[2] = 4;
        NEW_GAME_PIECE_POS[3] = 5;
        NEW_GAME_PIECE_POS[4] = 6;
        NEW_GAME_PIECE_POS[5] = 4;
        NEW_GAME_PIECE_POS[6] = 3;
        NEW_GAME_PIECE_POS[7] = 2;
        NEW_GAME_PIECE_POS[8] = 1;
        NEW_GAME_PIECE_POS[9] = 1;
        NEW_GAME_PIECE_POS[10] = 1;
        NEW_GAME_PIECE_POS[11] = 1;
        NEW_GAME_PIECE_POS[12] = 1;
        NEW_GAME_PIECE_POS[13] = 1;
        NEW_GAME_PIECE_POS[14] = 1;
        NEW_GAME_PIECE_POS[15] = 1;

        NEW_GAME_PIECE_POS[48] = 7;
        NEW_GAME_PIECE_POS[49] = 7;
        NEW_GAME_PIECE_POS[50] = 7;
        NEW_GAME_PIECE_POS[51] = 7;
        NEW_GAME_PIECE_POS[52] = 7;
        NEW_GAME_PIECE_POS[53] = 7;
        NEW_GAME_PIECE_POS[54] = 7;
        NEW_GAME_PIECE_POS[55] = 7;
        NEW_GAME_PIECE_POS[56] = 8;
        NEW_GAME_PIECE_POS[57] = 9;
        NEW_GAME_PIECE_POS[58] = 10;
        NEW_GAME_PIECE_POS[59] = 11;
        NEW_GAME_PIECE_POS[60] = 12;
        NEW_GAME_PIECE_POS[61] = 10;
        NEW_GAME_PIECE_POS[62] = 9;
        NEW_GAME_PIECE_POS[63] = 8;
        BASE_CASTLE_RIGHT = new byte[4];
    }

    /**
     * The currently open game store, or null when none is open. Most per-game methods call it
     * without a null check, so a game must be opened or created first.
     */
    public RecordStore gameStore = null;
    /**
     * Turn-record bytes, copied from KeyPlayer.PLAY_FIRST and PLAY_SECOND (0 and 1) when the class
     * initializes.
     */
    private static final byte[] KEY_PLAYER_TURN = {(byte)KeyPlayer.PLAY_FIRST};
    private static final byte[] PLAYER2_TURN = {(byte)KeyPlayer.PLAY_SECOND};
    /**
     * Color bytes kept in record 3. createNewGame treats a keyPlayerColor equal to 0 as white and
     * any other value as black.
     */
    private static final byte[] KEY_PLAYER_IS_WHITE = {0};
    private static final byte[] KEY_PLAYER_IS_BLACK = {1};
    /**
     * Values kept in record 4 by createNewGame, setPlayer2Type and setPortableGame.
     */
    public static final int KEY_PLAYER = 0;
    public static final int BLUETOOTH_CLIENT_PLAYER = 1;
    public static final int BLUETOOTH_SERVER_PLAYER = 2;
    public static final int SMS_PLAYER = 3;
    /**
     * Values kept in settings record 1. Offline is also what getSmsOption returns when nothing is
     * stored or a read fails.
     */
    public static final int SMS_PLAYER_OFFLINE = 0;
    public static final int SMS_PLAYER_ONLINE = 1;

    /**
     * Settings store: record 1 holds the SMS option byte and record 2 the gift string.
     * LoadGameMenu hides this store from the list of games.
     */
    public static final String SETTINGS_FILE_NAME = "S_E_T";
    /**
     * A one-byte scratch buffer shared by every instance. Each user writes byte 0 immediately
     * before the add or set call that uses it.
     */
    private static final byte[] tempRecord = new byte[1];
    private final byte[] NEW_GAME_PIECE_POS;
    private final byte[] BASE_CASTLE_RIGHT;
    // game record files:
    private static final int TURN_RECORD_NUM = 2;
    private static final int KEY_PLAYER_COLOR_RECORD_NUM = 3;
    private static final int PLAYER2_TYPE_RECORD_NUM = 4;
    // castle right array will get a byte: from left to right array filled as
    // BLACK_RIGHT_CASTLE_OFFSET, ...
    private static final int CASTLE_RIGHT_RECORD_NUM = 5;
    private static final int LAST_MOVE_RECORD_NUM = 6;
    private static final int TELL_NUMBER_RECORD_NUM = 7;
    public static final int BLACK_RIGHT_CASTLE_OFFSET = 0;
    public static final int BLACK_LEFT_CASTLE_OFFSET = 1;
    public static final int WHITE_RIGHT_CASTLE_OFFSET = 2;
    public static final int WHITE_LEFT_CASTLE_OFFSET = 3;
    public static final byte CAN_CASTLE = 0;
    public static final byte CAN_NOT_CASTLE = 1;
    // portable game: 1 to 64 for map pieces, 65 for turn, 66 for key player
    // color
    // 67 to 70 for castle right

    public String[] getAllGameNames() {
        // listRecordStores returns null when this suite owns no stores, and that case becomes an
        // empty array. The settings store is included in the list.
        String[] gameNames = RecordStore.listRecordStores();
        if (gameNames == null) {
            return new String[0];
        }
        return gameNames;
    }

    /**
    * this method sets the gift from string	 */
    public void setGiftOption(String aGiftFor) {
        try {
            RecordStore settings = RecordStore.openRecordStore(
                    SETTINGS_FILE_NAME, true);
            // The SMS option record is written first where none exists, so the gift lands at
            // record 2. With 2 records nothing is written, and a stored gift is never replaced.
            if (settings.getNumRecords() == 0) {
                settings.addRecord(new byte[] {SMS_PLAYER_OFFLINE}, 0, 1);
            }
            if (settings.getNumRecords() == 1) {
                settings.addRecord(aGiftFor.getBytes(), 0, aGiftFor.getBytes().length);
            }
            settings.closeRecordStore();
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreNotFoundException e) {
        } catch (RecordStoreException e) {
        }
    }
/**
* this method gets the gift from file and returns it
* @return String
 */
    public String getGiftOption() {
        try {
            RecordStore settings = RecordStore.openRecordStore(
                    SETTINGS_FILE_NAME, true);
            System.out.println(settings.getNumRecords());
            // Only the two-record layout written by setGiftOption counts. With 0, 1 or 3 or more
            // records the result is null. Because the open passes true, this call creates the
            // settings store empty if it is absent.
            if (settings.getNumRecords() != 2) {
                settings.closeRecordStore();
                return null;
            }
            String giftFor = new String(settings.getRecord(2));
            settings.closeRecordStore();
            return giftFor;
        } catch (RecordStoreFullException e) {
            return null;
        } catch (RecordStoreNotFoundException e) {
            return null;
        } catch (RecordStoreException e) {
            return null;
        }

    }

/**
* this method sets the sms option */

    public void setSmsOption(int smsOption) {
        try {
            RecordStore settings = RecordStore.openRecordStore(
                    SETTINGS_FILE_NAME, true);
            tempRecord[0] = (byte) smsOption;
            // On an empty store the add becomes record 1. Otherwise record 1 is overwritten, so
            // the gift in record 2 is kept.
            if (settings.getNumRecords() == 0) {
                settings.addRecord(tempRecord, 0, 1);
            } else {
                settings.setRecord(1, tempRecord, 0, 1);
            }
            settings.closeRecordStore();
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreNotFoundException e) {
        } catch (RecordStoreException e) {
        }
    }
/**
* this method gets the sms option and returns the option*/
    public int getSmsOption() {
        try {
            RecordStore settings = RecordStore.openRecordStore(
                    SETTINGS_FILE_NAME, true);
            if (settings.getNumRecords() == 0) {
                settings.closeRecordStore();
                return SMS_PLAYER_OFFLINE;
            } else {
                // The stored byte is sign-extended to int. Values 0 and 1 come back unchanged.
                int smsOption = settings.getRecord(1)[0];
                settings.closeRecordStore();
                return smsOption;
            }
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreNotFoundException e) {
        } catch (RecordStoreException e) {
        }
        return SMS_PLAYER_OFFLINE;//if fails offline
    }

    /**
     * this opens a game and loads it for play.
     * @param gameName String
     */
    public boolean openGame(String gameName) {
        // Closes any open store so that gameStore refers to only one store.
        closeGame();

        try {
            // Passing false means a missing name throws RecordStoreNotFoundException and yields
            // false instead of creating an empty game.
            gameStore = RecordStore.openRecordStore(gameName, false);
            return true;
        } catch (RecordStoreFullException e) {
            return false;
        } catch (RecordStoreNotFoundException e) {
            return false;
        } catch (RecordStoreException e) {
            return false;
        }
    }
    /**
    * this method closes the open game
    * @return boolean
     * */
    public boolean closeGame() {
        // Returns true when nothing was open. If closing throws, gameStore keeps its reference and
        // the result is false.
        if (gameStore != null) {
            try {
                gameStore.closeRecordStore();
                gameStore = null;
            } catch (RecordStoreNotOpenException e) {
                return false;
            } catch (RecordStoreException e) {
                return false;
            }
        }
        return true;
    }
    /**
     * creates new game and place it in RMS*/
    public boolean createNewGame(String gameName, int keyPlayerColor,
            int player2Type) {
        closeGame();

        // Because the open below passes true, a name that already exists would reopen that game.
        // Renaming, for example to "game(2)", makes the add calls start a fresh store at record 1.
        gameName = makeUniqueName(gameName);

        try {
            gameStore = RecordStore.openRecordStore(gameName, true);

            gameStore.addRecord(NEW_GAME_PIECE_POS, 0, NEW_GAME_PIECE_POS.
                    length);

            // When keyPlayerColor is 0 (white), the key player moves first. For example, a
            // keyPlayerColor of 1 writes record 2 = 1 (second player's turn) and record 3 = 1.
            if (keyPlayerColor == KEY_PLAYER_IS_WHITE[0]) {
                gameStore.addRecord(KEY_PLAYER_TURN, 0, 1);

                gameStore.addRecord(KEY_PLAYER_IS_WHITE, 0, 1);
            } else {
                gameStore.addRecord(PLAYER2_TURN, 0, 1);

                gameStore.addRecord(KEY_PLAYER_IS_BLACK, 0, 1);
            }

            // Record 4, the second player's type, taken as the low byte of player2Type.
            tempRecord[0] = (byte) player2Type;
            gameStore.addRecord(tempRecord, 0, 1);

            gameStore.addRecord(BASE_CASTLE_RIGHT, 0, BASE_CASTLE_RIGHT.length);

            // Record 6 starts as six zero bytes, and setLastMove later replaces it whole.
            byte[] lastMove = new byte[] {0, 0, 0, 0, 0, 0};

            gameStore.addRecord(lastMove, 0, lastMove.length);

            // The new store stays open in gameStore as the current game.
            return true;
        } catch (RecordStoreNotOpenException e) {
            return false;
        } catch (RecordStoreFullException e) {
            return false;
        } catch (RecordStoreException e) {
            return false;
        }
    }

    /**
     * returns game's data for sending to other players
     * @return byte[]
     */
    public byte[] getPortableGame() {
        // Layout: byte 0 is a fixed header value, 1..64 the board, 65 the turn, 66 the key
        // player's color and 67..70 the castle rights, for 71 bytes in all.
        byte[] sendMe = new byte[71];

        sendMe[0] = 67;

        try {
            byte[] gameMap = gameStore.getRecord(1);

            for (int i = 0; i < 64; i++) {
                sendMe[i + 1] = gameMap[i];
            }

            sendMe[65] = gameStore.getRecord(TURN_RECORD_NUM)[0];

            sendMe[66] = gameStore.getRecord(KEY_PLAYER_COLOR_RECORD_NUM)[0];

            // The board buffer variable is reused for the four castle-right bytes.
            gameMap = gameStore.getRecord(CASTLE_RIGHT_RECORD_NUM);

            for (int i = 0; i < 4; i++) {
                sendMe[i + 67] = gameMap[i];
            }

            return sendMe;
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreException e) {
        }

        // Reached only when an RMS read fails.
        return null;
    }

    /**
     * replace current game in this object with setMe
     * this function is kind of for multiplayer games..
     * @param setMe byte[]
     */
    public void setPortableGame(byte[] setMe, KeyPlayer keyplayer) {
        // Reads the 71-byte layout from getPortableGame. The board is copied from offset 1 for 64
        // bytes, and a game must be open first.
        try {
            gameStore.setRecord(1, setMe, 1, 64);

            // The incoming turn and color are stated from the sender's side, so both are flipped.
            // For example, setMe[65] = 0 (the sender's turn) gives local record 2 = 1 and
            // keyplayer.turn = PLAY_SECOND.
            if (setMe[65] == KEY_PLAYER_TURN[0]) {
                gameStore.setRecord(TURN_RECORD_NUM, PLAYER2_TURN, 0, 1);

                keyplayer.turn = KeyPlayer.PLAY_SECOND;
            } else {
                gameStore.setRecord(TURN_RECORD_NUM, KEY_PLAYER_TURN, 0, 1);

                keyplayer.turn = KeyPlayer.PLAY_FIRST;
            }

            // For example, setMe[66] = 0 (the sender is white) stores 1 in record 3, and
            // keyplayer.type becomes 1.
            if (setMe[66] == KEY_PLAYER_IS_WHITE[0]) {
                gameStore.setRecord(KEY_PLAYER_COLOR_RECORD_NUM,
                                    KEY_PLAYER_IS_BLACK, 0, 1);
                keyplayer.type = KEY_PLAYER_IS_BLACK[0];
            } else {
                gameStore.setRecord(KEY_PLAYER_COLOR_RECORD_NUM,
                                    KEY_PLAYER_IS_WHITE, 0, 1);
                keyplayer.type = KEY_PLAYER_IS_WHITE[0];
            }

            // Copies bytes 67..70 of setMe as the four castle rights.
            gameStore.setRecord(CASTLE_RIGHT_RECORD_NUM, setMe, 67,
                                BASE_CASTLE_RIGHT.length);

            // The second player's type is overwritten with BLUETOOTH_CLIENT_PLAYER, whatever it
            // was before.
            tempRecord[0] = (byte) GameRecords.BLUETOOTH_CLIENT_PLAYER;
            gameStore.setRecord(PLAYER2_TYPE_RECORD_NUM, tempRecord, 0, 1);
        } catch (RecordStoreNotOpenException e1) {
        } catch (InvalidRecordIDException e1) {
        } catch (RecordStoreException e1) {

        }
    }

    /**
     * Returns the board as [row][column]. If reading fails, the result is an 8x8 array of zeros.
     */
    public int[][] readGameMap() {
        int[][] gameMap = new int [8][8];
        try {
            byte[] gameMapByte = gameStore.getRecord(1);

            // For example, gameMap[6][4] takes byte 6*8+4 = 52.
            for(int j=0; j<8; j++)
                for(int i = 0; i < 8; i++)
                    gameMap[j][i] = gameMapByte[j * 8 + i];
            return gameMap;
        } catch (RecordStoreNotOpenException ex) {
        } catch (InvalidRecordIDException ex) {
        } catch (RecordStoreException ex) {
        }
        return gameMap;
    }

    /**
     * changes turn of openGame
     */
    public void changeTurn() {
        try {
            // Flips record 2 between the two turn bytes. Any value other than the key player's
            // byte becomes the key player's turn.
            if (gameStore.getRecord(TURN_RECORD_NUM)[0] == KEY_PLAYER_TURN[0]) {
                gameStore.setRecord(TURN_RECORD_NUM, PLAYER2_TURN, 0, 1);
            } else {
                gameStore.setRecord(TURN_RECORD_NUM, KEY_PLAYER_TURN, 0, 1);
            }
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) {
        }

    }

    /**
     * this function will store tell number in phone memory
     */
    public void setTellNum(String num) {
        try {
            // An append only lands at ID 7 when exactly six records exist, as after createNewGame.
            // Later calls overwrite record 7.
            if (gameStore.getNumRecords() < TELL_NUMBER_RECORD_NUM) {
                gameStore.addRecord(num.getBytes(), 0, num.length());
            } else {
                gameStore.setRecord(TELL_NUMBER_RECORD_NUM, num.getBytes(), 0,
                                    num.length());
            }
        } catch (RecordStoreNotOpenException e) {
        } catch (RecordStoreFullException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreException e) {
        }

    }

    /**
     * takes the move byte and stores it in RMS in spetial record
     */
    public void setLastMove(byte[] lastMoveCode) {
        try {
            // Record 6 is replaced by the whole array, so its length follows the caller's array.
            gameStore.setRecord(LAST_MOVE_RECORD_NUM, lastMoveCode, 0,
                                lastMoveCode.length);
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) {
        }

    }

    /**
     * Returns six zero bytes for a new game, or null if the read fails.
     */
    public byte[] getLastMove() {
        try {
            return gameStore.getRecord(LAST_MOVE_RECORD_NUM);
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreException e) {
        }

        return null;
    }

    /**
     * Stores only the low byte of playerColor in record 3. Turn and keyplayer state are left
     * untouched.
     */
    public void setKeyPlayerColor(int playerColor) {
        try {
            byte[] keyPlayerColor = new byte[1];
            keyPlayerColor[0] = (byte) playerColor;
                gameStore.setRecord(KEY_PLAYER_COLOR_RECORD_NUM,
                                    keyPlayerColor, 0, 1);
            } catch (RecordStoreNotOpenException e3) {
            } catch (InvalidRecordIDException e3) {
            } catch (RecordStoreException e3) {

            }
    }

    /**
     * Returns the four bytes in offset order, or null if the read fails.
     */
    public byte[] getCastleRight() {
        try {
            return gameStore.getRecord(CASTLE_RIGHT_RECORD_NUM);
        } catch (RecordStoreNotOpenException ex) {
        } catch (InvalidRecordIDException ex) {
        } catch (RecordStoreException ex) {
        }

        return null;
    }

    /**
     * Packs the flags in offset order (black right, black left, white right, white left), with
     * true mapped to CAN_CASTLE (0). For example, only whiteCanCastleLeft false gives {0,0,0,1}.
     */
    public void setCastleRight(boolean blackCanCastleLeft,
                               boolean blackCanCastleRight,
                               boolean whiteCanCastleLeft,
                               boolean whiteCanCastleRight) {
        byte[] castleRights = new byte[4];

        if (blackCanCastleLeft) {
            castleRights[BLACK_LEFT_CASTLE_OFFSET] = CAN_CASTLE;
        } else {
            castleRights[BLACK_LEFT_CASTLE_OFFSET] = CAN_NOT_CASTLE;
        }

        if (blackCanCastleRight) {
            castleRights[BLACK_RIGHT_CASTLE_OFFSET] = CAN_CASTLE;
        } else {
            castleRights[BLACK_RIGHT_CASTLE_OFFSET] = CAN_NOT_CASTLE;
        }

        if (whiteCanCastleLeft) {
            castleRights[WHITE_LEFT_CASTLE_OFFSET] = CAN_CASTLE;
        } else {
            castleRights[WHITE_LEFT_CASTLE_OFFSET] = CAN_NOT_CASTLE;
        }

        if (whiteCanCastleRight) {
            castleRights[WHITE_RIGHT_CASTLE_OFFSET] = CAN_CASTLE;
        } else {
            castleRights[WHITE_RIGHT_CASTLE_OFFSET] = CAN_NOT_CASTLE;
        }

        try {
            gameStore.setRecord(CASTLE_RIGHT_RECORD_NUM, castleRights, 0,
                                castleRights.length);
        } catch (RecordStoreNotOpenException ex1) {
        } catch (InvalidRecordIDException ex1) {
        } catch (RecordStoreFullException ex1) {
        } catch (RecordStoreException ex1) {
        }
    }

    public void setPlayer2Type(int type) {
        try {
            tempRecord[0] = (byte) type;
            gameStore.setRecord(PLAYER2_TYPE_RECORD_NUM, tempRecord, 0, 1);
        } catch (RecordStoreNotOpenException e4) {
        } catch (InvalidRecordIDException e4) {
        } catch (RecordStoreException e4) {

        }
    }

    /**
     * Deletion errors such as an unknown name are ignored.
     */
    public void deleteGame(String deleteMe) {
        // A store can't be deleted while open, as the game opened from Load Game still is.
        closeGame();
        try {
            RecordStore.deleteRecordStore(deleteMe);
        } catch (RecordStoreNotFoundException e2) {
        } catch (RecordStoreException e2) {
        }
    }

    /**
     * Returns a fixed default string when no game is open or record 7 was never written, and null
     * on an RMS error.
     */
    public String getTellNum() {
        try {
            if (gameStore == null) {
                return "09120000000";
            }

            if (gameStore.getNumRecords() < TELL_NUMBER_RECORD_NUM) {
                return "09120000000";
            }

            byte[] tell = gameStore.getRecord(TELL_NUMBER_RECORD_NUM);

            return new String(tell);
        } catch (RecordStoreNotOpenException e1) {
        } catch (InvalidRecordIDException e1) {
        } catch (RecordStoreException e1) {

        }

        return null;
    }

    public int getTurn() {
        try {
            // Returns the record 2 byte, or 0 (the PLAY_FIRST value) if the read fails.
            return gameStore.getRecord(TURN_RECORD_NUM)[0];
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) {
        }

        return 0;
    }

    public int getKeyPlayerColor() {
        try {
            // Returns 0, the white byte, when no game is open or the read fails.
            if (gameStore == null) {
                return 0;
            } else {
                return gameStore.getRecord(KEY_PLAYER_COLOR_RECORD_NUM)[0];
            }
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) {
        }

        return 0;
    }

    /**
     * With no game open, this proposes a free name based on "newGame" without creating a store. It
     * returns null if the open store turns out to be closed.
     */
    public String getGameName() {
        try {
            if (gameStore == null) {
                return makeUniqueName("newGame");
            }

            return gameStore.getName();
        } catch (RecordStoreNotOpenException e6) {
        }

        return null;
    }

    /**
     * Defaults to KEY_PLAYER (0) when no game is open or the read fails.
     */
    public int getPlayer2Type() {
        try {
            if (gameStore == null) {
                return KEY_PLAYER;
            }

            return gameStore.getRecord(PLAYER2_TYPE_RECORD_NUM)[0];
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) {
        }

        return KEY_PLAYER;
    }

    /**
     * Copies the source square's code to the target and clears the source to 0, then rewrites the
     * whole board record. For example, moving from (4,6) to (4,4) copies index 52 into 36.
     */
    public void movePiece(int fromColumn, int fromRow, int toColumn, int toRow) {
        try {
            byte[] map = gameStore.getRecord(1);
            map[toColumn + toRow * 8] = map[fromColumn + fromRow * 8];
            map[fromColumn + fromRow * 8] = 0;
            gameStore.setRecord(1, map, 0, map.length);
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) {
        }
    }

    /**
     * Overwrites one square with the low byte of pieceName and rewrites the whole board record.
     */
    public void changePiece(int inCol, int inRow, int pieceName) {
        try {
            byte[] map = gameStore.getRecord(1);
            map[inCol + inRow * 8] = (byte) pieceName;
            gameStore.setRecord(1, map, 0, map.length);
        } catch (RecordStoreNotOpenException e) {
        } catch (InvalidRecordIDException e) {
        } catch (RecordStoreFullException e) {
        } catch (RecordStoreException e) {
        }

    }

    /**
     * Appends "(2)", "(3)" and so on until no store has the name. For example, with "g" and "g(2)"
     * taken, the result is "g(3)".
     */
    private static String makeUniqueName(String gameName) {
        String uniqueName = gameName;
        int i = 2;

        while (isSameName(uniqueName)) {
            uniqueName = new StringBuffer(gameName).append("(").append(i).
                    append(")").toString();
            i++;
        }
        return uniqueName;
    }

    /**
     * Lists the stores again on each call and compares names exactly. With no stores it returns
     * false.
     */
    private static boolean isSameName(String newGame) {
        String[] list = RecordStore.listRecordStores();
        if (list == null) {
            return false;
        }

        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(newGame)) {
                return true;
            }
        }

        return false;
    }

}
