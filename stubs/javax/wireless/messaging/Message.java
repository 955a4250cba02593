/*
 * Stand-in for the phone's SMS service (JSR 120), which no registry serves: only the members
 * that the game calls. The messages are carried by org.microemu.cldc.sms.Connection.
 */
package javax.wireless.messaging;

public interface Message {
	public void setAddress(String address);

	public String getAddress();
}
