package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * KeyPlayer handles the player's key controls.
 */
public class KeyPlayer extends Player{

    /**
     * GameRecords copies these values into byte arrays when it is initialized, so they must stay
     * fixed after that.
     */
    public static int PLAY_FIRST = 0;
    public static int PLAY_SECOND = 1;

    private int lastCursorCol;
    private int lastCursorRow;

    public int turn; //PLAY_FIRST or PLAY_SECOND

    public KeyPlayer(int color, int turn) {
        super(color);
        lastCursorCol = 4;
        lastCursorRow = 4;
        this.turn = turn;
    }

    public void play(int keyCode) {
        int gameAction = ((Canvas)canvas).getGameAction(keyCode);

        // A soft key pauses the game but does not return; its game action is still handled by the
        // switch below.
        if (((Menu.leftOrRightSoft(keyCode, canvas) == 6) || (Menu.leftOrRightSoft(keyCode, canvas) == 7))){
        //softkyes are pressed, pause game
            myManager.pause();
        }

        switch (gameAction) {
            case Canvas.UP:
                canvas.moveCursor(0, -1);
                break;
            case Canvas.DOWN:
                canvas.moveCursor(0, 1);
                break;
            case Canvas.LEFT:
                canvas.moveCursor(-1, 0);
                break;
            case Canvas.RIGHT:
                canvas.moveCursor(1, 0);
                break;
            case Canvas.FIRE:
                // The first FIRE picks the source square. The second tries the move, or resets the
                // cursor when the move is illegal.
                if (canvas.isCursorSet()) {
                    if (canvas.isLegalMove()) {
                        // The move goes to the rival before it is applied locally; if that fails,
                        // the game is left with the board unchanged.
                        boolean ifMessageSend = rival.rivalMove();
                        if (ifMessageSend) {
                            // The destination is kept so setCursorColor can put the cursor back
                            // there on the next turn.
                            lastCursorCol = canvas.toCursor.getColumn();
                            lastCursorRow = canvas.toCursor.getRow();

                            canvas.movePiece();

                            myManager.changeTurn();
                        } else //exit game
                            myManager.exitFromGame();
                    }
                    else
                        canvas.resetCursor();
                }
                else
                    canvas.setCursor(type);
                break;
        }

    }

    /**
     * Frame 0 is used for the black player (type 1) and frame 1 for white.
     */
    public void setCursorColor(){
        //type == 1 = black
        //type == 0 = white
        if (type == 1) {
            ((Sprite) canvas.fromCursor).setFrame(0);
            ((Sprite) canvas.toCursor).setFrame(0);
        }
        else{
            ((Sprite) canvas.fromCursor).setFrame(1);
            ((Sprite) canvas.toCursor).setFrame(1);
        }
        canvas.setCursorPos(lastCursorCol, lastCursorRow);
        ((Layer) canvas.toCursor).setVisible(true);

        canvas.drawCanvas();
    }
}
