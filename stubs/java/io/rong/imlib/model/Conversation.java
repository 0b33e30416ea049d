/*
 * Stand-in for RongCloud's conversation types and notification states.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * RongCloud also has other types, such as CHATROOM and SYSTEM.
         */
        PRIVATE, GROUP
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConversationNotificationStatus setValue(int value) {
            return value == 0 ? DO_NOT_DISTURB : NOTIFY;
        }
    }
}
