// Stand-in for the Hyphenate chat SDK's EMMessage: a text chat message with string attributes.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat, GroupChat }

    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private final boolean received;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private volatile boolean unread;

    private EMMessage(Type type, boolean received) {
        this.type = type;
        this.received = received;
    }

    /** A text message from the logged-in user to a user (or, after setChatType(GroupChat), to a group). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Type.TXT, false);
        message.setFrom(EMClient.getInstance().getCurrentUser());
        message.setTo(username);
        message.addBody(new EMTextMessageBody(content));
        return message;
    }

    /** An incoming message; the peer sets from, to, body, chat type and attributes. */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, true);
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other side of the chat, which is also the conversation id: the group, or the other user. */
    public String getUserName() {
        return chatType != ChatType.Chat || !received ? to : from;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }
}
