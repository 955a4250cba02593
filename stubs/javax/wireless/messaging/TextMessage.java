/*
 * Stand-in for the phone's SMS service (JSR 120): a text message.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	public void setPayloadText(String text);

	public String getPayloadText();
}
