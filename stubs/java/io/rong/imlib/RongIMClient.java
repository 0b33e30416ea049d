/*
 * Stand-in for RongCloud's IM client types: the receive listener, the result callbacks and the
 * error codes that the in-process chat (io.rong.imkit.RongIM) gives.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /**
     * A single code here; RongCloud's ErrorCode has many.
     */
    public enum ErrorCode {
        /** The message's content type was never registered. */
        UNKNOWN_MESSAGE_TYPE
    }
}
