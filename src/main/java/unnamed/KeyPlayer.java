/*
 * Turns key presses into chess moves for the local player. Arrow keys move the board cursor, the
 * soft keys pause through myManager, and fire first selects with the player's color and then tries
 * the move. A legal move is first passed to rival.rivalMove(). Only when that returns true is the
 * piece moved on the canvas and the turn handed over, and otherwise the game is exited. The move's
 * target square is kept so that setCursorColor can put the cursor back there.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import pieces.Piece;

/**
 * KeyPlayer handles the player's key controls.
 */
public class KeyPlayer extends Player{

    /**
     * These values are the bytes GameRecords writes into a game's turn record.
     */
    public static int PLAY_FIRST = 0;
    public static int PLAY_SECOND = 1;

    /**
     * The square where the cursor reappears. It starts at (4,4) and after each move becomes the
     * target square.
     */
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
        int gameAction = canvas.getGameAction(keyCode);

        // A soft key pauses the game, and the key is then still checked against the game actions
        // below.
        if (((Menu.leftOrRightSoft(keyCode, canvas) == Menu.LEFT_SOFT) || (Menu.leftOrRightSoft(keyCode, canvas) == Menu.RIGHT_SOFT))){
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
                if (canvas.isCursorSet()) {
                    if (canvas.isLegalMove()) {
                        // The rival is told first, so a move that cannot be passed on is never
                        // applied locally.
                        boolean ifMessageSend = rival.rivalMove();
                        if (ifMessageSend) {
                            // The target is saved before movePiece, which may move or reset the
                            // cursors.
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
     * Gives both cursors the frame that matches this player's color, puts the cursor at the
     * remembered square and redraws.
     */
    public void setCursorColor(){
        if (type == Piece.BLACK) {
            canvas.fromCursor.setFrame(Cursor.BLACK_CURSOR);
            canvas.toCursor.setFrame(Cursor.BLACK_CURSOR);
        }
        else{
            canvas.fromCursor.setFrame(Cursor.WHITE_CURSOR);
            canvas.toCursor.setFrame(Cursor.WHITE_CURSOR);
        }
        canvas.setCursorPos(lastCursorCol, lastCursorRow);
        canvas.toCursor.setVisible(true);

        canvas.drawCanvas();
    }
}
