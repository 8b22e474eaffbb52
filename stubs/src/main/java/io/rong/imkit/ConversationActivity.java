// Stand-in for RongCloud IMKit's conversation screen (io.rong.imkit.ConversationActivity): shows whom
// the chat is with (extras targetId, title); a tap on the name is a tap on the partner's portrait.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends Activity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String targetId = getIntent().getStringExtra("targetId");
        final String title = getIntent().getStringExtra("title");
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextSize(18);
        titleView.setPadding(0, 24, 0, 24);
        titleView.setText(title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationBehaviorListener listener = RongIM.getBehaviorListener();
                if (listener == null) {
                    return;
                }
                UserInfo info = RongIM.getCachedUserInfo(targetId);
                if (info == null) {
                    info = new UserInfo(targetId, title, null);
                }
                listener.onUserPortraitClick(ConversationActivity.this, Conversation.ConversationType.PRIVATE, info);
            }
        });
        setContentView(titleView);
        setTitle(title);
    }
}
