/*
 * Shows one chat room's conversation and sends the user's text messages into it. onCreate reads
 * the room id, type, participants, read pointers and last message from the launching intent,
 * builds the adapter and header, reports the room as open through the socket helper, and requests
 * the messages around the last known one. Incoming messages and read-pointer changes arrive as
 * local broadcasts and are merged into chatMessagesList, which is sorted and handed to the
 * adapter. Web service results come back through onCallObtained and are posted to the main thread,
 * where scrolling to the top pages in older messages 25 at a time. After a reconnect, the room
 * list is compared with lastMessage to detect missed messages and refetch them.
 */
package com.zenmeren.wikiquiz.chat;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.activities.WikiQuizActionBarActivity;
import com.zenmeren.wikiquiz.docs.sockets.SocketHelper;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.model.ChatRoom;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LaunchUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.NetworkUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatMessagesParser;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatMessagesRequest;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatMessagesResponse;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatRoomsParser;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatRoomsRequest;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatRoomsResponse;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Implements IServiceResponse so that results of launchService come back through onCallObtained
 * and onError, and OnClickListener so that one onClick handles every header and send view, told
 * apart by the tag each view is given in initElements.
 */
public class ChatActivity extends WikiQuizActionBarActivity implements IServiceResponse, View.OnClickListener {

	private ChatMessageAdapter mAdapter;
	private RecyclerView mRecyclerView;
	private EditText etComment;
	private Handler handler;
	/**
	 * Tags set on the clickable views and matched in onClick's switch; the four strings only need
	 * to be different from one another.
	 */
	private static final String SEND_MESSAGE = "SEND_MESSAGE";
	private static final String BACK = "BACK";
	private static final String OPEN_PROFILE = "OPEN_PROFILE";
	private static final String OPEN_USER_LIST = "OPEN_USER_LIST";

	private SocketHelper socketHelper;
	/**
	 * The activity's own copy of the conversation, handed to the adapter with setChatMessages. A
	 * message typed locally sits here with a null oid until the server's copy replaces it in
	 * updateNewMessage.
	 */
	private ArrayList<ChatMessage> chatMessagesList;
	/**
	 * -1 (the intent default) means no room exists yet; updateNewMessage adopts a room id when the
	 * first message of this conversation arrives.
	 */
	private long chatRoomId;
	/**
	 * Unread count from the intent; it decides whether the header's notification marker starts
	 * visible and enlarges the first fetch in onCreate.
	 */
	private int pendingMessagesNumber;
	private int chatRoomType;
	private ArrayList<ChatRoom> chatRoomList;
	private ArrayList<User> participants;
	private String chatColor, chatIcon, chatTitle;
	private ChatMessage lastMessage;
	private View iconChatListNotification;
	/**
	 * Smallest oid in the latest CHAT_MESSAGES batch, used as the cursor for the next older page.
	 * Long.MAX_VALUE means no page may be requested: either the batch was empty or a request is
	 * already in flight.
	 */
	private long lastMessageLoaded;
	/**
	 * True until the first batch has been scrolled, so the first page lands on the newest message
	 * instead of on position 25.
	 */
	private boolean firstBatch;
	/**
	 * Set when the room list shows missed messages; the next CHAT_MESSAGES batch then clears the
	 * list instead of prepending. Cleared after the merge, on a failed response and in onError.
	 */
	private boolean replaceMessages;
	/**
	 * Newest message reported by the room list, merged into the conversation once the replacement
	 * batch has arrived.
	 */
	private ChatMessage lastMessageToAdd;
	/**
	 * Read pointers from the intent, updated by CHAT_MESSAGES_READ broadcasts; both are only
	 * passed on to the adapter.
	 */
	private long userPointer;
	private long otherUserPointer;

