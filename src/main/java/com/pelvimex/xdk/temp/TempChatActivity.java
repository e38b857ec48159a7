/*
 * Shows one chat conversation and lets the user send text into it. initView reads the conversation
 * id and a 1-based chat type from the intent, then opens the conversation, creating it if absent.
 * It draws the messages and registers the message listener. showMessages is the one redraw path,
 * used at start, after each send and whenever messages arrive. The listener added in initView is
 * removed again in releaseResource.
 */
package com.pelvimex.xdk.temp;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.base.BaseActivity;

import java.util.List;

/**
 * 聊天：extra userId 为会话id（客户的群id），chatType 1单聊 2群聊 3聊天室。
 * 打开即标为已读，显示会话消息，收到新消息时刷新，发送输入的文字
 */
public class TempChatActivity extends BaseActivity {
    private ListView chatList;
    private EditText chatInput;
    private ArrayAdapter<String> adapter;
    private String conversationId;
    private int chatType;
    private EMConversation conversation;

    /**
     * Only received messages cause a redraw; the other callbacks are left empty. runOnUiThread
     * makes the adapter update run on the main thread, whatever thread the SDK calls from.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessages();
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_chat;
    }

    @Override
    protected void initView() {
        conversationId = getIntent().getStringExtra("userId");
        // Defaults to 1 when the extra is absent. The value is used as chatType - 1 to index both
        // enums, so it must be 1 to 3; for example 2 picks the second constant of each.
        chatType = getIntent().getIntExtra("chatType", 1);
        chatList = (ListView) findViewById(R.id.chatlist);
        chatInput = (EditText) findViewById(R.id.chatinput);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        chatList.setAdapter(adapter);
        // 会话类型和消息类型都按 单聊、群聊、聊天室 的顺序
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
                EMConversation.EMConversationType.values()[chatType - 1], true);
        showMessages();
        // Registered after the first draw; only messages that arrive from here on trigger redraws.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.chatsend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input that is only spaces sends nothing and leaves the field as it
                // is.
                String text = chatInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMMessage message = EMMessage.createTxtSendMessage(text, conversationId);
                // The same index as the conversation type is used, so a group id is sent as a
                // group message and not as a one-to-one message.
                message.setChatType(EMMessage.ChatType.values()[chatType - 1]);
                EMClient.getInstance().chatManager().sendMessage(message);
                chatInput.setText("");
                // Redraws from the conversation right after sending, without waiting for a
                // listener callback.
                showMessages();
            }
        });
    }

    /**
     * 显示会话的全部消息（旧的在上），并标为已读
     */
    private void showMessages() {
        // Runs on every redraw, so messages that arrive while the screen is open are marked read
        // at once.
        conversation.markAllMessagesAsRead();
        adapter.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            // Each body is cast to a text body, and each row reads as sender, a full-width colon,
            // then the text.
            adapter.add(message.getFrom() + "：" + ((EMTextMessageBody) message.getBody()).getMessage());
        }
    }

    @Override
    protected void releaseResource() {
        // Pairs with the registration in initView, so the listener does not outlive the screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }
}
