/*
 * Stand-in for RongCloud's message content base (the chat SDK can't be had here): a content
 * encodes itself to bytes, and a registered type decodes those bytes again through its
 * byte[] constructor when the message is received.
 */
package io.rong.imlib.model;

public abstract class MessageContent {

    public abstract byte[] encode();
}
