// Stand-in for the Hyphenate chat SDK's EMOptions: chat client settings.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    /** Whether the logged-in user stays logged in across app starts (the only setting this stand-in acts on). */
    boolean getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setRequireAck(boolean requireAck) {
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
    }

    public void setSortMessageByServerTime(boolean sortMessageByServerTime) {
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }

    public void setAutoAcceptGroupInvitation(boolean autoAcceptGroupInvitation) {
    }

    public void setDeleteMessagesAsExitGroup(boolean deleteMessagesAsExitGroup) {
    }

    public void allowChatroomOwnerLeave(boolean chatroomOwnerLeave) {
    }
}
