/*
 * Stand-in for the phone's SMS service (JSR 120): told of each message that arrives.
 */
package javax.wireless.messaging;

public interface MessageListener {
	public void notifyIncomingMessage(MessageConnection connection);
}
