// Stand-in for the Hyphenate chat demo's chat screen (outside code, not in the project):
// com.hyphenate.chatuidemo.ui.ChatActivity. A plain screen: the conversation's messages (avatar and
// nickname of the sender through EaseUserUtils), an input and a send button; messages are kept by
// the EMClient stand-in. Extras: userId (user or group), chatType, url, nemeurl, cookie.
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.easeui.model.EaseUser;
import com.hyphenate.easeui.widget.EaseUserUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatActivity extends Activity {
	/** Read by EaseUserUtils: avatar URL and nickname URL (the user id is appended) and the session cookie. */
	public static String url, nemeurl, cookie;
	private final Set<String> nickAsked = new HashSet<String>();
	private String toChatUsername;
	private List<EMMessage> messages;
	private MessageAdapter adapter;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);
		Intent intent = getIntent();
		toChatUsername = intent.getStringExtra(EaseConstant.EXTRA_USER_ID);
		url = intent.getStringExtra("url");
		nemeurl = intent.getStringExtra("nemeurl");
		cookie = intent.getStringExtra("cookie");
		boolean group = intent.getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE) == EaseConstant.CHATTYPE_GROUP;
		((TextView) findViewById(R.id.chat_title)).setText((group ? "群聊 " : "聊天 ") + toChatUsername);
		findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		messages = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		adapter = new MessageAdapter();
		((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
		input = (EditText) findViewById(R.id.chat_input);
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() == 0) {
					return;
				}
				String from = EMClient.getInstance().getCurrentUser();
				EMClient.getInstance().chatManager().sendMessage(new EMMessage(from == null ? "" : from, toChatUsername, text));
				input.setText("");
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** The nickname comes from the server once per sender, off the main thread. */
	private void askNick(final String username) {
		if (!nickAsked.add(username)) {
			return;
		}
		final TextView target = new TextView(this);
		new Thread(new Runnable() {
			public void run() {
				EaseUserUtils.setUserNick(username, target);
				runOnUiThread(new Runnable() {
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	private class MessageAdapter extends BaseAdapter {
		public int getCount() {
			return messages.size();
		}

		public Object getItem(int position) {
			return messages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.chat_row, parent, false);
			}
			EMMessage message = messages.get(position);
			EaseUser user = EaseUserUtils.getUserInfo(message.getFrom());
			String nick = user == null ? null : user.getNick();
			if (nick == null) {
				askNick(message.getFrom());
			}
			((TextView) view.findViewById(R.id.chat_row_name)).setText(nick == null || nick.length() == 0 ? message.getFrom() : nick);
			((TextView) view.findViewById(R.id.chat_row_text)).setText(message.getText());
			EaseUserUtils.setUserAvatar(ChatActivity.this, message.getFrom(), (ImageView) view.findViewById(R.id.chat_row_avatar));
			return view;
		}
	}
}
