/*
 * Stand-in for RongCloud's shown message: the message one row of the conversation screen shows.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {

    private final Message message;

    private UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }
}
