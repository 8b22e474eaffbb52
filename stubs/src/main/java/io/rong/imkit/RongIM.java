// Stand-in for RongCloud's IMKit entry point (io.rong.imkit.RongIM). No IM service is reached: it
// connects with any non-empty token, keeps the chats startPrivateChat opened and the user infos it
// was given; its ConversationListFragment lists those chats.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Chat> CHATS = new ArrayList<>();
    private static final Map<String, UserInfo> USER_INFOS = new HashMap<>();
    private static final DataSetObservable OBSERVABLE = new DataSetObservable();

    private static ConversationBehaviorListener behaviorListener;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static RongIMClient client;

    /** A private chat opened with startPrivateChat. */
    public static final class Chat {
        public final String targetId;
        public final String title;

        Chat(String targetId, String title) {
            this.targetId = targetId;
            this.title = title;
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private RongIM() {
    }

    /** Nothing to set up: no IM service is reached. */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    /** Asked for the name of a chat partner whose info is not cached yet; kept when isCacheUserInfo. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    client = RongIMClient.getInstance();
                    callback.onSuccess(token);
                }
            }
        });
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void logout() {
        client = null;
    }

    public void disconnect(boolean isReceivePush) {
        client = null;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        synchronized (CHATS) {
            Chat chat = findChat(targetUserId);
            if (chat != null) {
                CHATS.remove(chat);
            }
            CHATS.add(0, new Chat(targetUserId, title));
        }
        OBSERVABLE.notifyChanged();
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("targetId", targetUserId);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (USER_INFOS) {
            USER_INFOS.put(userInfo.getUserId(), userInfo);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OBSERVABLE.notifyChanged();
            }
        });
    }

    // --- read by the stand-in's own screens (and by tests) ---

    /** The chats opened so far, newest first. */
    public static List<Chat> getChats() {
        synchronized (CHATS) {
            return new ArrayList<>(CHATS);
        }
    }

    /** The cached info of a user, or null. */
    public static UserInfo getCachedUserInfo(String userId) {
        synchronized (USER_INFOS) {
            return USER_INFOS.get(userId);
        }
    }

    /** Forgets the chats, the cached user infos and the connection (tests begin alone). */
    public static void reset() {
        synchronized (CHATS) {
            CHATS.clear();
        }
        synchronized (USER_INFOS) {
            USER_INFOS.clear();
        }
        client = null;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static boolean isCacheUserInfo() {
        return cacheUserInfo;
    }

    /** Told when a chat is opened or a user info changes. */
    public static void registerChatsObserver(DataSetObserver observer) {
        OBSERVABLE.registerObserver(observer);
    }

    public static void unregisterChatsObserver(DataSetObserver observer) {
        OBSERVABLE.unregisterObserver(observer);
    }

    static ConversationBehaviorListener getBehaviorListener() {
        return behaviorListener;
    }

    private static Chat findChat(String targetId) {
        for (Chat chat : CHATS) {
            if (TextUtils.equals(chat.targetId, targetId)) {
                return chat;
            }
        }
        return null;
    }
}
