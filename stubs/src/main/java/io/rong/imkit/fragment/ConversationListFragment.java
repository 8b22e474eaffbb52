// Stand-in for RongCloud IMKit's conversation list (io.rong.imkit.fragment.ConversationListFragment):
// one row per chat RongIM.startPrivateChat opened, showing the partner's name.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ArrayAdapter<String> adapter;
    private final List<RongIM.Chat> chats = new ArrayList<>();
    private final Set<String> asked = new HashSet<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    /** rong://<pkg>/conversationlist?<type>=<aggregated>; every chat here is private. */
    public void setUri(Uri uri) {
        // The uri is only stored and never read, so it filters nothing: every chat from
        // RongIM.getChats is listed, whereas IMKit's list shows only the conversation types named
        // in the uri's query.
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.Chat chat = chats.get(position);
                Intent intent = new Intent(getActivity(), ConversationActivity.class);
                intent.putExtra("targetId", chat.targetId);
                intent.putExtra("title", adapter.getItem(position));
                startActivity(intent);
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.registerChatsObserver(observer);
        refresh();
    }

    @Override
    public void onPause() {
        RongIM.unregisterChatsObserver(observer);
        super.onPause();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        chats.clear();
        chats.addAll(RongIM.getChats());
        List<String> names = new ArrayList<>();
        for (RongIM.Chat chat : chats) {
            UserInfo info = RongIM.getCachedUserInfo(chat.targetId);
            RongIM.UserInfoProvider provider = RongIM.getUserInfoProvider();
            if (info == null && provider != null && asked.add(chat.targetId)) {
                UserInfo given = provider.getUserInfo(chat.targetId);
                if (given != null && RongIM.isCacheUserInfo()) {
                    RongIM.getInstance().refreshUserInfoCache(given);
                }
                if (given != null && TextUtils.equals(chat.targetId, given.getUserId())) {
                    info = given;
                }
            }
            names.add(info != null && info.getName() != null ? info.getName() : chat.title);
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }
}
