/*
 * Draws the chessboard as a TiledLayer of 8 columns and 10 rows. Rows 0 and 9 are margins filled
 * with tiles 3 and 4, and rows 1 to 8 alternate tiles 1 and 2. The class also holds the piece map,
 * both kings' positions and four castling flags. setCastleRights reads the flags from bytes, and
 * saveCastleRight writes them to GameRecords.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import pieces.Piece;

public class Board extends TiledLayer{
	
	public static final int X_CELL_NUM=8;
	public static final int Y_CELL_NUM=8;
	public static final int Y_CELL_MARGIN=1;
	
	/**
	 * Indexed by column first, then row.
	 */
	public Piece [][]map=new Piece[X_CELL_NUM][Y_CELL_NUM];
	
	public int whiteKingCol=0;
	public int whiteKingRow=0;
	public int blackKingCol=0;
	public int blackKingRow=0;
	
	public boolean blackCanCastleLeft=true;
	public boolean blackCanCastleRight=true;
	public boolean whiteCanCastleLeft=true;
	public boolean whiteCanCastleRight=true;
	
	/**
	 * Index 0 is black right, 1 black left, 2 white right and 3 white left; zero means castling is
	 * still allowed.
	 */
	public void setCastleRights(byte []castleRights){
		if(castleRights[1]==0)
			blackCanCastleLeft=true;
		else
			blackCanCastleLeft=false;
		if(castleRights[0]==0)
			blackCanCastleRight=true;
		else
			blackCanCastleRight=false;
		if(castleRights[3]==0)
			whiteCanCastleLeft=true;
		else
			whiteCanCastleLeft=false;
		if(castleRights[2]==0)
			whiteCanCastleRight=true;
		else
			whiteCanCastleRight=false;
	}
	
	public void saveCastleRight(GameRecords record){
		record.setCastleRight(blackCanCastleLeft,blackCanCastleRight,whiteCanCastleLeft,whiteCanCastleRight);
	}
	
	public Board(Image img){
		// Tiles are a quarter of the image's width, so the image holds four tiles side by side.
		super(X_CELL_NUM,Y_CELL_NUM+2*Y_CELL_MARGIN,img,
				img.getWidth()/4,img.getHeight());
		for(int i=0;i<X_CELL_NUM;i++){
			for(int j=Y_CELL_MARGIN;j<Y_CELL_NUM+Y_CELL_MARGIN;j++){
				// For example, i=0 and j=1 give (2%2)+1=1, while i=1 and j=1 give 2.
				this.setCell(i,j,((i+j+1)%2)+1);
			}
			// margin rows above and below the board
			this.setCell(i,0,3);
			this.setCell(i,Y_CELL_NUM+1,4);
		}
	}
}
