// Stand-in for the Hyphenate chat SDK's EMOptions: chat client settings.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;
    private boolean requireAck, requireDeliveryAck, sortMessageByServerTime = true, acceptInvitationAlways = true;
    private boolean autoAcceptGroupInvitation = true, deleteMessagesAsExitGroup = true, chatroomOwnerLeave = true;

    /** Whether the logged-in user stays logged in across app starts (the only setting this stand-in acts on). */
    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public void setSortMessageByServerTime(boolean sortMessageByServerTime) {
        this.sortMessageByServerTime = sortMessageByServerTime;
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
        this.acceptInvitationAlways = acceptInvitationAlways;
    }

    public void setAutoAcceptGroupInvitation(boolean autoAcceptGroupInvitation) {
        this.autoAcceptGroupInvitation = autoAcceptGroupInvitation;
    }

    public void setDeleteMessagesAsExitGroup(boolean deleteMessagesAsExitGroup) {
        this.deleteMessagesAsExitGroup = deleteMessagesAsExitGroup;
    }

    public void allowChatroomOwnerLeave(boolean chatroomOwnerLeave) {
        this.chatroomOwnerLeave = chatroomOwnerLeave;
    }
}
