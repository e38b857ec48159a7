/*
 * Sets up the chat SDK and its EaseUI layer and supplies them with user profiles and event
 * handling. init creates the local model and builds the chat options. When EaseUI initialization
 * succeeds, it stores the context, installs a profile provider, registers message and connection
 * listeners and opens the invite and user DAOs. Profiles come from getUserInfo, which draws on the
 * logged-in user's own record, the robot list and a lazily loaded contact map. Incoming messages
 * carry the sender's name and avatar as attributes, and the listener writes these into that
 * contact map and the user table, so later profile lookups show them.
 */
package com.pelvimex.xdk.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.NetUtils;
import com.pelvimex.xdk.db.HxModel;
import com.pelvimex.xdk.db.InviteMessgeDao;
import com.pelvimex.xdk.db.RobotUser;
import com.pelvimex.xdk.db.UserDao;
import com.pelvimex.xdk.utils.PhoneInfoUtils;
import com.pelvimex.xdk.utils.UserManager;
import com.pelvimex.xdk.utils.rxjava.RxBus;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HxHelper  {

    private static final String TAG = "HxHelper";
    EMConnectionListener connectionListener;

    /**
     * Created lazily under the class lock by getInstance; every caller shares this one helper and
     * its cached maps.
     */
    private static HxHelper instance = null;
    public static synchronized HxHelper getInstance() {
        if (instance == null) {
            instance = new HxHelper();
        }
        return instance;
    }
    protected EMMessageListener messageListener = null;
    private HxModel hxModel = null;
    /**
     * Filled from HxModel on first use after login, then updated in place by incoming messages;
     * getUserInfo and the message listener share it.
     */
    private Map<String, EaseUser> contactList;
    private EaseUI easeUI;
    private String username;
    private Context context;
    /**
     * Called with the application context by MyApp.onCreate. The context is kept in a field and
     * used by the later lookups, so code that runs before init sees a null context and a null
     * easeUI.
     */
    public void init(Context context) {
        hxModel = new HxModel(context);
        EMOptions options = initChatOptions();
        if (EaseUI.getInstance().init(context, options)) {
        //use easeui
            this.context = context;
            easeUI = EaseUI.getInstance();
            easeUI.init(context, options);
            EMClient.getInstance().setDebugMode(true);
            setEaseUIProviders();
            setGlobalListeners(context);
            //获取dao实例
            initDbDao();
        }
    }


    private InviteMessgeDao inviteMessgeDao;
    private UserDao userDao;
    /**
     * Needs the context that init has just stored, so it must run after that assignment.
     */
    private void initDbDao() {

        inviteMessgeDao = new InviteMessgeDao(context);

        userDao = new UserDao(context);
    }
    private Map<String, RobotUser> robotList;
    /**
     * Loads only when a user has logged in before and nothing is cached yet. Otherwise it returns
     * the cached map, which is null if it was never loaded.
     */
    public Map<String, RobotUser> getRobotList(){
        if(isLoggedIn() && robotList == null){
            robotList = HxModel.getRobotList(context);
        }
        return robotList;
    }


    public String getCurrentUsernName(){
        if(username == null){}
        return username;
    }

    private EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        // Read acks are required but delivery acks are off here, unlike the options built in
        // MyApp.
        options.setRequireAck(true);
        // set if need delivery ack
        options.setRequireDeliveryAck(false);
        options.setSortMessageByServerTime(false);
        options.setAcceptInvitationAlways(false);

        options.setAutoAcceptGroupInvitation(false);
        options.setDeleteMessagesAsExitGroup(false);
        options.allowChatroomOwnerLeave(true);

        return options;
    }

    protected void setEaseUIProviders(){
        // set profile provider if you want easeUI to handle avatar and nickname
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
               // EaseUI calls this when it needs an avatar or nickname, so getUserInfo runs on
               // each such lookup.
               return  getUserInfo(username);
            }
        });
    }

    protected void setGlobalListeners(Context context){

        registerMessageListener(context);
        registerConnectionListener();
    }

    private EaseUser getUserInfo(String username){
        EaseUser user = null;
        //如果是local登陆用户
        if(username.equals(EMClient.getInstance().getCurrentUser())){
            user = new EaseUser(username);
            user.setAvatar(UserManager.getIns().getUser().getPicture());
            user.setNick(UserManager.getIns().getUser().getName());
            Log.e(TAG, "getUserInfo: avatar:"+user.getAvatar()+",nickname:"+user.getNick());
        } else {
            // the robot entry is looked up but the contact list result always wins
            if(getRobotList()!=null){
                user = getRobotList().get(username);
            }
            if(contactList!=null && contactList.containsKey(username)){
                user = contactList.get(username);
            }else{
                contactList = getContactList(context);
                user = contactList.get(username);
            }
        }
        // if user not on your contacts or local login user, go chatting without caching
        if(user == null){
            user = new EaseUser(username);
            EaseCommonUtils.setUserInitialLetter(user);
        }else{//有用户信息的情况
                // A known user without an avatar gets the user name as nickname, replacing any
                // nick it had.
                if(TextUtils.isEmpty(user.getAvatar())){
                    user.setNick(user.getUsername());
                }
        }
        Log.i("zcb","头像："+user.getAvatar());
        return user;
    }

    protected void registerConnectionListener(){
        connectionListener = new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                // Only the other-device case does anything: it logs the session out with true and
                // logs the outcome. The removed-user and network branches are empty.
                if (error == EMError.USER_REMOVED) {
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e(TAG, "logout onSuccess: ");
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.e(TAG, "onError: code:"+code + ",message"+message);
                        }
                    });
                }
                else if (NetUtils.hasNetwork(context)) {
                }
            }
        };

        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    protected void registerMessageListener(Context context){
        messageListener = new EMMessageListener() {
            private BroadcastReceiver broadCastReceiver = null;
            @Override
            public void onMessageReceived(List<EMMessage> messages) {


                // Each message overwrites the sender's cached profile with the attributes it
                // carries. Missing attributes default to empty strings, so a message without them
                // clears the stored name and avatar.
                for (EMMessage message : messages) {
                    EMLog.d(TAG, "onMessageReceived id : " + message.getMsgId());

                    Log.e(TAG, "onMessageReceived 接收到的消息体getBody: " +message.getBody().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getFrom: " +message.getFrom().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getMsgId: " +message.getMsgId().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getType: " +message.getType().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getUserName: " +message.getUserName().toString());
                    Log.e(TAG, "onMessageReceived 接收到的消息体getChatType: " +message.getChatType().toString());

                    //同步下用户头像
                    String userGroup = message.getStringAttribute("item_groups", "");
                    String userName = message.getStringAttribute("username", "");
                    String userId = message.getStringAttribute("userid", "");
                    String userPic = message.getStringAttribute("headImageUrl", "");

                    String hxIdFrom = message.getFrom();
                    Log.e(TAG, "onMessageReceived===> helper接收到的用户名："+userName + "helper接收到的id："+userId+"helper头像："+userPic+",group Id"+userGroup+",hxIdFrom："+hxIdFrom);
                    EaseUser easeUser = new EaseUser(hxIdFrom);
                    easeUser.setAvatar(userPic);
                    easeUser.setNick(userName);
                    // Called for its side effect of loading contactList from the model before the
                    // put below.
                    getContactList(context);
                    contactList.put(hxIdFrom, easeUser);
                    // Persists the single rebuilt profile to the user table.
                    UserDao dao = new UserDao(context);
                    List<EaseUser> users = new ArrayList<EaseUser>();
                    users.add(easeUser);
                    dao.saveContactList(users);

                    //广播通知主页面刷新数据
                    if (PhoneInfoUtils.isForeground(context, "com.pelvimex.xdk.customer.CustomerActivity")){
                        RxBus.getInstance().post("update_unreas_acount");
                    }
                    //广播通知搜索数据刷新
                    if (PhoneInfoUtils.isForeground(context, "com.pelvimex.xdk.customer.SearchActivity")){
                        RxBus.getInstance().post("update_unreas_acount_search");
                    }
                    // in background, do not refresh UI, notify it in notification bar
                    if(!easeUI.hasForegroundActivies()){
                        getNotifier().onNewMsg(message);
                    }

                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    Log.e(TAG, "receive command message");
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public Map<String, EaseUser> getContactList(Context context) {
        // The load happens only while contactList is null, so later calls return the same map that
        // the message listener keeps updating.
        if(isLoggedIn() && contactList == null){
            contactList = HxModel.getContactList(context);
        }

        // return a empty non-null object to avoid app crash
        if(contactList == null){
            return new Hashtable<String, EaseUser>();
        }

        return contactList;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public EaseNotifier getNotifier(){
        return easeUI.getNotifier();
    }


}
