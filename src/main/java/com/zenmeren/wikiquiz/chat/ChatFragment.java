package com.zenmeren.wikiquiz.chat;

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
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.menu.NameFragment;
import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.model.ChatRoom;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.DrawableUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.GenericUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.ImageUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.NetworkUtils;
import com.zenmeren.wikiquiz.webservices.base.BaseResponse;
import com.zenmeren.wikiquiz.webservices.base.IServiceResponse;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatRoomsParser;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatRoomsRequest;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatRoomsResponse;
import com.zenmeren.wikiquiz.webservices.services.chat.ChatSupportRequest;
import com.zenmeren.wikiquiz.webservices.services.friends.FriendsParser;
import com.zenmeren.wikiquiz.webservices.services.friends.FriendsRequest;
import com.zenmeren.wikiquiz.webservices.services.friends.FriendsResponse;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment que se encarga de mostrar las conversaciones previas que el usuario ha
 * mantenido con otros usuarios al igual que permite búsquedas para iniciar charla
 * con un amigo especificando el nombre de este en un EditText.
 */
public class ChatFragment extends NameFragment implements IServiceResponse, ChatCallback {
    private Handler mHandler;

    private EditText etSearcher;
    private ImageView ivSearchIcon;
    private ImageView ivPlaceholder;
    private TextView tvPlaceholder;
    private ChatRoomAdapter chatRoomAdapter;
    private RecyclerView mRecyclerView;

    private boolean searching;

    private long chatRoomToOpen;

    private String searchTerm;

    private IntentFilter mIntentFilterOpenChat;

    private ArrayList<ChatRoom> chatRoomList = new ArrayList<>();
    private List<Long> chatRoomUsersList = new ArrayList<>();
    private List<User> friendList = new ArrayList<>();
    private List<ChatRoom> filteredChatRoomList = new ArrayList<>();
    public Long userId;
    private boolean revertSearch;
    private static long intentTime;
    private MenuChatCallback menuChatCallback;