	/**
	 * Handles CHAT_MESSAGES_READ broadcasts. Events for other rooms are ignored, and missing
	 * extras read as -1.
	 */
	private BroadcastReceiver broadcastNotifiedPointerChange = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long userWorldId = intent.getExtras().getLong("USER_WORLD_ID", -1);
			long roomId = intent.getExtras().getLong("CHAT_ROOM_ID", -1);
			long pointer = intent.getExtras().getLong("OTHER_USER_POINTER", -1);
			if (chatRoomId == roomId) {
				// A broadcast about the current user updates the own pointer; any other user
				// updates the other pointer.
				if (userWorldId == LoginUtils.getInstance().getCurrentUserId()) {
					userPointer = pointer;
					mAdapter.setUserPointer(pointer);
				} else {
					otherUserPointer = pointer;
					mAdapter.setOtherUserPointer(pointer);
				}
				mAdapter.populateAdapter();
				scrollToLastMessage();
			}
		}
	};

	/**
	 * Registered for system connectivity changes, so it also fires when the network is lost; it
	 * acts only when a network is available and a room exists. It then reports the room as open
	 * again and fetches the room list to find messages missed while offline.
	 */
	private BroadcastReceiver broadcastNetworkChange = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (NetworkUtils.isNetworkAvailable(context)) {
				if(chatRoomId != -1){
					socketHelper.sendChangeRoomStatusRequest(ChatActivity.this, true, chatRoomId);
					launchGetChatRooms();
				}
			}
		}
	};

	/**
	 * Asks for the user's chat rooms; the result returns through onCallObtained, which compares
	 * each room's newest message with lastMessage.
	 */
	private void launchGetChatRooms() {
		ChatRoomsRequest request;
		request = new ChatRoomsRequest();
		launchService(request, new ChatRoomsParser(), ChatActivity.this);
	}

	private BroadcastReceiver broadcastReceiveChatMessage = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//Utilizado para actualizar el RecyclerView si estamos navegando dentro de un chat
			ChatMessage newMessage = intent.getExtras().getParcelable("MESSAGE");
			// Messages coming from the socket are marked received, unlike local copies, which
			// onClick creates with false.
			newMessage.setHasBeenReceived(true);
			long userWorldId = intent.getExtras().getLong("USER_WORLD_ID", -1);
			updateNewMessage(newMessage, userWorldId);
		}
	};

	/**
	 * Merges a socket message. It searches from the newest message backwards for a local unsent
	 * copy (null oid) with the same payload and swaps in the server copy. For example, typing "hi"
	 * adds a copy with a null oid, and the echo with oid 900 replaces it instead of showing twice.
	 * Messages from other users that match no copy are appended. The current user's own messages
	 * only ever replace a copy.
	 */
	private void updateNewMessage(ChatMessage newMessage, long userWorldId) {
		boolean adding = true;

		if (this.chatRoomId != -1 && this.chatRoomId == newMessage.getRoomId()) {
			//Seguimos dentro de la conversacion
			int i = chatMessagesList.size();
			while (--i >= 0) {
				ChatMessage mensaje = chatMessagesList.get(i);
				if (mensaje.getOid() == null && mensaje.getPayload().equals(newMessage.getPayload())) {
					adding = false;
					chatMessagesList.set(i, newMessage);
					break;
				}
			}
			// An echo of the user's own message that matches no pending copy is not appended, so a
			// message is never added twice.
			if ((adding) &&
				(userWorldId != LoginUtils.getInstance().getCurrentUserId()) && (newMessage != null)) {
				chatMessagesList.add(newMessage);
			}
			// Tracking the newest message keeps the room-list comparison in onCallObtained from
			// refetching messages already shown.
			lastMessage = newMessage;
		} else if (this.chatRoomId == -1 && this.chatHasParticipant(userWorldId) && !getRoomExists(newMessage.getRoomId())) {
			//ya no estamos dentro de la conversación, pero ha llegado un mensaje que es nuestro
			this.chatRoomId = newMessage.getRoomId();
			// Once this branch sets chatRoomId, later messages take the first branch and onClick
			// sends by room id. The branch only applies when the sender is the current user or a
			// participant, and the room is not already in chatRoomList.
			lastMessage = newMessage;
			//Verificamos si el mensaje ha sido enviado por nosotros (distinto de nuestro ID)
			if ((userWorldId != LoginUtils.getInstance().getCurrentUserId()) && (newMessage != null)){
				chatMessagesList.add(newMessage);
			}
		}

		// Runs whichever branch was taken, even for a message from another room, so every
		// broadcast re-sorts the list, resets the unread count and hides the marker.
		orderMessages(chatMessagesList);
		mAdapter.setChatMessages(chatMessagesList);
		//Envio con el recycler view visible
		mAdapter.setPendingMessagesToRead(0);
		iconChatListNotification.setVisibility(View.GONE);

		mAdapter.populateAdapter();
		scrollToLastMessage();
	}

	/**
	 * Linear scan of the room list from the intent; Long.equals compares by value, and an empty
	 * list gives false.
	 */
	private boolean getRoomExists(Long roomId) {
		for (ChatRoom aChatRoomList : chatRoomList) {
			ChatRoom room = aChatRoomList;
			if (room.getOid().equals(roomId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The current user always counts; otherwise the id is matched against userWorldId, which
	 * onCreate fills in from oid when it was missing.
	 */
	private boolean chatHasParticipant(long userWorldId) {
		if (LoginUtils.getInstance().getCurrentUserId() == userWorldId) {
			return true;
		}
		for (User user : participants) {
			if (user.getUserWorldId().equals(userWorldId)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected int getLayoutResource() {
		return (R.layout.activity_chat);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.activity_chat).setBackgroundColor(currentTheme.getColor1Int());
		firstBatch = true;
		if (containerProgress != null && Theme.getCurrent() != null) {
			this.containerProgress.setBackgroundColor(Color.WHITE);
		}
		if (progressView != null) {
			progressView.setBarColor(Theme.getCurrent().getColor1Int());
		}

		// Created on the main thread in onCreate, so the runnables posted from onCallObtained run
		// on the UI thread.
		handler = new Handler();

		currentTheme = Theme.getCurrent();
		this.socketHelper = WikiQuizApplication.getSocketHelper();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chat_message_receive_intent_action");
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("CHAT_MESSAGES_READ");
		IntentFilter intentFilterCnn = new IntentFilter();
		intentFilterCnn.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// Message and read-pointer events come through the app-local broadcast manager.
		// Connectivity is a system broadcast, so it needs the context's registerReceiver.
		// onDestroy unregisters all three.
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiveChatMessage, intentFilter);
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastNotifiedPointerChange, intentFilter1);
		registerReceiver(broadcastNetworkChange, intentFilterCnn);

		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_chat);
		mRecyclerView.setBackgroundColor(Color.WHITE);

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setNestedScrollingEnabled(false);
		this.chatRoomId = getIntent().getLongExtra("CHAT_ROOM_ID", -1);
		this.chatRoomType = getIntent().getIntExtra("TYPE", -1);
		this.chatRoomList = getIntent().getParcelableArrayListExtra("ROOM_LIST");
		this.participants =  getIntent().getParcelableArrayListExtra("USERS");
		//FIXME parche de seguridad en el caso de que los participantes no tengan userWorldId
		for (User user : participants) {
			// chatHasParticipant and the profile launch call methods on userWorldId, so a null
			// value would throw there.
			if (user.getUserWorldId() == null) {
				user.setUserWorldId(user.getOid());
			}
		}
		this.lastMessage = getIntent().getParcelableExtra("LAST_MESSAGE");

		this.chatIcon = getIntent().getStringExtra("CHAT_ICON");
		this.chatTitle = getIntent().getStringExtra("CHAT_TITLE");
		this.chatColor = getIntent().getStringExtra("CHAT_COLOR");
		this.userPointer = getIntent().getLongExtra("USER_POINTER", -1);
		this.otherUserPointer = getIntent().getLongExtra("OTHER_USER_POINTER", -1);
		this.pendingMessagesNumber = getIntent().getIntExtra("TOTAL_UNREAD_MESSAGES", 0);
		// The adapter gets the unread count, both pointers, participants and colour at
		// construction; later changes go through its setters.
		this.mAdapter = new ChatMessageAdapter(this, this.pendingMessagesNumber, this.userPointer, this.otherUserPointer, this.participants, this.chatColor);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setAdapter(mAdapter);

		this.chatMessagesList = new ArrayList<ChatMessage>();
		// Seeding the list with the last message means something shows before the fetch returns;
		// its oid is also the key for that fetch.
		if (lastMessage != null) {
			this.chatMessagesList.add(lastMessage);
		}
		this.initElements();
		if (chatRoomId != -1) {
			this.socketHelper.sendChangeRoomStatusRequest(this, true, chatRoomId);
			if (lastMessage != null) {
				// Asks for enough messages to cover every unread one plus 25 more: with 7 unread
				// this requests 32, keyed on the last message's oid.
				launchGetChatMessages(lastMessage.getOid(), pendingMessagesNumber + 25);
			}
			// The key concatenates the two ids as strings. For example, world 12 and room 345 give
			// "12345". The same string is the cache suffix and the notification id.
			// The notification was posted under the low 32 bits of that number.
			String key = Long.toString(WikiQuizApplicationCache.getInstance().getWorldId()) + Long.toString(chatRoomId);
			WikiQuizApplicationCache.getInstance().removeKey("CHAT_NEW_MESSAGE" + key);
			NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel((int) Long.parseLong(key));
		}
	}

	/**
	 * Shows the progress overlay; it is dismissed in onCallObtained or onError.
	 */
	private void launchGetChatMessages(long lastMessage, long quantity) {
		this.showProgress();

		ChatMessagesRequest request;
		request = new ChatMessagesRequest(this.chatRoomId, lastMessage, quantity);
		launchService(request, new ChatMessagesParser(), this);
	}

	private void initElements() {
		ImageView backArrow = (ImageView) findViewById(R.id.iv_header_chat_arrow_back);
		backArrow.setColorFilter(new PorterDuffColorFilter(currentTheme.getTextColorInt(), PorterDuff.Mode.SRC_IN));
		backArrow.setOnClickListener(this);
		backArrow.setTag(BACK);
		CircularImageView civAvatar = (CircularImageView) findViewById(R.id.civ_header_chat_avatar);
		// Rooms of type other than 2 show the first participant's avatar, or the theme's user icon
		// when it is empty. Type 2 shows the room's own icon, or the theme's group icon. Both
		// non-2 paths read participants.get(0), so they expect at least one participant.
		if ((chatRoomType != 2) && (!StringUtils.isJSONEmpty(participants.get(0).getIcon()))) {
			Glide.with(this).load(participants.get(0).getIcon()).asBitmap().into(civAvatar);
		} else {
			if (chatRoomType != 2) {
				Glide.with(this).load(Theme.getCurrent().getUserIcon()).asBitmap().placeholder(R.drawable.ic_placeholder)
						.into(civAvatar);
			} else if (!StringUtils.isJSONEmpty(chatIcon)) {
				Glide.with(this).load(chatIcon).asBitmap().into(civAvatar);
			} else {
				Glide.with(this).load(Theme.getCurrent().getGroupIcon()).asBitmap().placeholder(R.drawable.ic_placeholder)
						.into(civAvatar);
			}
		}
		civAvatar.setBorderWidth(0);

		TextView tvTitle = (TextView) findViewById(R.id.tv_header_chat_title);
		tvTitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvTitle.setTextColor(currentTheme.getTextColorInt());

		TextView tvSubtitle = (TextView) findViewById(R.id.tv_header_chat_subtitle);

		if (chatRoomType != 2) {
			// For rooms of type other than 2 the title is the first participant's username, or
			// empty text when it is empty; type 2 uses the title from the intent.
			tvTitle.setText(String.format("%s", (!StringUtils.isJSONEmpty(participants.get(0).getUsername()) ? participants.get(0).getUsername() : "")));
		} else {
			tvTitle.setText(!StringUtils.isJSONEmpty(chatTitle) ? chatTitle : "");
		}

		if (chatRoomType != 2) {
			// The opponent's full name is shown only if the world's first profile customization
			// allows it.
			tvSubtitle.setText((World.getCurrent().getProfileCustomization().get(0).getShowOpponentName()) ?
				participants.get(0).getFullName() : "");
		} else {
			// Type 2 rooms show the participant count in parentheses, formatted by the translated
			// TR_PARTICIPANTES string.
			tvSubtitle.setText("(" + String.format(I18nUtils.getTranslatedResource(R.string.TR_PARTICIPANTES), this.participants.size()) + ")");
		}

		// An empty subtitle is hidden so it takes no space under the title.
		if (tvSubtitle.getText().toString().length() == 0) {
			tvSubtitle.setVisibility(View.GONE);
		}
		tvSubtitle.setTypeface(FontManager.getInstance().getRobotoCondensedRegular());
		tvSubtitle.setTextColor(currentTheme.getTextColorInt());

		View header = findViewById(R.id.header_activity_chat);

		ImageView commentIcon = (ImageView) findViewById(R.id.img_header_chat_ico_comment);
		commentIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_chat_comment_on));
		commentIcon.setColorFilter(new PorterDuffColorFilter(currentTheme.getTextColorInt(), PorterDuff.Mode.SRC_IN));

		this.iconChatListNotification = findViewById(R.id.img_header_chat_ico_comment_notification);
		if (pendingMessagesNumber == 0) {
			this.iconChatListNotification.setVisibility(View.GONE);
		} else {
			this.iconChatListNotification.setVisibility(View.VISIBLE);
		}

		ImageView profileIcon = (ImageView) findViewById(R.id.img_header_chat_ico_profile);
		if (chatRoomType != 2) {
			// For rooms of type other than 2, the intent's colour is replaced by the theme colour;
			// from here on it colours the header, the send button and what the user list receives.
			this.chatColor = currentTheme.getColor1();
			profileIcon.setTag(OPEN_PROFILE);
			profileIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_chat_profile_off));
		} else {
			profileIcon.setTag(OPEN_USER_LIST);
			profileIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ico_chat_profile_group_off));
		}
		header.setBackgroundColor(ColorUtils.parseColor(this.chatColor));

		profileIcon.setColorFilter(new PorterDuffColorFilter(currentTheme.getTextColorInt(), PorterDuff.Mode.SRC_IN));
		profileIcon.setOnClickListener(this);
		etComment = (EditText) findViewById(R.id.et_dialog_add_comment);
		final ImageView sendButton = (ImageView) findViewById(R.id.dialog_comment_send_button);
		etComment.setTypeface(FontManager.getInstance().getRobotoRegular());
		etComment.setHint(I18nUtils.getTranslatedResource(R.string.TR_ESCRIBE_UN_MENSAJE));
		etComment.setHintTextColor(this.getResources().getColor(R.color.gray));
		etComment.setScroller(new Scroller(this));
		etComment.setVerticalScrollBarEnabled(true);

		// Closes the soft keyboard as soon as the input loses focus.
		etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					GenericUtils.forceKeyboardClose(ChatActivity.this, etComment);
				}
			}
		});

		// Any layout change of the input, such as it growing by a line or moving, scrolls back to
		// the newest message so it stays visible.
		etComment.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				scrollToLastMessage();
			}
		});

		sendButton.setOnClickListener(this);
		sendButton.setTag(SEND_MESSAGE);

		TextWatcher commentWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The button is highlighted only when the text has a non-blank character, the same
				// test onClick uses to decide whether to send.
				if (etComment.getText().toString().trim().length() > 0) {
					sendButton.setBackgroundDrawable(
							DrawableUtils.buildSelectorShapeFromColors(ColorUtils.parseColor(chatColor), 0, 300));
					sendButton.setColorFilter(new PorterDuffColorFilter(currentTheme.getTextColorInt(), PorterDuff.Mode.SRC_IN));
				} else {
					sendButton.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
					sendButton.setBackgroundDrawable(null);
				}
			}
		};
		etComment.addTextChangedListener(commentWatcher);
	}

	@Override
	public void onClick(View view) {
		// Every view given this listener in initElements also gets a tag, so the tag decides the
		// action.
		final String tag = view.getTag().toString();
		boolean opnenUserProfile;
		switch (tag) {
			case SEND_MESSAGE:
				// Blank input is ignored, but the payload below keeps the text untrimmed, so the
				// server echo's payload can match the local copy.
				if (etComment.getText() == null || etComment.getText().toString().trim().length() < 1) {
					return;
				}
				// Local copy of type 1 with no oid; updateNewMessage replaces it when the server
				// echo with the same payload arrives.
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setType(1);
				chatMessage.setUserId(LoginUtils.getInstance().getCurrentUserId());
				if (chatRoomId != -1) {
					chatMessage.setRoomId(chatRoomId);
				}
				chatMessage.setSendDate(new Date());
				chatMessage.setReceiveDate(new Date());
				chatMessage.setPayload(etComment.getText().toString());

				iconChatListNotification.setVisibility(View.GONE);
				mAdapter.setPendingMessagesToRead(0);

				chatMessage.setHasBeenReceived(false);
				chatMessagesList.add(chatMessage);
				mAdapter.setChatMessages(chatMessagesList);
				//Envio
				if (chatRoomId > 0) {
					socketHelper.sendMessageRequest(this, etComment.getText().toString(), chatRoomId, null);
				} else if (chatRoomType != 2) {
					//TODO PROBAR SIN EL CHATROOMid (para cuando tienes un chat sin uno previo)
					socketHelper.sendMessageRequest(this, etComment.getText().toString(), null, participants.get(0).getOid());
				}
				//Creamos el mensaje del recycler
				mAdapter.populateAdapter();
				// Cleared only after the send calls have read the text; clearing triggers the
				// watcher, which turns the send button off.
				etComment.setText("");
				scrollToLastMessage();
				break;
			case BACK:
				finish();
				break;
			case OPEN_USER_LIST:
				Intent intent = new Intent(this, FragmentContainerActivity.class);
				intent.putExtra("WORLD_TAB_ID", 4);
				intent.putParcelableArrayListExtra("CHAT_FRIENDS_LIST", this.participants);
				intent.putExtra("CHAT_COLOR", this.chatColor);
				intent.putExtra("CHAT_GROUP_IMAGE", this.chatIcon);
				intent.putExtra("CHAT_NUMBER_PARTICIPANTS", this.participants.size());
				intent.putExtra("CHAT_GROUP_NAME", this.chatTitle);
				// Request code 4829 identifies this screen's result in onActivityResult.
				startActivityForResult(intent, 4829);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case OPEN_PROFILE:
				opnenUserProfile = Boolean.TRUE.equals(World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile());
				if (opnenUserProfile &&
						participants.get(0).getUserWorldId() != null &&
						World.getCurrent() != null &&
						(World.getCurrent().getProfileCustomization() != null &&
							World.getCurrent().getProfileCustomization().size() > 0 &&
							World.getCurrent().getProfileCustomization().get(0) != null &&
							World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile() != null &&
							World.getCurrent().getProfileCustomization().get(0).getShowOpponentProfile())) {
					// Opens the opponent's profile only when the world's first profile
					// customization allows it and the participant has a userWorldId; opening it
					// also clears the unread marker.
					LaunchUtils.launchProfileActivity(this, participants.get(0).getUserWorldId(),
							true, chatRoomId, true, null);
					iconChatListNotification.setVisibility(View.GONE);
					mAdapter.setPendingMessagesToRead(0);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For both the profile and the user list, RETURN_TO_CHAT keeps this chat open; any other
		// result, including a cancel, finishes it.
		if ((requestCode == ProfileActivity.REQUEST_CODE_LAUNCH_INTENT) || (requestCode == 4829)) {
			switch (resultCode) {
				case ProfileActivity.RETURN_TO_CHAT:
					//Do nothing
					break;
				default:
					// We close this activity
					this.finish();
			}
		}
	}

	@Override
	public void onCallObtained(final String idCall, final BaseResponse response) {
		try {
			super.onCallObtained(idCall, response);
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}

		if (response != null && response.isAppInMaintenance()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("[ChatActivity] appInMaintenance");
					DialogUtils.showDialogAppInMainteinance(ChatActivity.this);
				}
			});
		} else if (response != null && response.isVersionError()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("[ChatActivity] received version_error: ", Boolean.toString(response.isVersionError()));
					DialogUtils.showDialogUpdateApp(ChatActivity.this);
				}
			});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ChatActivity.this.dismissProgress();
					if (response != null && Boolean.TRUE.equals(response.isSuccess())) {
						switch (idCall) {
							case "CHAT_MESSAGES":
								ChatMessagesResponse contestants = (ChatMessagesResponse) response;
								ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
								messages.addAll(contestants.getChatMessagesList());

								// Finds the lowest oid in the batch as the paging cursor: oids
								// 120, 118 and 131 give 118. An empty batch leaves Long.MAX_VALUE,
								// which stops further paging.
								lastMessageLoaded = Long.MAX_VALUE;
								for (ChatMessage chatMessage : messages) {
									if (chatMessage.getOid() < lastMessageLoaded) {
										lastMessageLoaded = chatMessage.getOid(); //Este campo es para la logica de reescritura cuando hay muchos mensajes.
									}
								}

								if (replaceMessages) {
									chatMessagesList.clear();
								}

								if (messages.size() > 0) {
									chatMessagesList.addAll(messages);
								}

								// With items already shown and no replacement, only the new batch
								// is sorted and prepended. Otherwise the whole list is sorted and
								// set again.
								if (mAdapter.getItemCount() != 0 && !replaceMessages) {
									orderMessages(messages);
									mAdapter.addMessagesFirst(messages);
								} else {
									orderMessages(chatMessagesList);
									mAdapter.setChatMessages(chatMessagesList);
								}

								mAdapter.populateAdapter();
								scrollToLastMessageViewed();

								// Each successful batch adds one more listener. Repeated
								// refreshChatMessages calls are harmless because the
								// Long.MAX_VALUE guard lets only the first start a request.
								mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
									@Override
									public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
										super.onScrolled(recyclerView, dx, dy);
										refreshChatMessages(dy);
									}
								});

								if (replaceMessages) {
									// The user's own newest message is appended here because
									// updateNewMessage never appends the current user's messages.
									// A message from someone else is appended inside
									// updateNewMessage instead.
									if (lastMessageToAdd.getUserId() == LoginUtils.getInstance().getCurrentUserId()) {
										chatMessagesList.add(lastMessageToAdd);
									}
									updateNewMessage(lastMessageToAdd, lastMessageToAdd.getUserId());
									replaceMessages = false;
								}

								break;
							case "CHAT_ROOMS":
								ChatRoomsResponse chatssResponse = (ChatRoomsResponse) response;
								for (ChatRoom room : chatssResponse.getChatRoomList()) {
									// A room whose newest message differs from our lastMessage
									// means messages were missed. It refetches the 25 before that
									// message and merges the newest one afterwards. A missing
									// lastMessage counts as missed messages.
									if (chatRoomId == room.getOid() &&
											(room.getChatMessages().size()) > 0 &&
											(lastMessage == null ||
											!room.getChatMessages().get(0).getOid().equals(lastMessage.getOid()))) {
										replaceMessages = true;
										launchGetChatMessages(room.getChatMessages().get(0).getOid(), 25);
										lastMessageToAdd = room.getChatMessages().get(0);
									}
								}
								break;
						}
					} else {
						// Resetting replaceMessages means the next successful batch is prepended
						// instead of clearing the list. Only CHAT_MESSAGES failures with a
						// non-empty message show a dialog.
						ChatActivity.this.dismissProgress();
						replaceMessages = false;
						if (idCall.equals("CHAT_MESSAGES") && response != null && (!StringUtils.isJSONEmpty(response.getErrorMessage()))) {
							showInfoDialog(ChatActivity.this, response.getErrorMessage());
						}
					}
				}
			});
		}
	}

	/**
	 * The first batch scrolls to the newest message. Later, with the list idle, a page of 25 has
	 * been prepended, so the old first item now sits at position 25 and the view stays where the
	 * user was reading.
	 */
	private void scrollToLastMessageViewed() {
		if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !firstBatch) {
			mRecyclerView.scrollToPosition(25);
		} else {
			scrollToLastMessage();
			firstBatch = false;
		}
	}

	/**
	 * Scrolls only when the list is idle, so it never interrupts a scroll the user is making.
	 */
	private void scrollToLastMessage() {
		if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
			mRecyclerView.scrollToPosition(
					mAdapter.getItemCount() - 1);
		}
	}

	/**
	 * Sorts the list in place. Two messages for which hasSameOwner is true are compared by send
	 * date; otherwise by receive date. A missing date sorts after a present one, and equal times
	 * fall back to ascending oid. For example, two own messages sent at 10:00 and 10:01 keep that
	 * order whatever their receive dates.
	 */
	public void orderMessages(ArrayList<ChatMessage> chatMessagesList) {

		Collections.sort(chatMessagesList, new Comparator<ChatMessage>() {
			@Override
			public int compare(ChatMessage o1, ChatMessage o2) {
				Date receiveDateA = o1.getReceiveDate();
				Date receiveDateB = o2.getReceiveDate();
				if (o1.hasSameOwner(o2)) {
					receiveDateA = o1.getSendDate();
					receiveDateB = o2.getSendDate();
				}

				//Receive date puede ser nulo!
				if ((receiveDateA == null && receiveDateB == null)) {
					return 0;
				}
				if (receiveDateA == null) {
					return 1;
				}
				if (receiveDateB == null) {
					return -1;
				}

				float c = receiveDateA.getTime() - receiveDateB.getTime();
				if (c < 0) {
					return -1;
				} else if (c == 0) {
					//Si tienen la misma fecha de envio les comparo por oid
					c = o1.getOid() - o2.getOid();
					if (c < 0) {
						return -1;
					} else if (c > 0) {
						return 1;
					}

					return 0;
				} else {
					return 1;
				}
			}
		});
	}

	@Override
	public void onError(ServiceResponseError error) {
		// Ends the progress overlay and cancels any pending replacement, so the next batch is
		// prepended instead of clearing the list.
		this.dismissProgress();
		replaceMessages = false;
		if (error != null) {
			StringUtils.isEmpty(error.getMessage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the room as open to the socket server while the activity is in the foreground;
		// onPause reports it closed.
		socketHelper.sendChangeRoomStatusRequest(this, true, chatRoomId);
	}

	@Override
	public void onPause() {
		super.onPause();
		socketHelper.sendChangeRoomStatusRequest(this, false, chatRoomId);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the three receivers from onCreate so they stop holding this activity, then
		// reports the room closed if one exists.
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiveChatMessage);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastNotifiedPointerChange);
		unregisterReceiver(broadcastNetworkChange);
		if (chatRoomId != -1) {
			this.socketHelper.sendChangeRoomStatusRequest(this, false, chatRoomId);
		}
	}

	/**
	 * Asks for an older page when at least 25 messages are loaded, the user is scrolling up (dy <
	 * 0) and the list cannot scroll further up. For example, with the cursor at 118 it requests 25
	 * messages keyed on 118 and sets the cursor to Long.MAX_VALUE, so further scroll events do
	 * nothing until the response sets a new cursor.
	 */
	public synchronized void refreshChatMessages(int dy) {
		if (chatMessagesList.size() >= 25 && dy < 0 && !mRecyclerView.canScrollVertically(-1)) {
			if (com.zenmeren.commons.utils.NetworkUtils.isNetworkAvailable(this)) {
				if (lastMessageLoaded != Long.MAX_VALUE) {
					launchGetChatMessages(lastMessageLoaded, 25);
					lastMessageLoaded = Long.MAX_VALUE;
				}
			}
		}
	}
}
