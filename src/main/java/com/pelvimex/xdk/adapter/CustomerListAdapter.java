/*
 * Shows one row per customer with an avatar, name, last chat line and unread badge. Its buttons
 * open the dialer, an SMS screen or a group chat with that customer. getView builds a round text
 * avatar from the name, shown as the background when the customer's picture fails to load in
 * Glide. It then binds click handlers that start other screens with the customer's id, name, phone
 * or group id. The chat button, the last message and the badge all depend on UserManager reporting
 * a chat status of exactly "0". The message and unread count come from the EMClient conversation
 * keyed by the customer's group id.
 */
package com.pelvimex.xdk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelvimex.xdk.R;
import com.pelvimex.xdk.bean.CustomerListBean;
import com.pelvimex.xdk.customer.CustomerInfoActivity;
import com.pelvimex.xdk.mine.SendSmsActivity;
import com.pelvimex.xdk.temp.TempChatActivity;
import com.pelvimex.xdk.utils.CommonUtils;
import com.pelvimex.xdk.utils.ToastUtils;
import com.pelvimex.xdk.utils.UserManager;
import com.pelvimex.xdk.widget.CircleImageView;
import com.pelvimex.xdk.widget.TextDrawable;
import com.pelvimex.xdk.widget.badgeview.Badge;
import com.pelvimex.xdk.widget.badgeview.QBadgeView;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
    private Context context;
    private List<CustomerListBean> data;
    private LayoutInflater layoutInflater;
    /**
     * Holds the listener passed to setonChoose; OnClickCallBack carries a row position.
     */
    OnClickCallBack callBack = null;

    public CustomerListAdapter(Context context, List<CustomerListBean> data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.customerlist_item_layout, null);
            viewHolder.customerlistlayout = (RelativeLayout) view.findViewById(R.id.customerlistlayout);
            viewHolder.customerpic = (CircleImageView) view.findViewById(R.id.customerpic);
            viewHolder.customername = (TextView) view.findViewById(R.id.customername);
            viewHolder.customertalk = (TextView) view.findViewById(R.id.customertalk);
            viewHolder.timetext = (TextView) view.findViewById(R.id.timetext);
            viewHolder.phonelayout = (RelativeLayout) view.findViewById(R.id.phonelayout);
            viewHolder.smslayout = (RelativeLayout) view.findViewById(R.id.smslayout);
            viewHolder.chatlayout = (RelativeLayout) view.findViewById(R.id.chatlayout);
            viewHolder.chatBtn = (TextView) view.findViewById(R.id.chat_messsage_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The avatar text is the last two characters of the name, or the whole name when it has
        // two or fewer; for "abcd" it is "cd".
        String name = data.get(position).getName();
        String namepic;
        if (name.length() > 2) {
            namepic = name.substring(name.length() - 2);
        } else {
            namepic = name;
        }
        // The last character of the name goes through CommonUtils.convertStringToUTF8. The result,
        // with "#" in front, is parsed as the avatar's background colour.
        String namecolor = CommonUtils.convertStringToUTF8(name.substring(name.length() - 1, name.length()));
        TextDrawable drawable = null;
        // If Color.parseColor rejects that string or the builder throws, the catch builds the same
        // round drawable on plain gray.
        try {
            drawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(CommonUtils.dpToPx(context, 12))
                    .textColor(Color.WHITE)
                    .endConfig()
                    .buildRound(namepic, Color.parseColor("#" + namecolor));
        } catch (Exception e) {
            e.printStackTrace();
            drawable = TextDrawable.builder()
                    .beginConfig()
                    .fontSize(CommonUtils.dpToPx(context, 12))
                    .textColor(Color.WHITE)
                    .endConfig()
                    .buildRound(namepic, Color.GRAY);
        }
        final TextDrawable finalDrawable = drawable;

        final ViewHolder finalViewHolder = viewHolder;
        // On a load failure the listener paints the text avatar as the view's background.
        // Returning false from either callback leaves Glide's own handling of the target in place.
        if (!TextUtils.isEmpty(data.get(position).getPicture())) {
            Glide.with(context).load(data.get(position).getPicture()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    finalViewHolder.customerpic.setBackgroundDrawable(finalDrawable);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            }).into(finalViewHolder.customerpic);
        } else {
            Glide.with(context).load(data.get(position).getPicture()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    finalViewHolder.customerpic.setBackgroundDrawable(finalDrawable);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            }).into(finalViewHolder.customerpic);
        }


        // Tapping the avatar opens the customer detail screen with the customer id as extra "id".
        viewHolder.customerpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CustomerInfoActivity.class).putExtra("id", data.get(position).getId()));
            }
        });
        viewHolder.customername.setText(data.get(position).getName());
        viewHolder.phonelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing needs a phone number; without one, a toast says the customer has none.
                // ACTION_DIAL only fills in the dialer and does not place the call.
                // FLAG_ACTIVITY_NEW_TASK is required when the context used to start it is not an
                // Activity.
                if (!TextUtils.isEmpty(data.get(position).getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToastShort("此客户未填写手机号");
                }
            }
        });
        viewHolder.smslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS screen gets id, name and phone as extras and opens only when a phone
                // number is present; otherwise the same toast as for dialing appears.
                if (!TextUtils.isEmpty(data.get(position).getPhone())) {
                    Intent intent = new Intent(context, SendSmsActivity.class);
                    intent.putExtra("id", data.get(position).getId());
                    intent.putExtra("name", data.get(position).getName());
                    intent.putExtra("phone", data.get(position).getPhone());
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToastShort("此客户未填写手机号");
                }
            }
        });
        viewHolder.chatlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens only when the chat status is exactly "0" and the customer has a
                // non-empty group id. It starts TempChatActivity with the group id under "userId"
                // and chatType 2. A missing group id and any other status each show their own
                // toast.
                if (UserManager.getIns().getHxStatus() != null && UserManager.getIns().getHxStatus().length() > 0 && UserManager.getIns().getHxStatus().equals("0")) {
                    if (data.get(position).getGroupId() != null && data.get(position).getGroupId().length() > 0) {
                        context.startActivity(new Intent(context, TempChatActivity.class).putExtra("userId", data.get(position).getGroupId()).putExtra("chatType", 2));
                    } else {
                        ToastUtils.showToastShort("无法找到对应的群聊");
                    }
                } else {
                    ToastUtils.showToastShort("登录聊天服务器失败");
                }
            }
        });

        //未读消息红点和最后一条消息
        viewHolder.customertalk.setText("");
        // The message line is cleared just above, so a recycled row never keeps another customer's
        // last message. Badge and message are filled only when the chat status is "0".
        if (UserManager.getIns().getHxStatus() != null && UserManager.getIns().getHxStatus().length() > 0 && UserManager.getIns().getHxStatus().equals("0")) {
            // A new badge is bound to the chat button on every bind. It sits at the button's top
            // end, offset by 15 and 1 from that corner.
            Badge badge = new QBadgeView(context).bindTarget(viewHolder.chatlayout);
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(10, true);
            badge.setBadgePadding(4, true);
            badge.isShowShadow();
            badge.setGravityOffset(15, 1, true);
            // When the badge is dragged away successfully, a short toast is shown.
            badge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                @Override
                public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                    if (dragState == STATE_SUCCEED) {
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Without a group id the badge is set to 0. With one, the conversation for that id
            // supplies both the last message and the unread count. A null conversation sets
            // neither.
            if (data.get(position).getGroupId() != null && data.get(position).getGroupId().length() > 0) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(data.get(position).getGroupId());
                if (conversation != null) {
                    List<EMMessage> messages = conversation.getAllMessages();
                    //最后一条消息
                    if (messages != null && messages.size() > 0) {
                        // The row shows the last message body in string form with its first five
                        // characters and its final character removed; a 12-character string keeps
                        // characters 5 through 10.
                        String txt = messages.get(messages.size() - 1).getBody().toString();
                        if (txt != null) {
                            String msg = txt.substring(5, txt.length() - 1);
                            viewHolder.customertalk.setText(msg);
                        }
                    }
                    if (String.valueOf(conversation.getUnreadMsgCount()) != null) {
                        // A positive unread count is shown on the badge; a count of zero sets the
                        // badge number to 0.
                        if (conversation.getUnreadMsgCount() > 0) {
                            badge.setBadgeNumber(conversation.getUnreadMsgCount());
                        } else {
                            badge.setBadgeNumber(0);
                        }
                    } else {
                        badge.setBadgeNumber(0);
                    }
                }
            } else {
                badge.setBadgeNumber(0);
            }
        }


        return view;
    }

    public void setonChoose(OnClickCallBack cBack) {
        this.callBack = cBack;
    }

    public interface OnClickCallBack {
        public void onChoose(int position);
    }

    private class ViewHolder {
        private RelativeLayout customerlistlayout;
        private CircleImageView customerpic;
        private TextView customername;
        private TextView customertalk, timetext;
        private RelativeLayout phonelayout, smslayout, chatlayout;
        private TextView chatBtn;
    }
}
