/*
 * Callbacks the active menu screen receives: key actions and yes/no choices.
 */
package unnamed;

public interface MenuListener {
	public abstract void CommandAction(int i);

	public abstract void selectYes();

	public abstract void selectNo();
}
