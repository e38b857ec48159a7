// Stand-in for the Hyphenate chat SDK's EMChatManager: conversations kept in memory per logged-in user.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.util.EMLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The real SDK reads the conversations from its local database; here they are always in memory. */
    public void loadAllConversations() {
        EMLog.d("EMChatManager", "conversations are kept in memory; nothing to load");
    }

    /** The conversation with this id, or null when there is none. */
    public EMConversation getConversation(String id) {
        return getConversation(id, null, false);
    }

    /** One conversation per id; its type is not kept, as nothing reads it. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        Map<String, EMConversation> conversations = conversations();
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** Sends at once: the message becomes the last one of its conversation (created if needed). */
    public void sendMessage(EMMessage message) {
        message.setFrom(EMClient.getInstance().getCurrentUser());
        conversationOf(message).appendMessage(message);
    }

    /**
     * Delivers messages from a peer, as the chat server would (for tests and simulated peers): each is stored
     * unread in its conversation (a group message under its group id, the `to`; a one-to-one message under its
     * sender), then every message listener's onMessageReceived gets the list, on the calling thread.
     * Messages reach only a logged-in user.
     */
    public void receiveMessages(EMMessage... messages) {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new IllegalStateException("no chat user is logged in");
        }
        for (EMMessage message : messages) {
            message.setUnread(true);
            conversationOf(message).appendMessage(message);
        }
        List<EMMessage> received = Arrays.asList(messages);
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(received);
        }
    }

    private EMConversation conversationOf(EMMessage message) {
        return getConversation(message.getUserName(), null, true);
    }

    // Nobody logged in: no stored conversations (an empty map that is not kept).
    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            return new HashMap<>();
        }
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new HashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }
}