    /**
     * Método que se llama cuando se crea la vista por primera vez, sirve para
     * instanciar cada uno de los elementos de UI de la pantalla
     * @param inflater{@link LayoutInflater}
     * @param container{@link ViewGroup}
     * @param savedInstanceState{@link Bundle}
     * @return vista de la pantalla
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        currentTheme = Theme.getCurrent();
        mHandler = new Handler();
        // The hosting context has to implement MenuChatCallback, otherwise this cast throws when
        // the view is created.
        menuChatCallback = (MenuChatCallback) getContext();

        IntentFilter filter = new IntentFilter();
        filter.addAction("chat_message_receive_intent_action");

        IntentFilter intentFilterReadMessages = new IntentFilter();
        intentFilterReadMessages.addAction("CHAT_MESSAGES_READ");

        IntentFilter intentFilterNetworkChange = new IntentFilter();
        intentFilterNetworkChange.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mIntentFilterOpenChat = new IntentFilter();
        mIntentFilterOpenChat.addAction("OPEN_CHATROOM");

        // Three receivers use LocalBroadcastManager and the network one uses the context itself.
        // onDestroyView unregisters each one the same way, and the two must stay paired so no
        // receiver leaks or fails to unregister.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiveChatMessage, filter);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastNotifiedPointerChange, intentFilterReadMessages);
        getContext().registerReceiver(broadcastNetworkChange, intentFilterNetworkChange);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastOpenChat, mIntentFilterOpenChat);

        RelativeLayout containerFragmentChallenges = (RelativeLayout) rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        if (containerFragmentChallenges != null && Theme.getCurrent() != null) {
            containerFragmentChallenges.setBackgroundColor(Color.TRANSPARENT);
        }

        ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(R.id.progress_view_fragment_challenge);
        if (progressWheel != null) {
            progressWheel.setBarColor(currentTheme.getColor1Int());
        }

        ViewGroup containerSearchBar = (ViewGroup) rootView.findViewById(R.id.fragment_search_bar);
        ViewGroup containerSearcherIn = (ViewGroup) rootView.findViewById(R.id.container_searcher_in);
        ivSearchIcon = (ImageView) rootView.findViewById(R.id.fragment_search_icon);
        etSearcher = (EditText) rootView.findViewById(R.id.et_search);
        TextView btnSearch = (TextView) rootView.findViewById(R.id.tv_search);

        containerSearchBar.setBackgroundColor(currentTheme.getColor3Int());
        ivSearchIcon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorTextGray), PorterDuff.Mode.SRC_IN));
        etSearcher.setHint(I18nUtils.getTranslatedResource(R.string.TR_BUSCAR_USUARIOS));
        etSearcher.setTypeface(FontManager.getInstance().getRobotoItalic());
        etSearcher.setTextColor(getContext().getResources().getColor(R.color.colorTextGray));
        etSearcher.setHintTextColor(getContext().getResources().getColor(R.color.colorTextGray));

        DrawableUtils.tintFocusedModeEditText(etSearcher, getContext().getResources().getColor(R.color.colorTextGray), getContext().getResources().getColor(R.color.colorTextGray));

        etSearcher.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    //Call search for friend
                    searching = true;
                    GenericUtils.forceKeyboardClose(getActivity(), etSearcher);
                    launchGetFriendsService(etSearcher.getText().toString());
                    return true;
                }
                return false;
            }
        });

        btnSearch.setBackgroundDrawable(DrawableUtils.buildSelectorShapeFromColors(currentTheme.getColor1Int(), 10, 300));
        btnSearch.setText(I18nUtils.getTranslatedResource(R.string.TR_BUSCAR));
        btnSearch.setTextColor(currentTheme.getTextColorInt());
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searching = true;
                GenericUtils.forceKeyboardClose(getActivity(), etSearcher);
                launchGetFriendsService(etSearcher.getText().toString());
            }
        });

        ivPlaceholder = (ImageView) rootView.findViewById(R.id.img_fragment_chat_placeholder);
        tvPlaceholder = (TextView) rootView.findViewById(R.id.tv_fragment_chat_placeholder);

        ImageUtils.loadCustomIcon("PLACEHOLDER_CHAT", ivPlaceholder);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_fragment_chat);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        chatRoomAdapter = new ChatRoomAdapter(getContext(), this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                linearLayoutManager.getOrientation());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRecyclerView.setAdapter(chatRoomAdapter);

        return rootView;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_chat;
    }

    /**
     * Método que se encarga solicitar al servicio el correspondiente soporte
     */
    private void launchGetSupportRoom() {
        ChatSupportRequest chatSupportRequest = new ChatSupportRequest();
        launchService(chatSupportRequest, new ChatRoomsParser(), ChatFragment.this);
    }

