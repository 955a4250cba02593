/*
 * Draws and drives a chess board on a full-screen GameCanvas. The constructor turns the saved 8x8
 * code map from midlet.record into piece layers and stacks them in a LayerManager above the two
 * cursors and the board. board.map, indexed [row][column], is shared state: every layer that is
 * added, removed or moved must be mirrored there, and every move is also written to midlet.record.
 * Key presses are forwarded to the PlayerManager. setPieceImage must run before the constructor,
 * because the constructor reads the static board and cursor images.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

import pieces.Bishop;
import pieces.King;
import pieces.Knight;
import pieces.Pawn;
import pieces.Piece;
import pieces.Queen;
import pieces.Rook;

public class PlayCanvas extends GameCanvas
{
	public Cursor                   fromCursor, toCursor;
	public static Image             rookBlack, knightBlack, bishopBlack, queenBlack, kingBlack, pawnBlack;
	public static Image             rookWhite, knightWhite, bishopWhite, queenWhite, kingWhite, pawnWhite;
	public static Image             boardTiles;
	public static Image             cursorImage;
	/**
	 * Side of one board square in pixels: the screen width divided by 8, set by setPieceImage.
	 */
	public static int               tilesSize;
	private     Graphics            graphics;
	private     LayerManager        pieceManager;
	private     PlayerManager       playerManager = null;
	public AAChess			        midlet;
	/**
	 * Board named here shares its map with the pieces; its rows and columns run 0 to 7.
	 */
	public final Board              board;
	
	public PlayCanvas(AAChess startMidlet)
	{
		super(false);
		this.setFullScreenMode(true);
		
		midlet = startMidlet;
		
		graphics        = getGraphics();
		graphics.setClip(0, 0, getWidth(), getHeight()+500);
			
		pieceManager    = new LayerManager();
		board    = new Board(PlayCanvas.boardTiles);
		fromCursor      = new Cursor(PlayCanvas.cursorImage);
		toCursor        = new Cursor(PlayCanvas.cursorImage);
		//fromCursor stays hidden until a piece is selected.
		fromCursor.setVisible(false);
	
		//loadPiece from map
		loadPieces(startMidlet.record.readGameMap());
		// Pieces were already inserted at index 0 by loadPieces, so they paint above both cursors.
		// The board is appended last, so it is the bottom layer.
		pieceManager.append(toCursor);
		pieceManager.append(fromCursor);
		pieceManager.append(board);
		drawCanvas();
	}
	
	public void setPlayerManager(PlayerManager setMe)
	{
		playerManager = setMe;
	}

	/**
	 * Outer index j is the row and inner index i is the column, so each piece is built with
	 * (column, row). Codes outside the twelve cases leave the square empty.
	 */
	private void loadPieces(int loadMe[][])
	{
		board.setCastleRights(midlet.record.getCastleRight());
		for(int  j = 0; j < 8; j++)
		{
			
			for(int i = 0; i < 8; i++)
		    {
				//codes 1-6 are pieces of color 1, codes 7-12 pieces of color 0
				switch (loadMe[j][i])
				{
					case Piece.BLACK_PAWN:
						addPiece(new Pawn(board, i, j, Piece.BLACK));
						break;
					case Piece.BLACK_ROOK:
						addPiece(new Rook(board, i, j, Piece.BLACK));
						break;
					case Piece.BLACK_KNIGHT:
						addPiece(new Knight(board, i, j, Piece.BLACK));
						break;
					case Piece.BLACK_BISHOP:
						addPiece(new Bishop(board, i, j, Piece.BLACK));
						break;
					case Piece.BLACK_QUEEN:
						addPiece(new Queen(board, i, j, Piece.BLACK));
						break;
					case Piece.BLACK_KING:
						// Kings are built with the canvas itself rather than the board.
						addPiece(new King(this, i, j, Piece.BLACK));
						break;
					case Piece.WHITE_PAWN:
						addPiece(new Pawn(board, i, j, Piece.WHITE));
						break;
					case Piece.WHITE_ROOK:
						addPiece(new Rook(board, i, j, Piece.WHITE));
						break;
					case Piece.WHITE_KNIGHT:
						addPiece(new Knight(board, i, j, Piece.WHITE));
						break;
					case Piece.WHITE_BISHOP:
						addPiece(new Bishop(board, i, j, Piece.WHITE));
						break;
					case Piece.WHITE_QUEEN:
						addPiece(new Queen(board, i, j, Piece.WHITE));
						break;
					case Piece.WHITE_KING:
						addPiece(new King(this, i, j, Piece.WHITE));
						break;
					default:
						break;
				}
			}
		}
	}
	
	public void drawCanvas()
	{
		pieceManager.paint(graphics, 0, 0);
        flushGraphics();
	}
	
	/**
	 * Writes the piece into the map at its own row and column. It inserts the piece at layer index
	 * 0, which paints it above everything else.
	 */
	public void addPiece(Piece addMe)
	{
		board.map[addMe.getRow()][addMe.getColumn()] = addMe;
		pieceManager.insert(addMe, 0);
	}
	
	/**
	 * xPos is the column and yPos the row. The layer is removed before the map entry is cleared,
	 * because the map entry is what identifies the layer.
	 */
	public void removePiece(int xPos,int yPos)
	{
		pieceManager.remove(board.map[yPos][xPos]);
		board.map[yPos][xPos] = null;
	}
	
	/**
	 * Slides a piece across the screen in steps of 4 pixels along the longer axis, redrawing after
	 * each step. It then snaps the piece to the target square with setPiecePos and drops any layer
	 * captured there. Re-inserting the piece at index 0 keeps it above the pieces it passes over.
	 * If both deltas are 0 the loop never runs.
	 */
	public void moveTo(int fromColumn, int fromRow, int toColumn, int toRow)
	{
		int startX, startY, endX, endY, dy, dx, moveStep, delta = 0, lastPos = 0, newPos = 0;
		
		Piece moveMe = board.map[fromRow][fromColumn];
		pieceManager.insert(moveMe, 0);
		startX = fromColumn*board.getCellWidth();
		startY = fromRow   *board.getCellHeight();
		endX   = toColumn  *board.getCellWidth();
		endY   = toRow     *board.getCellHeight();
		dy = endY - startY;
		dx = endX - startX;
		// The loop divides only by the longer axis. When the loop runs, that axis is nonzero, so
		// there is no division by zero.
		if(Math.abs(dx) > Math.abs(dy))
		{
			moveStep = 0;
			while(Math.abs(moveStep) < Math.abs(dx))
			{
			    // The minor-axis offset comes from cumulative positions (new minus last), so
			    // rounding from integer division does not build up. Example with 30-pixel cells,
			    // moving from (col 1, row 6) to (col 3, row 4): dx=60, dy=-60, so the else branch
			    // runs. The first pass moves (0,0); later passes move (4,-4). The loop stops at
			    // moveStep -60 after 56 pixels, and setPiecePos covers the rest.
			    newPos = (moveStep *dy/ dx);
			    lastPos = ((moveStep- delta) *dy/ dx);
			    moveMe.moveRefPixelPos(delta, newPos - lastPos);
			    drawCanvas();
			    delta = dx > 0 ? 4 : -4;
			    moveStep += delta;
			}
			// The captured piece stays visible until the slide ends, then its layer is removed.
			if(board.map[toRow][toColumn] != null)			
				pieceManager.remove(board.map[toRow][toColumn]);
			moveMe.setPiecePos(toColumn, toRow);
		}
		else
		{
			moveStep = 0;
			while(Math.abs(moveStep) < Math.abs(dy))
			{
				newPos = (moveStep *dx/dy);
			    lastPos = ((moveStep -delta) *dx/dy);
			    moveMe.moveRefPixelPos(newPos - lastPos, delta);
			    drawCanvas();
			    delta = dy > 0 ? 4 : -4;
			    moveStep += delta;
			}
			if(board.map[toRow][toColumn] != null)
				pieceManager.remove(board.map[toRow][toColumn]);
			moveMe.setPiecePos(toColumn, toRow);
		}
	}
	
	/**
	 * Moves the piece from fromCursor to toCursor, records the move, then applies follow-ups. A
	 * pawn on the far row becomes a queen, a king move clears both castle rights for its color,
	 * and a rook leaving a corner clears one right. The checks read the destination square, so
	 * they rely on moveTo having placed the piece there.
	 */
	public void movePiece()
	{
			int fromCol,fromRow,toCol,toRow;
			fromCol = fromCursor.getColumn(); fromRow = fromCursor.getRow();
			toCol   = toCursor.getColumn()  ; toRow   = toCursor.getRow();
			moveTo(fromCol, fromRow, toCol, toRow);	
			// The record is updated after the animation, so it matches what the board shows.
			midlet.record.movePiece(fromCol, fromRow, toCol, toRow);
			
			//Check Promotion
			if (toRow == 7 && board.map[toRow][toCol].getPieceName() == Piece.BLACK_PAWN)
			{
					// Promotion always produces a queen: the pawn is replaced in both the layers
					// and the map, and the new code is stored.
					removePiece(toCol, toRow);
					addPiece(new Queen(board,toCol, toRow, Piece.BLACK));
					midlet.record.changePiece(toCol, toRow, Piece.BLACK_QUEEN);
			}
			else if (toRow == 0 && board.map[toRow][toCol].getPieceName() == Piece.WHITE_PAWN)
			{
				removePiece(toCol, toRow);
				addPiece(new Queen(board, toCol,toRow, Piece.WHITE));
				midlet.record.changePiece(toCol, toRow, Piece.WHITE_QUEEN);
			}
			//Check Castle
			else if(board.map[toRow][toCol].getPieceName() == Piece.BLACK_KING)
			{
				// Any king move ends castling for that color, even a move that is not a castle.
				board.blackCanCastleLeft = board.blackCanCastleRight = false;
				board.saveCastleRight(midlet.record);
				if(Math.abs(toCol - fromCol) == 2)
				{
					int l_or_r, rookCol;
					//check for castle left or right
					l_or_r = (toCol - fromCol) > 0 ? 1 : -1;
					// A two-column king step is a castle. The rook comes from the corner on that
					// side and lands on the square the king passed. Example: king 4 to 6 gives
					// l_or_r 1, so the rook goes 7 to 5; king 4 to 2 gives l_or_r -1, so the rook
					// goes 0 to 3.
					rookCol = l_or_r > 0 ? 7 : 0; 
					moveTo(rookCol, fromRow, toCol - l_or_r, toRow);	
					midlet.record.movePiece(rookCol, fromRow, toCol - l_or_r, toRow);
				}
				// The king's square is cached on the board.
				board.blackKingCol = toCol;
				board.blackKingRow = toRow;
			}
			else if(board.map[toRow][toCol].getPieceName() == Piece.WHITE_KING)
			{
				board.whiteCanCastleLeft = board.whiteCanCastleRight = false;
				board.saveCastleRight(midlet.record);
				if(Math.abs(toCol - fromCol) == 2)
				{
					int l_or_r, rookCol;
					//check for castle left or right
					l_or_r = (toCol - fromCol) > 0 ? 1 : -1;
					rookCol = l_or_r > 0 ? 7 : 0; 
					moveTo(rookCol, fromRow, toCol - l_or_r, toRow);	
					midlet.record.movePiece(rookCol, fromRow, toCol - l_or_r, toRow);
				}
				board.whiteKingCol = toCol;
				board.whiteKingRow = toRow;
			}
			else if(board.map[toRow][toCol].getPieceName() == Piece.WHITE_ROOK)
			{
				// A rook leaving its corner drops only that side's castle right. White corners are
				// on row 7 and black corners are on row 0.
				if (fromCol == 7 && fromRow == 7)
				{
					board.whiteCanCastleRight = false;
					board.saveCastleRight(midlet.record);
				}
				else if(fromCol == 0 && fromRow == 7)
				{
					board.whiteCanCastleLeft = false;
					board.saveCastleRight(midlet.record);
				}
			}
			else if(board.map[toRow][toCol].getPieceName() == Piece.BLACK_ROOK)
			{
				if (fromCol == 7 && fromRow == 0)
				{
					board.blackCanCastleRight = false;
					board.saveCastleRight(midlet.record);
				}
				else if(fromCol == 0 && fromRow == 0)
				{
					board.blackCanCastleLeft = false;
					board.saveCastleRight(midlet.record);
				}
			}
			resetCursor();
	}
	
	/**
	 * Accepts the move only when the piece's own movement rule allows it and King.isMate reports
	 * false for the mover's color with this from/to pair. Requires a piece on fromCursor's square.
	 */
	public boolean isLegalMove()
	{
		Piece moveMe = board.map[fromCursor.getRow()][fromCursor.getColumn()];
		boolean pieceCanMove;
		boolean moveCauseMate;
		pieceCanMove = moveMe.isLegalMove(toCursor.getColumn() , toCursor.getRow(), false);
		moveCauseMate = King.isMate(board, moveMe.getType(), //Type => is it white or black
									moveMe.getColumn(), moveMe.getRow(),
									toCursor.getColumn(), toCursor.getRow());
									
		if(pieceCanMove && !moveCauseMate) return true;
		else return false;
	}
	
	public boolean isFull(int X,int Y)
	{
		if(board.map[Y][X] == null) return false;
		else return true;
	}
	
	/**
	 * Moves toCursor by relative offsets and redraws only when the result stays within 0..7.
	 * Example: at column 7, X=+1 gives 8, so it returns false and nothing changes.
	 */
	public boolean moveCursor(int X, int Y)
	{
		int goToColumn, goToRow;
		goToColumn =  this.toCursor.getColumn() + X; goToRow = this.toCursor.getRow() + Y;
		//inMap check
		if(goToColumn >= 0 && goToColumn < 8 && goToRow >= 0 && goToRow < 8)
		{
			toCursor.setCursorPos(goToColumn, goToRow);
			drawCanvas();
			return true;
		}
		return false;
	}
	
	/**
	 * Absolute jump; any selection is cleared first, so fromCursor is hidden afterward.
	 */
	public boolean setCursorPos(int X, int Y)
	{
		if(X >= 0 && X < 8 && Y >= 0 && Y < 8)
		{
			resetCursor();
			toCursor.setCursorPos(X, Y);
			drawCanvas();
			return true;
		}
		return false;
	}
	
	/**
	 * Selects the piece under toCursor only if its type matches turn. It copies that square into
	 * fromCursor and shows it; it does not redraw, so the marker appears on the next drawCanvas.
	 */
	public boolean setCursor(int turn )
	{
		Piece MoveMe = board.map[toCursor.getRow()][toCursor.getColumn()];
		if(MoveMe != null && MoveMe.getType() == turn)
		{
			fromCursor.setCursorPos(toCursor.getColumn() , toCursor.getRow());
			fromCursor.setVisible(true);
			
		}
		else
			return false;
		return 	true;
	}
	
	/**
	 * The visibility of fromCursor doubles as the "piece selected" flag read by isCursorSet.
	 */
	public void resetCursor()
	{
		fromCursor.setVisible(false);
		drawCanvas();
	}
	
	public boolean isCursorSet()
	{
		if(fromCursor.isVisible())
			return true;
		else 
			return false;		
	}
	
	/**
	 * Keys are ignored until setPlayerManager has been called.
	 */
	protected void keyPressed(int keyCode)
	{
		if(playerManager != null)
			playerManager.keyPressed(keyCode);
	}
	
	
	/**
	 * Slices the piece sheet into 6 columns by 2 rows: black on the top row, white on the bottom,
	 * in the order rook, knight, bishop, queen, king, pawn. Each piece is scaled to tilesSize+10
	 * square. The board strip is tilesSize*4 by tilesSize and the cursor is tilesSize*2 by
	 * tilesSize. Example: screenWidth 240 gives tilesSize 30, 40x40 pieces and a 120x30 board
	 * strip.
	 */
	public static void setPieceImage(int screenWidth)
	{
		tilesSize = screenWidth/8;
		boardTiles         = AAChess.scaleImage(AAChess.createImage("/board_tiles.png"), tilesSize*4, tilesSize);
		//pieces images
		Image temp = AAChess.createImage("/pieces.png");
		int height = temp.getHeight() / 2;
		int width  = temp.getWidth()  / 6;
		//Black
		rookBlack   = Image.createImage(temp, 0 * width, 0 * height, width, height, 0);
		knightBlack = Image.createImage(temp, 1 * width, 0 * height, width, height, 0);
		bishopBlack = Image.createImage(temp, 2 * width, 0 * height, width, height, 0);
		queenBlack  = Image.createImage(temp, 3 * width, 0 * height, width, height, 0);
		kingBlack   = Image.createImage(temp, 4 * width, 0 * height, width, height, 0);
		pawnBlack   = Image.createImage(temp, 5 * width, 0 * height, width, height, 0);
		//White      
		rookWhite   = Image.createImage(temp, 0 * width, 1 * height, width, height, 0);
		knightWhite = Image.createImage(temp, 1 * width, 1 * height, width, height, 0);
		bishopWhite = Image.createImage(temp, 2 * width, 1 * height, width, height, 0);
		queenWhite  = Image.createImage(temp, 3 * width, 1 * height, width, height, 0);
		kingWhite   = Image.createImage(temp, 4 * width, 1 * height, width, height, 0);
		pawnWhite   = Image.createImage(temp, 5 * width, 1 * height, width, height, 0);
		//scale piece images
		rookBlack   = AAChess.scaleImage(rookBlack, tilesSize+10, tilesSize+10);
		knightBlack = AAChess.scaleImage(knightBlack, tilesSize+10, tilesSize+10);
		bishopBlack = AAChess.scaleImage(bishopBlack, tilesSize+10, tilesSize+10);
		queenBlack  = AAChess.scaleImage(queenBlack, tilesSize+10, tilesSize+10);
		kingBlack   = AAChess.scaleImage(kingBlack, tilesSize+10, tilesSize+10);
		pawnBlack   = AAChess.scaleImage(pawnBlack, tilesSize+10, tilesSize+10);
		//White
		rookWhite   = AAChess.scaleImage(rookWhite, tilesSize+10, tilesSize+10);
		knightWhite = AAChess.scaleImage(knightWhite, tilesSize+10, tilesSize+10);
		bishopWhite = AAChess.scaleImage(bishopWhite, tilesSize+10, tilesSize+10);
		queenWhite  = AAChess.scaleImage(queenWhite, tilesSize+10, tilesSize+10);
		kingWhite   = AAChess.scaleImage(kingWhite, tilesSize+10, tilesSize+10);
		pawnWhite   = AAChess.scaleImage(pawnWhite, tilesSize+10, tilesSize+10);
		//cursor image
		cursorImage = AAChess.createScaledImage("/cursor.png", tilesSize*2, tilesSize);
	}
	
	public GameRecords getGameRecord()
	{
		return  midlet.record ;
	}

}
