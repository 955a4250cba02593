/*
 * Marks a board cell as a square Sprite whose size is the image height. It keeps the cell's column
 * and row and converts them to pixels.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Cursor extends Sprite{
	private int row;
	private int column;
	
	private int size;
	
	public static final int BLACK_CURSOR=0;
	public static final int WHITE_CURSOR=1;
	
	Cursor(Image tile){
		super(tile, tile.getHeight(), tile.getHeight());
		size=tile.getHeight();
		
		// Starts at column 4, row 7, which is pixel (4*size, 8*size).
		setCursorPos(Board.X_CELL_NUM/2,Board.Y_CELL_NUM-1);
	}
	
	public void setCursorPos(int X,int Y){
		column=X;
		row=Y;
		int xPos=size*column;
		// The +1 skips the top margin row of the board.
		int yPos=size*(row+1);
		this.setRefPixelPosition(xPos, yPos);
	}
	
	public int getRow(){
		return row;
	}
	
	public int getColumn(){
		return column;
	}
}
