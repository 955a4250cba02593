/*
 * Base for one side of a game. It holds the color in type, an accumulated time, and links to the
 * canvas, rival and manager, which PlayerManager fills in. Subclasses supply play and
 * setCursorColor.
 */
package unnamed;

public abstract class Player
{
	public static int RIVAL_DEPENDED = 2;
	public int type;
	protected PlayCanvas canvas;
	protected Player rival;
	protected PlayerManager myManager;
	private long time;
	
	public Player(int color)
	{
		type = color;
	}
		
	public int getType()
	{
		return this.type;
	}
	
	public void addTime(long addMe)
	{
		this.time += addMe;
	}
	
	public long getTime()
	{
		return this.time;
	}
	
	public abstract void setCursorColor();
	
	public abstract void play(int keyPressed);
	
	public boolean rivalMove()
	{
		return true;
	}
	
	public void rivalLeave(){	}
	
	public void closePlayer() {  }

}