    /**
     * Método que se encarga de procesar cuando la respuesta del servicio es exitosa.
     * Se actualizan las salas de chat o la lista de amigos encontrados en la búsqueda.
     * @param typeId id que identifica el tipo de llamada al servicio
     * @param responseData{@link BaseResponse} respuesta generica del servicio
     */
    @Override
    public void onCallObtained(final String typeId, final BaseResponse responseData) {
        // If the base handling throws, the response is dropped entirely and the progress indicator
        // is not dismissed here.
        try {
            super.onCallObtained(typeId, responseData);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Every UI step is posted to mHandler, the handler created in onCreateView. Service
        // callbacks may run off that thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        });

        if (responseData != null && responseData.isAppInMaintenance()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[ChatFragment] appInMaintenance");
                    DialogUtils.showDialogAppInMainteinance(getContext());
                }
            });
        } else if (responseData != null && responseData.isVersionError()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("[ChatFragment] received version_error: ",
                            Boolean.toString(responseData.isVersionError()));
                    if (getContext() != null) {
                        DialogUtils.showDialogUpdateApp(getContext());
                    }
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only successful responses change state. A failed response without an error
                    // callback just dismisses the progress indicator.
                    if (responseData != null && Boolean.TRUE.equals(responseData.isSuccess())) {
                        switch (typeId) {
                            case "CHAT_ROOMS":
                                ChatRoomsResponse chatRoomsResponse = (ChatRoomsResponse) responseData;
                                chatRoomList.clear();
                                chatRoomList.addAll(chatRoomsResponse.getChatRoomList());
                                chatRoomUsersList.clear();
                                chatRoomUsersList.addAll(chatRoomsResponse.getChatRoomUsersList());
                                refreshData(false);
                                // The menu's pending counter is set to the server total here,
                                // while new messages increase it by one at a time.
                                menuChatCallback.updateChatPendingMessages(((ChatRoomsResponse) responseData).getTotalPendingMessages());
                                // Opens the room stored by broadcastOpenChat only after the list
                                // is refreshed, then resets it to 0 so a later refresh does not
                                // open it again. If the id is not in the new list, nothing opens
                                // and the request is still dropped.
                                if (chatRoomToOpen != 0) {
                                    openChatRoom(chatRoomToOpen);
                                    chatRoomToOpen = 0;
                                }
                                break;
                            case "FRIENDS":
                                FriendsResponse friendsResponse = (FriendsResponse) responseData;
                                friendList.clear();
                                if (friendsResponse.getFriends() != null) {
                                    friendList.addAll(friendsResponse.getFriends());
                                }
                                // The cross icon only appears for a non-blank term. Tapping it
                                // clears the text, reloads the chat rooms and ends search mode.
                                // onResume triggers this same listener through callOnClick.
                                if (searchTerm.trim().length() != 0) {
                                    ivSearchIcon.setImageResource(R.drawable.ic_cross);
                                    ivSearchIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            etSearcher.setText("");
                                            launchGetChatRooms();
                                            ivSearchIcon.setImageResource(R.drawable.ico_search);
                                            searching = false;
                                        }
                                    });
                                }
                                refreshData(true);
                                break;
                            case "CHAT_SUPPORT":
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Metodo que muestra el icono de soporte
     */
    private void setSupportChat() {
        CircularImageView cimgUserAvatar = (CircularImageView) rootView.findViewById(R.id.cimg_user_avatar_with_level_img);
        cimgUserAvatar.setVisibility(View.VISIBLE);
        cimgUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Método que procesa una respuesta errónea del servicio mostrando un diálogo con el
     * mensaje de error, o uno genérico si no lo hay.
     * @param error{@link ServiceResponseError} respuesta de error del servicio
     */
    @Override
    public void onError(final ServiceResponseError error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if (error != null && !StringUtils.isEmpty(error.getMessage())) {
                    DialogUtils.showDialog(getActivity(), error.getMessage());
                } else {
                    DialogUtils.showDialog(getActivity(), I18nUtils.getTranslatedResource(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }
            }
        });
    }

    /**
     * Se encarga de añadir todos los valores de los chats y users en la lista de salas filtradas,
     * y luego añadir los usuarios que todavía no han tenido conversación con el usuario, de modo
     * que puedan ser susceptibles a una solicitud de conversación del usuario del app.
     * Luego, mediante el adapter, se actualiza la interfaz con la información obtenida.
     * @param fromFriends: indica si ya se hizo una llamada para obtener amigos
     */
    public void refreshData(boolean fromFriends) {
        filteredChatRoomList.clear();
        // The two modes do not mix. A refresh after a friend search shows only friends without an
        // existing room, and a normal refresh shows only the stored rooms.
        if (!fromFriends) {
            filteredChatRoomList.addAll(chatRoomList);
        }
        if (fromFriends) {
            for (User user : friendList) {
                // Friends who already have a chat room are skipped, and so is the current user.
                // What remains gets a placeholder ChatRoom with no oid, used to start a new
                // conversation.
                if (!chatRoomUsersList.contains(user.getOid())) {
                    if (LoginUtils.getInstance().getCurrentUserId() != user.getOid()) {
                        ChatRoom chatRoom = new ChatRoom(user);
                        filteredChatRoomList.add(chatRoom);
                    }
                }
            }
        }
        // An empty list hides the RecyclerView and shows a placeholder. The placeholder text
        // depends on whether the list came from a search or from the user's chat history.
        if (filteredChatRoomList.size() != 0) {
            orderChatRoomList(filteredChatRoomList);
            chatRoomAdapter.setChatRooms(filteredChatRoomList);
            ivPlaceholder.setVisibility(View.GONE);
            tvPlaceholder.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            ivPlaceholder.setVisibility(View.VISIBLE);
            tvPlaceholder.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            if (fromFriends) {
                tvPlaceholder.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_RESULTS_FOUND));
            } else {
                tvPlaceholder.setText(I18nUtils.getTranslatedResource(R.string.TR_NO_HAS_CHATEADO_CON_NADIE));
            }
        }
        // Called in both branches. When the list is empty, the adapter still holds the rooms it
        // was last given through setChatRooms.
        chatRoomAdapter.populateAdapter();
    }

    /**
     * Abre la pantalla de chat de la sala con el id indicado, si se encuentra en la lista filtrada.
     * @param chatRoomId: id del chatRoom inidicado
     */
    @Override
    public void openChatRoom(long chatRoomId) {
        // 0 means no room, so no activity is started. Only rooms in the visible list can be
        // opened. A room with no oid is skipped, because equals on the boxed id is false for any
        // long id.
        if (chatRoomId != 0) {
            ChatRoom chatRoom;
            for (Iterator<ChatRoom> iterator = filteredChatRoomList.iterator(); iterator.hasNext(); ) {
                chatRoom = iterator.next();
                if (chatRoom.getOid().equals(chatRoomId)) {
                    Intent chatActivityIntent = new Intent(getContext(), ChatActivity.class);
                    // CLEAR_TOP brings back an existing ChatActivity instead of stacking another
                    // one when the same screen is opened again from a notification.
                    chatActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    chatActivityIntent.putExtra("CHAT_ROOM_ID", chatRoomId);
                    chatActivityIntent.putExtra("TYPE", chatRoom.getType());
                    chatActivityIntent.putExtra("USER_POINTER", chatRoom.getUserPointer());
                    chatActivityIntent.putExtra("OTHER_USER_POINTER", chatRoom.getOtherUserPointer());
                    chatActivityIntent.putExtra("TOTAL_UNREAD_MESSAGES", chatRoom.getTotalUnreadMessages());
                    chatActivityIntent.putParcelableArrayListExtra("USERS", chatRoom.getChatUsers());
                    chatActivityIntent.putExtra("CHAT_ICON", chatRoom.getIcon());
                    chatActivityIntent.putExtra("CHAT_TITLE", chatRoom.getTitle());
                    chatActivityIntent.putExtra("CHAT_COLOR", chatRoom.getColor());
                    // The extra is set only when the room has messages. Index 0 is treated as the
                    // last message.
                    if (chatRoom.getChatMessages().size() != 0) {
                        chatActivityIntent.putExtra("LAST_MESSAGE", (Parcelable) chatRoom.getChatMessages().get(0));
                    }
                    getContext().startActivity(chatActivityIntent);
                    break;
                }
            }
        }
    }

    /**
     * Permite al usuario iniciar un chat con el usuario friend seleccionado como destinatario de un chat
     * nuevo. Como parámetro se envía una lista de usuario, ya que en diversos casos la conversación podrá
     * ser mantenida con más de un usuario al mismo tiempo.
     * @param users: Recibe una lista de usuarios con la que se quiere iniciar una nueva conversación por primera vez
     */
    @Override
    public void openNewChatRoom(ArrayList<User> users) {
        Intent chatActivityIntent = new Intent(getContext(), ChatActivity.class);
        chatActivityIntent.putParcelableArrayListExtra("USERS", users);
        // The full room list is passed, not the filtered one, so ChatActivity can look up an
        // existing room for these users.
        chatActivityIntent.putParcelableArrayListExtra("ROOM_LIST", chatRoomList);
        getContext().startActivity(chatActivityIntent);
    }

    /**
     * Recibe la lista de chat rooms a la cual se le ordenará por fecha el último mensaje enviado.
     * Esto nos permite tener en la parte superior a los usuarios con los cuales se tuvo conversación más reciente.
     * En el caso que un chat room tenga 0 mensajes, se le ubicará después de los chat rooms con mensajes.
     * Si 2 chat rooms tienen 0 mensajes, no se realiza un ordenamiento.
     * @param chatRoomList: Recibe una lista de chat rooms a la cual se le realiza un sort based on data
     */
    private void orderChatRoomList(List<ChatRoom> chatRoomList) {
        // Rooms with no messages sort after rooms with messages, and their relative order is kept
        // because Collections.sort is stable. Rooms with messages are ordered by the send date of
        // message 0, newest first. A null send date on message 0 would throw.
        Collections.sort(chatRoomList, new Comparator<ChatRoom>() {
            @Override
            public int compare(final ChatRoom chatRoom1, final ChatRoom chatRoom2) {
                if (chatRoom1.getChatMessages().size() == 0 && chatRoom2.getChatMessages().size() == 0) {
                    return 0;
                } else if (chatRoom1.getChatMessages().size() == 0) {
                    return 1;
                } else if (chatRoom2.getChatMessages().size() == 0) {
                    return -1;
                } else {
                    return chatRoom2.getChatMessages().get(0).getSendDate().compareTo(chatRoom1.getChatMessages().get(0).getSendDate());
                }
            }
        });
    }

    /**
     * Método que se encarga de hacer la llamada al servicio, obteniendo como parte del request
     * la información predefinida. Luego, tendrá como respuesta a un json del tipo FriendsResponse
     * @param name: Nombre de quien estamos realizando la búsqueda
     */
    private void launchGetFriendsService(String name) {
        // A blank name starts no request and does not store the term, but the callers have already
        // set searching to true.
        if (!StringUtils.isJSONEmpty(name.trim())) {
            showProgress();
            // The untrimmed text is stored. The FRIENDS handler trims it again to decide whether
            // to show the cross icon.
            searchTerm = name;
            FriendsRequest friendsRequest = new FriendsRequest(name);
            launchService(friendsRequest, new FriendsParser(), ChatFragment.this);
        }
    }

    /**
     * Método que se encarga de llamar al servicio que realiza un fetch de todas las conversaciones previas entre
     * el usuario local con sus amigos. La respuesta del servicio mencionado es un json del tipo ChatRoomResponse
     */
    private void launchGetChatRooms() {
        ChatRoomsRequest chatRoomsRequest = new ChatRoomsRequest();
        launchService(chatRoomsRequest, new ChatRoomsParser(), ChatFragment.this);
    }

    /**
     * Responsable de detener el progressWheel indicador de acción de carga
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
    }

    /**
     * Llama a launchGetChatRooms para obtener las conversaciones previas del usuario si no se está por
     * realizar una búsqueda en el EditText.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With text in the search field, the chat rooms are not reloaded, so returning to the
        // screen keeps the search results. They are reset only when revertSearch was set by the
        // user's own sent message.
        if (etSearcher.getText().toString().trim().length() > 0) {
            if (revertSearch) {
                revertSearch = false;
                ivSearchIcon.callOnClick();
            }
        } else {
            launchGetChatRooms();
        }
    }

    @Override
    public String getName() {
        return I18nUtils.getTranslatedResource(R.string.TR_CHAT);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * BroadcastReceiver que recibe los mensajes de chat
     */
    private BroadcastReceiver broadcastReceiveChatMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            ChatMessage chatMessage = b.getParcelable("MESSAGE");
            User chatUser = b.getParcelable("USER");
            Long worldId = b.getLong("USER_WORLD_ID", -1);
            Long receptorWorldId = b.getLong("RECEPTOR_USER_WORLD_ID", -1);
            boolean roomExistent = false;

            // When the current user sent the message, onResume later clears the active search
            // through the cross icon, so the list that shows again contains the user's own new
            // message.
            if (worldId == LoginUtils.getInstance().getCurrentUserId()) {
                revertSearch = true;
            }

            for (int i = 0; i < filteredChatRoomList.size(); i++) {
                ChatRoom chatRoom = filteredChatRoomList.get(i);
                try {
                    // userId is a field and is not reset for each room. If this lookup throws, the
                    // value from the previous room is carried into the match test below.
                    userId = chatRoom.getChatUsers().get(0).getOid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The && clauses bind tighter than ||. A room matches either by its oid equal to
                // the message room id, or, when it has no oid yet, by its first chat user being the
                // message's sender or receptor and not the current user. Rooms built from search
                // results have no oid until a message arrives.
                if (chatRoom.getOid() != null && chatRoom.getOid().equals(chatMessage.getRoomId()) || chatRoom.getOid() == null
                        && userId != null && userId != LoginUtils.getInstance().getCurrentUserId() && (userId.equals(worldId) || userId.equals(receptorWorldId))) {
                    // A room created from a friend search takes the server room id from its first
                    // incoming message. Later messages then match it by oid.
                    if (chatRoom.getOid() == null) {
                        chatRoom.setOid(chatMessage.getRoomId());
                    }
                    // Messages whose USER_WORLD_ID is the current user are the user's own sends,
                    // so they never add to the unread count or the pending badge.
                    if (worldId != LoginUtils.getInstance().getCurrentUserId()) {
                        // A null count is treated as 0, so the first unread message sets it to 1.
                        int totalUnreadMessages = chatRoom.getTotalUnreadMessages() != null ? chatRoom.getTotalUnreadMessages() + 1 : 1;
                        chatRoom.setTotalUnreadMessages(totalUnreadMessages);
                    }
                    ArrayList<ChatMessage> messages = new ArrayList<>();
                    messages.add(chatMessage);
                    // The stored messages are replaced with just this message. Index 0 is what the
                    // sort and the LAST_MESSAGE extra read as the latest message.
                    chatRoom.setChatMessages(messages);
                    filteredChatRoomList.set(i, chatRoom);
                    roomExistent = true;
                }
            }

            // Outside a search, an unknown room is added to both the full list and the visible
            // list. During a search, only chatRoomList is updated, so search results are not mixed
            // with rooms that do not match.
            if (!roomExistent && !searching) {
                ChatRoom newChatRoom = new ChatRoom();
                addChatRoom(newChatRoom, chatMessage, worldId, receptorWorldId, chatUser);
                chatRoomList.add(newChatRoom);
                filteredChatRoomList.add(newChatRoom);
            } else if (!roomExistent) {
                boolean roomExists = false;
                for (ChatRoom chatRoom : chatRoomList) {
                    // getOid() must not be null here, otherwise equals throws. Rooms in
                    // chatRoomList come from the CHAT_ROOMS response or from addChatRoom, which
                    // sets an oid.
                    if (chatRoom.getOid().equals(chatMessage.getRoomId())) {
                        if (worldId != LoginUtils.getInstance().getCurrentUserId()) {
                            int totalUnreadMessages = chatRoom.getTotalUnreadMessages() != null ? chatRoom.getTotalUnreadMessages() + 1 : 1;
                            chatRoom.setTotalUnreadMessages(totalUnreadMessages);
                        }
                        ArrayList<ChatMessage> messages = chatRoom.getChatMessages();
                        // Unlike the visible-list branch, this one appends to the existing
                        // messages. The new message is not at index 0, so it is not the one the
                        // sort uses.
                        messages.add(chatMessage);
                        chatRoom.setChatMessages(messages);
                        roomExists = true;
                    }
                }
                if (!roomExists) {
                    ChatRoom newChatRoom = new ChatRoom();
                    addChatRoom(newChatRoom, chatMessage, worldId, receptorWorldId, chatUser);
                    chatRoomList.add(newChatRoom);
                }
            }

            // The list is shown even when it was empty before. An incoming message always yields
            // at least one visible room, unless a search was active.
            orderChatRoomList(filteredChatRoomList);
            chatRoomAdapter.setChatRooms(filteredChatRoomList);
            ivPlaceholder.setVisibility(View.GONE);
            tvPlaceholder.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            chatRoomAdapter.populateAdapter();

            // The pending count in the menu goes up by exactly one for each message from another
            // user, matching the unread increment above.
            if (worldId != LoginUtils.getInstance().getCurrentUserId()) {
                menuChatCallback.addChatPendingMessages(1);
            }
        }
    };

    /**
     * Inicializa la sala nueva con el mensaje recibido y el otro participante
     */
    private void addChatRoom(ChatRoom newChatRoom, ChatMessage chatMessage, Long worldId, Long receptorWorldId, User chatUser) {
        newChatRoom.setOid(chatMessage.getRoomId());
        // A room started by the user's own message begins with no unread count set.
        if (worldId != LoginUtils.getInstance().getCurrentUserId()) {
            newChatRoom.setTotalUnreadMessages(1);
        }
        // The other participant is the sender when the sender is not the current user. Otherwise
        // only a User carrying the receptor's world id is added.
        if (chatUser != null && chatUser.getUserWorldId() != LoginUtils.getInstance().getCurrentUserId()) {
            newChatRoom.addUser(chatUser);
        } else {
            User user = new User();
            user.setUserWorldId(receptorWorldId);
            newChatRoom.addUser(user);
        }
        newChatRoom.addChatMessage(chatMessage);
    }

    /**
     * BroadcastReceiver que recibe la respuesta de leer mensaje
     */
    private BroadcastReceiver broadcastNotifiedPointerChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            Long oid = b.getLong("CHAT_ROOM_ID", -1);
            Long otherUserPointer = b.getLong("OTHER_USER_POINTER", -1);
            Long userWorld = b.getLong("USER_WORLD_ID", -1);

            for (ChatRoom room : chatRoomList) {
                // A room with a null oid would throw here. When the broadcast's USER_WORLD_ID is
                // the current user, the user's own read pointer is updated; otherwise the other
                // participant's is.
                if (room.getOid().equals(oid)) {
                    if (userWorld == LoginUtils.getInstance().getCurrentUserId()) {
                        room.setUserPointer(otherUserPointer);
                    } else {
                        room.setOtherUserPointer(otherUserPointer);
                    }
                }
            }
        }
    };

    /**
     * BroadcastReceiver que emite cada que hay un cambio en el estado de internet del
     * dispositivo. En caso lo tenga, hace una llamada al servicio para renovar lo contenido
     * en esta pantalla
     */
    private BroadcastReceiver broadcastNetworkChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity change with the network available reloads the chat rooms, even
            // while a search is shown.
            if (NetworkUtils.isNetworkAvailable(context)) {
                launchGetChatRooms();
            }
        }
    };

    /**
     * BroadcastReceiver que se encarga de recibir
     * que el usuario ha hecho click en una notificación
     * asociada al chat. En caso sea así, manda a llamar
     * a launchGetChatRooms() y marca un valor para que en
     * cuanto se cree, se abra el respectivo ChatRoom
     */
    private BroadcastReceiver broadcastOpenChat = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            // Drops an OPEN_CHATROOM broadcast that arrives within 3000 ms of the last accepted
            // one. intentTime is static, so the window is shared by every instance of this
            // fragment. Example: broadcasts at 10000 and 11500 ms open only the first, and one at
            // 13001 ms is accepted again. The zero check lets the very first broadcast through.
            if (intentTime != 0 && System.currentTimeMillis() - intentTime < 3000l) {
                return;
            }
            intentTime = System.currentTimeMillis();
            // The id is only stored here. It is opened once the CHAT_ROOMS response arrives and
            // fills filteredChatRoomList, because openChatRoom only looks in that list. A missing
            // extra gives 0, which means nothing to open.
            chatRoomToOpen = intent.getLongExtra("CHAT_ROOM_ID", 0);
            launchGetChatRooms();
        }
    };

    /**
     * Responsable de dar de baja los receivers registrados por la pantalla
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each receiver registered in onCreateView is unregistered here, using the same manager it
        // was registered with.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiveChatMessage);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastNotifiedPointerChange);
        getContext().unregisterReceiver(broadcastNetworkChange);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastOpenChat);
    }
}
