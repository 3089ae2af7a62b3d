/*
 * Keeps one Socket.IO connection for the documentation and chat features and relays server
 * responses to the rest of the app. The Context constructor creates the socket, registers every
 * listener and connects, and each connect triggers a login. Outgoing actions go through sendData,
 * which emits when the network and socket are up and otherwise appends the event to a private
 * file. After a successful login_response that file is read, deleted and replayed. Incoming
 * responses update Document objects found through the root folder and reach the UI as local
 * broadcasts or registered callbacks. Reading state is set by start_reading_request and cleared by
 * each FINISH_* branch, and the socket plus a few dedup fields are static and shared by all
 * instances.
 */
package com.zenmeren.wikiquiz.docs.sockets;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.docs.model.DocsType;
import com.zenmeren.wikiquiz.model.ChatMessage;
import com.zenmeren.wikiquiz.model.Comment;
import com.zenmeren.wikiquiz.model.Document;
import com.zenmeren.wikiquiz.model.Folder;
import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Application, but the no-argument constructor neither sets context nor creates mSocket,
 * so the socket work depends on the Context constructor having run at least once.
 */
public class SocketHelper extends Application{

    /**
     * Lines last read from the queue file during login_response; only that handler uses this list.
     */
    private ArrayList<String> events;
    /**
     * Reset at the start of each login_response and set when at least one queued event is actually
     * emitted, which decides whether the synchronized-events dialog is shown.
     */
    private boolean showSynchronizedEventsDialog;
    /**
     * App-private file holding one queued event per line, written in append mode and deleted
     * whenever it is read back.
     */
    private static final String FILENAME = "socket_events";
    /**
     * Document whose reading is being finished; the finish* methods set it just before calling
     * sendData, and every FINISH_* branch reads it and then nulls it.
     */
    private Document docFinished;
    /**
     * Together with lastPublishedDate, identifies the previous comment broadcast so a repeated
     * response with the same username and date is not shown twice.
     */
    private String lastUsername;
    private long lastPublishedDate;
    /**
     * True from start_reading_request until a FINISH_* event, whether or not the start request
     * could be emitted.
     */
    private boolean reading;
    /**
     * Start of the timed reading interval in milliseconds; a disconnect during an online reading
     * moves it forward, so elapsed time then counts from the disconnect.
     */
    private Long initTime;
    /**
     * Gallery viewing time passed to finishPartialGalleryReading; static and zeroed after every
     * finish branch.
     */
    private static long timeDifference;
    private Context context;
    /**
     * Records whether start_reading_request was really emitted; if not, FINISH_READING reports
     * elapsed time instead of sending stop_reading_request.
     */
    private boolean readOnline;
    /**
     * Static, so each Context constructor replaces the socket used by every instance, including
     * getSocketId, reconnect and closeSocket.
     */
    private static Socket mSocket;
    /**
     * Set by the finish and is_completed requests and cleared while queued events are replayed, so
     * the points animation only follows a live action.
     */
    private boolean activeAnimation;
    /**
     * With lastRoom, the ids of the last chat message handled, used to drop a repeated
     * send_message_response for the same room and message.
     */
    private static Long lastMessage;
    private static Long lastRoom;
    /**
     * Marks that a disconnect already happened during the current reading, so only the first
     * disconnect resets initTime.
     */
    private boolean disconnectedWhileReading;
    /**
     * Static id of the last document whose completion was handled; a repeated completion for the
     * same id is ignored until another document completes.
     */
    private static long lastCompletedDocumentId;

    public void setAnimationPointsCallback(AnimationPointsCallback animationPointsCallback) {
        this.animationPointsCallback = animationPointsCallback;
    }

    /**
     * One-shot listener: login_response clears it after every response, whether or not the dialog
     * was shown.
     */
    public AnimationPointsCallback animationPointsCallback;

    public void setRadarCallback(RadarCallback callbackRadar) {
        this.callbackRadar = callbackRadar;
    }

    /**
     * Receives the category id carried by a successful knowledge_list_response.
     */
    private RadarCallback callbackRadar;

    public void setThirdPartyIntegrationCallback(ThirdPartyIntegrationCallback tPCallback) {
        this.tPCallback = tPCallback;
    }

    /**
     * Receives the username and password carried by a successful LOGGED_IN event.
     */
    private ThirdPartyIntegrationCallback tPCallback;

    /**
     * Leaves context null and does not touch the static socket.
     */
    public SocketHelper(){}

    /**
     * Any exception from creating the socket is printed and swallowed, leaving this instance
     * without listeners or connection.
     */
    public SocketHelper(Context context){
        this.context = context;
        LogUtils.d("SocketHelper_event: nuevo socket");

        try {
            mSocket = IO.socket(ServiceResources.Path.SOCKET_URL);
            // Listeners are registered before connect so the connect event, which starts the
            // login, cannot be missed.
            addListeners();
            mSocket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every handler reads args[0] as a JSONObject; a missing field or a payload of another type
     * ends in the catch that prints the stack trace, and the event is otherwise ignored.
     */
    public void addListeners(){
        mSocket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("SocketHelper_event: socket_connected");
                LogUtils.d("SocketHelper_id: "+mSocket.id());
                // The server session is set up again by sending login_request on each connect
                // event.
                login(context);
            }
        });
        mSocket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("SocketHelper_event: socket_reconnected");
                LogUtils.d("SocketHelper_id: "+mSocket.id());
            }
        });
        mSocket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("SocketHelper_event: socket_disconnected");
                LogUtils.d("SocketHelper_id: "+mSocket.id());
                // Only the first disconnect of a reading session counts. Example: reading started
                // online at t=0 s, disconnect at 40 s, finish at 100 s; initTime becomes 40 s, and
                // FINISH_READING then sends elapsed_time 60000 instead of stop_reading_request.
                if(reading && !disconnectedWhileReading) {
                    disconnectedWhileReading = true;
                    if (readOnline) {
                        initTime = System.currentTimeMillis();
                    }
                }
            }
        });
        mSocket.on("login_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("SocketHelper_event: socket_login");
                LogUtils.d("SocketHelper_id: "+mSocket.id());
                boolean response = false;
                // Cleared first so a failed or empty replay does not show the dialog left over
                // from an earlier login.
                showSynchronizedEventsDialog = false;
                try {
                    // Any parse failure leaves response false, which keeps the queue file
                    // untouched for the next login.
                    JSONObject json = (JSONObject)args[0];
                    response = json.getBoolean("success");
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
                if(response) {
                    // The file is deleted after this read, so an event that still cannot be sent
                    // is written back to a fresh file by writeEventToFile below.
                    events = readEventsFromFile(context);
                    LogUtils.d("SocketHelper: number of events to synchronize: ", Integer.toString(events.size()));
                    for (String event : events) {
                        // Queued lines have the form "event" or "event#json", so a split on the
                        // first "#" gives one part for an event with no payload and two when a
                        // payload was stored; the payload keeps any further "#" characters.
                        String[] arr = event.split("#", 2);
                        // Lines whose event name StringUtils.isJSONEmpty reports as empty match
                        // neither branch and are dropped, since the file is already gone.
                        if(arr.length == 1 && !StringUtils.isJSONEmpty(arr[0])){
                            if(context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                                // Replayed actions clear activeAnimation, so completions they
                                // cause do not show the points animation.
                                activeAnimation = false;
                                mSocket.emit(arr[0]);
                                LogUtils.d("emit_event: "+arr[0]);
                                showSynchronizedEventsDialog = true;
                            }
                            else{
                                writeEventToFile(context,arr[0], null);
                            }
                        }
                        else if(arr.length > 1 && !StringUtils.isJSONEmpty(arr[0])){
                            if(context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                                activeAnimation = false;
                                // The stored payload is emitted as the same string it was queued
                                // with, not re-parsed into a JSONObject.
                                mSocket.emit(arr[0], arr[1]);
                                LogUtils.d("emit_event: "+arr[0]);
                                showSynchronizedEventsDialog = true;
                            }
                            else{
                                writeEventToFile(context, arr[0], arr[1]);
                            }
                        }
                    }
                }

                if(showSynchronizedEventsDialog && animationPointsCallback != null){
                    animationPointsCallback.showSynchronizedEventsDialog();
                }
                // Cleared after each response, so a caller must set the callback again before the
                // next login to be notified.
                animationPointsCallback = null;
            }
        });
        mSocket.on("knowledge_list_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("SocketHelper_event: respuesta Knowledge radar");
                LogUtils.d("SocketHelper_id: "+mSocket.id());
                try{
                    JSONObject json = (JSONObject)args[0];
                    Boolean success = json.getBoolean("success");
                    // On success the category id is forwarded; with no radar callback set the
                    // response is ignored.
                    if(success){
                        long categoryId = json.getLong("cat_id");
                        if(callbackRadar != null){
                            callbackRadar.startUpdateRadar(categoryId);
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("LOGGED_IN", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try{
                    JSONObject json = (JSONObject) args[0];
                    Boolean success = json.getBoolean("success");
                    String username;
                    String password;
                    // Credentials are forwarded only on success and only when a third-party
                    // callback is registered.
                    if(success){
                        username = json.getString("username");
                        password = json.getString("password");
                        if(tPCallback != null){
                            tPCallback.startLogin(username,password);
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("set_favorite_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("SocketHelper_event: respuesta favorito");
                LogUtils.d("SocketHelper_id: "+mSocket.id());
                try{
                    JSONObject json = (JSONObject)args[0];
                    Boolean success = json.getBoolean("success");
                    if(success){
                        // The document is searched in the root folder tree; an unknown id leaves
                        // the model unchanged and sends no broadcast.
                        Document document = Folder.getRootFolder().searchDocument(json.getLong("document_id"));
                        if(document != null){
                            document.setIsFavourite(json.getBoolean("favorite"));
                            updateFavourite(json.getBoolean("favorite"), document.getDocId());
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("rate_document_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                LogUtils.d("SocketHelper_event: respuesta rate");
                try{
                    JSONObject json = (JSONObject)args[0];
                    Boolean success = json.getBoolean("success");
                    if(success){
                        Document document = Folder.getRootFolder().searchDocument(json.getLong("document_id"));
                        if(document != null){
                            // Count and average are always applied; the user's own rating only
                            // when the response's user_world_id equals the current user's,
                            // compared with equals against the boxed long.
                            document.setRatingAmount(json.getLong("rating_amount"));
                            document.setRatingAverage((float)json.getDouble("rating_average"));
                            if(LoginUtils.getInstance() != null){
                                if(LoginUtils.getInstance().getCurrentUser() != null) {
                                    if (LoginUtils.getInstance().getCurrentUser().getUserWorldId().equals(json.getLong("user_world_id"))) {
                                        document.setUserRating(json.getInt("rating"));
                                    }
                                }
                            }
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("remove_new_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    LogUtils.d("SocketHelper_event: respuesta new");
                    JSONObject json = (JSONObject) args[0];
                    Boolean success = json.getBoolean("success");
                    if (success) {
                        Document document = Folder.getRootFolder().searchDocument(json.getLong("document_id"));
                        if(document != null){
                            // The model flag is cleared before the REMOVE_NEW broadcast so
                            // receivers read the updated document.
                            document.setIsNew(false);
                            removeNew(document.getDocId());
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("start_reading_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Only logged; reading state was already set when the request was sent.
                LogUtils.d("SocketHelper_event: respuesta start_reading");
            }
        });
        mSocket.on("stop_reading_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try{
                    LogUtils.d("SocketHelper_event: respuesta stop_reading");
                    JSONObject json = (JSONObject)args[0];
                    Boolean success = json.getBoolean("success");
                    if(success){
                        Document document = Folder.getRootFolder().searchDocument(json.getLong("document_id"));
                        if(document != null){
                            // stop_reading and update_reading_time responses are handled the same
                            // way: store the server's time_reading, mark the document read and
                            // broadcast UPDATE_PROGRESS.
                            long timeReading = json.getLong("time_reading");
                            document.setTimeReadingNormal(timeReading);
                            document.setIsRead(true);
                            changeProgress(timeReading,document.getDocId());
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("update_reading_time_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try{
                    LogUtils.d("SocketHelper_event: respuesta update_reading");
                    JSONObject json = (JSONObject)args[0];
                    Boolean success = json.getBoolean("success");
                    if(success){
                        Document document = Folder.getRootFolder().searchDocument(json.getLong("document_id"));
                        if(document != null){
                            long timeReading = json.getLong("time_reading");
                            document.setTimeReadingNormal(timeReading);
                            document.setIsRead(true);
                            changeProgress(timeReading, document.getDocId());
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("document_completed_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The lock is the anonymous listener itself, so it serializes calls to this
                // handler only, which keeps the check and update of lastCompletedDocumentId
                // together.
                synchronized (this) {
                    try {
                        LogUtils.d("SocketHelper_event: respuesta completado");
                        JSONObject json = (JSONObject) args[0];
                        Boolean success = json.getBoolean("success");
                        if (success) {
                            long documentId = json.getLong("document_id");
                            Document document = Folder.getRootFolder().searchDocument(documentId);
                            if (document != null) {
                                // A second completion for the same document is skipped entirely,
                                // including the animation.
                                if(documentId != lastCompletedDocumentId){
                                    lastCompletedDocumentId = documentId;
                                    document.setIsCompleted(true);
                                    boolean self = json.getBoolean("self");
                                    // optLong yields 0 when points is absent, which suppresses the
                                    // animation below.
                                    long points = json.optLong("points");
                                    // The animation needs nonzero points, a completion caused by
                                    // this user, activeAnimation from a live action, and both
                                    // documentation flags of the current world.
                                    if (points != 0 && self && activeAnimation && World.getCurrent().getMonitorDocumentation() && World.getCurrent().getPointsDocumentation())
                                        showAnimation(document, points);
                                }
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mSocket.on("is_completed_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try{
                    LogUtils.d("SocketHelper_event: respuesta check_completion");
                    JSONObject json = (JSONObject)args[0];
                    Document document = Folder.getRootFolder().searchDocument(json.getLong("document_id"));
                    Boolean success = json.getBoolean("success");
                    long time_left;
                    // remaining is used only when non-empty and positive, otherwise 0.
                    if(!StringUtils.isJSONEmpty(json.getString("remaining")) && json.getLong("remaining") > 0)
                        time_left = json.getLong("remaining");
                    else
                        time_left = 0;
                    // A failure with nothing left to read counts as completion. Example: success
                    // false with remaining 0 becomes true; success false with remaining 120 stays
                    // false and 120 is broadcast as REMAINING_TIME.
                    if(!success && time_left == 0)
                        success = true;
                    if(success){
                        document.setIsCompleted(true);
                    }
                    alertFinish(document, success, time_left);
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("add_comment_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try{
                    LogUtils.d("SocketHelper_event: respuesta add_comment");
                    JSONObject json = (JSONObject)args[0];
                    Boolean success = json.getBoolean("success");
                    if(success){
                        Document document = Folder.getRootFolder().searchDocument(json.getLong("document_id"));
                        if(document != null){
                            Comment comment = new Comment();
                            comment.setContent(json.getString("comment"));
                            comment.setUsername(json.getString("username"));
                            comment.setIcon(json.getString("icon"));
                            // The server date is in seconds and Date takes milliseconds; for
                            // example, 90 becomes 90000.
                            comment.setPublishedDate(new Date(json.getLong("date")*1000));
                            comment.setUserId(json.getLong("user_world_id"));
                            document.addComment(comment);
                            document.setTotalComments(json.getLong("total_comments"));

                            // The comment is always added to the document, but the broadcast is
                            // skipped when username and date match the previous comment; the key
                            // is updated either way.
                            if(!(lastUsername != null && lastUsername.equals(json.getString("username")) && lastPublishedDate == json.getLong("date"))){
                                showComment(comment, document.getDocId(), document.getTotalComments());
                            }

                            lastUsername = json.getString("username");
                            lastPublishedDate = json.getLong("date");
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("send_message_response", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try{
                    LogUtils.d("SocketHelper_event: respuesta send_message");
                    JSONObject json = (JSONObject)args[0];
                    Boolean success = json.getBoolean("success");
                    if(success){
                        if(json.optJSONObject("message") != null){
                            ChatMessage message = new ChatMessage(json.optJSONObject("message"));

                            // The first message after start passes because lastRoom is null; later
                            // ones pass when the room or message id differs from the last one
                            // handled.
                            if(lastRoom == null || !lastRoom.equals(message.getRoomId()) || !lastMessage.equals(message.getOid())){
                                lastMessage = message.getOid();
                                lastRoom = message.getRoomId();

                                long this_user_world_id = -1;
                                long other_user_world_id = -1;
                                // The sender's id; -1 when absent, in which case the message's
                                // user id is left as parsed.
                                this_user_world_id = json.optLong("user_world_id",-1);
                                if(this_user_world_id != -1)
                                    message.setUserId(this_user_world_id);
                                User user = null;
                                if(json.optJSONObject("user") != null)
                                    user = new User(json.optJSONObject("user"));
                                if(json.optJSONArray("user_worlds_ids") != null){
                                    JSONArray users = json.optJSONArray("user_worlds_ids");
                                    // Only the first two entries are inspected, and the other
                                    // participant is the one not equal to the sender. Example: ids
                                    // [5, 9] with sender 5 give 9; missing entries read as 0.
                                    for(int i = 0; i <= 1; i++){
                                        if(users.optLong(i) != this_user_world_id)
                                            other_user_world_id = users.optLong(i);
                                    }
                                }

                                // A receipt is sent only for messages from someone other than the
                                // current user, with the local time in milliseconds.
                                if(this_user_world_id != LoginUtils.getInstance().getCurrentUserId())
                                    sendNotifyMessageReceived(context, message.getOid(), (new Date()).getTime());

                                showChatMessage(message,this_user_world_id,user,other_user_world_id);
                            }
                        }
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
        mSocket.on("notify_updated_room", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try{
                    LogUtils.d("SocketHelper_event: respuesta actualizacion puntero");
                    JSONObject json = (JSONObject)args[0];
                    Boolean success = json.getBoolean("success");
                    if(success){
                        long user_world_id = json.getLong("user_world_id");
                        long other_user_pointer = json.getLong("other_user_pointer");
                        long room_id = json.getLong("room_id");
                        // The user_world_id from the payload becomes the other_user_id parameter
                        // of showReadMessages.
                        showReadMessages( room_id, user_world_id, other_user_pointer);
                    }
                }
                catch(JSONException je){je.printStackTrace();}
                catch(Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Central dispatcher for outgoing events: the FINISH_* names are local commands that compute
     * the real request from reading state, two request names are emitted unconditionally, and
     * every other event is emitted or queued. A null event is ignored.
     */
    public void sendData(Context context, String event, String json){
        if(event == null)
            return;
        else if (mSocket.connected() && json != null)
            LogUtils.d("SocketHelper: sent json: ", json);
        switch(event){
            case "start_reading_request":
                LogUtils.d("start_reading");
                // start_reading_request is never queued; offline, only readOnline false records
                // it, and the time is still measured locally.
                if(context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()){
                    mSocket.emit(event, json);
                    LogUtils.d("emit_event: "+event);
                    readOnline = true;
                }
                else {
                    readOnline = false;
                }
                // Set regardless of connectivity so FINISH_READING can report the time spent
                // reading offline.
                reading = true;
                initTime = System.currentTimeMillis();
                break;
            case "FINISH_READING":
                activeAnimation = true;
                if(reading){
                    LogUtils.d("id", Long.toString(docFinished.getDocId()));
                    // Only a reading that started online and never disconnected ends with
                    // stop_reading_request, which carries no payload.
                    if (!disconnectedWhileReading && readOnline && context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                        mSocket.emit("stop_reading_request");
                        LogUtils.d("emit_event: " + event);
                    } else if (context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                        // Otherwise the locally measured interval is sent. Example: initTime 1000
                        // and now 61000 give elapsed_time 60000.
                        mSocket.emit("update_reading_time_request", "{ \"document_id\": " + docFinished.getDocId() + ", \"elapsed_time\":" + (System.currentTimeMillis() - initTime) + " }");
                        LogUtils.d("emit_event: " + event);
                    } else {
                        // Offline, the same interval is queued and replayed after the next
                        // successful login.
                        writeEventToFile(context, "update_reading_time_request", "{ \"document_id\": " + docFinished.getDocId() + ", \"elapsed_time\":" + (System.currentTimeMillis() - initTime) + " }");
                    }
                }
                else{
                    if (context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                        mSocket.emit("update_reading_time_request", "{ \"document_id\": " + docFinished.getDocId() + ", \"elapsed_time\":0 }");
                        LogUtils.d("emit_event: " + event);
                    }
                    else {
                        writeEventToFile(context, "update_reading_time_request", "{ \"document_id\": " + docFinished.getDocId() + ", \"elapsed_time\":0 }");
                    }
                }
                // Every finish branch clears the same state so the next start_reading_request
                // begins a fresh session.
                timeDifference = 0;
                docFinished = null;
                initTime = null;
                readOnline = false;
                reading = false;
                disconnectedWhileReading = false;
                break;
            case "FINISH_READING_GALLERY":
                activeAnimation = true;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("document_id",docFinished.getDocId());
                    jsonObject.put("elapsed_time", timeDifference);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A zero gallery time is neither sent nor queued; the state is still reset.
                if(timeDifference != 0 && context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                    mSocket.emit("update_reading_time_request", jsonObject.toString());
                }
                else if(timeDifference != 0 && context != null){
                    writeEventToFile(context, "update_reading_time_request", jsonObject.toString());
                }
                timeDifference = 0;
                docFinished = null;
                initTime = null;
                readOnline = false;
                reading = false;
                disconnectedWhileReading = false;
                break;
            case "FINISH_READING_MEDIA":
                activeAnimation = true;
                JSONObject object = new JSONObject();
                try {
                    object.put("document_id",docFinished.getDocId());
                    // Reading time is scaled from the playback position. Example: lastPointRead 45
                    // of a 90 duration with completedTime 60000 gives 30000.
                    long time_read = (long)((docFinished.getLastPointRead()/docFinished.getMediaDuration().doubleValue())*docFinished.getCompletedTime());
                    // A result short of completedTime by 1 to 3000 ms is rounded up to
                    // completedTime. Example: 58000 against 60000 differs by 2000, so 60000 is
                    // sent.
                    if(!(docFinished.getCompletedTime() - time_read > 0 && docFinished.getCompletedTime() - time_read <= 3000))
                        object.put("reading_time", time_read);
                    else
                        object.put("reading_time", docFinished.getCompletedTime().intValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                    // Media progress uses the absolute request, so the server receives total
                    // reading time rather than an increment.
                    mSocket.emit("update_reading_time_absolute_request", object.toString());
                }
                else if(context != null){
                    writeEventToFile(context, "update_reading_time_absolute_request", object.toString());
                }
                timeDifference = 0;
                docFinished = null;
                initTime = null;
                readOnline = false;
                reading = false;
                disconnectedWhileReading = false;
                break;
            // is_completed_request and add_comment_request are emitted without a network check and
            // are never queued.
            case "is_completed_request":
                activeAnimation = true;
                mSocket.emit(event, json);
                LogUtils.d("emit_event: "+event);
                LogUtils.d("event: "+event+" json: "+json);
                break;
            case "add_comment_request":
                mSocket.emit(event, json);
                LogUtils.d("emit_event: "+event);
                LogUtils.d("event: "+event+" json: "+json);
                break;
            default:
                // Any other event follows the same rule with or without a payload: emit when
                // online and connected, otherwise queue it in the file.
                if(json == null) {
                    if (context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                        mSocket.emit(event);
                        LogUtils.d("emit_event: "+event);
                    } else {
                        writeEventToFile(context, event, null);
                    }
                }
                else {
                    if (context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
                        mSocket.emit(event, json);
                        LogUtils.d("emit_event: "+event);
                    } else {
                        writeEventToFile(context, event, json);
                    }
                }
                break;
        }
    }

    /**
     * Stores one line as "event" or "event#payload"; with a null context nothing is written and
     * the event is not kept.
     */
    private void writeEventToFile(Context context, String event, String json) {
        try{
            String line = null;
            if(json != null)
                line = event+"#"+json+"\n";
            else
                line = event+"\n";

            FileOutputStream outputStream;

            if(context != null){
                // The application context opens the file, so every caller appends to the same
                // file.
                outputStream = context.getApplicationContext().openFileOutput(FILENAME, Context.MODE_APPEND);
                outputStream.write(line.getBytes());
                outputStream.close();
                LogUtils.d("[SocketHelper] Registered event", line);
            }
        }catch(IOException e){
            Log.e("Exception", "Writing in file failed: " + e.toString());
        }
    }

    /**
     * Returns every stored line in order and then deletes the file; a missing file yields an empty
     * list, and an IOException while reading skips the deletion.
     */
    private ArrayList<String> readEventsFromFile(Context context) {
        ArrayList<String> events = new ArrayList<>();
        try{
            FileInputStream inputStream = context.openFileInput(FILENAME);
            if(inputStream != null){
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = bufferedReader.readLine();
                while(receiveString != null){
                    events.add(receiveString);
                    receiveString = bufferedReader.readLine();
                }
                inputStream.close();
            }
            LogUtils.d("SocketHelper DELETED_FILE", Boolean.toString(context.getApplicationContext().deleteFile(FILENAME)));
        }catch(FileNotFoundException e){
            Log.e("login activity", "File not found: " + e.toString());
        }catch(IOException e){
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        return events;
    }

    /**
     * Returns null when no socket has been created yet.
     */
    public String getSocketId(){
        if(mSocket != null)
            return mSocket.id();
        return null;
    }

    /**
     * Forces a fresh connection; the connect handler then logs in again.
     */
    public void reconnect(){
        if(mSocket.connected())
            mSocket.disconnect();
        mSocket.connect();
    }

    /**
     * Builds the login_request payload: the user's world id plus an auth string rebuilt from an
     * X-WSSE header.
     */
    private String prepareLogin(){
        String user_world_id = Long.toString(WikiQuizApplicationCache.getInstance().getCurrentUserWorldId());
        String username = LoginUtils.getInstance().getCurrentLoginUsername();
        String pass = WikiQuizApplicationCache.getInstance().getCurrentPass();
        String token = WikiQuizApplicationCache.getInstance().getCurrentAccessToken();

        String accessToken = null;

        // The access-token header is used only when both pass and token are non-null and equal;
        // otherwise the plain header is used.
        if (pass == null || token == null || (!pass.equals(token))) {
            accessToken = LoginUtils.getInstance().getXWSSEHeader();
        } else {
            accessToken = LoginUtils.getInstance().getXWSSEHeaderWithAccessToken(username, token);
        }

        // The header must contain at least five space-separated parts; parts after the fifth are
        // dropped.
        String[] auth_parts = accessToken.split(" ");

        StringBuilder sb = new StringBuilder();
        sb.append("{ \"user_world_id\": ");
        sb.append(user_world_id);

        LogUtils.d("SocketHelper prepareLogin, user_world_id: " + user_world_id);

        sb.append(", \"auth\": ");
        sb.append("\"");
        sb.append(auth_parts[0]);
        sb.append(" ");
        // Quotes inside each part are escaped so the rebuilt header fits inside the JSON string
        // literal; a trailing space precedes the closing quote.
        sb.append(auth_parts[1].replace("\"", "\\\""));
        sb.append(" ");
        sb.append(auth_parts[2].replace("\"", "\\\""));
        sb.append(" ");
        sb.append(auth_parts[3].replace("\"", "\\\""));
        sb.append(" ");
        sb.append(auth_parts[4].replace("\"", "\\\""));
        sb.append(" ");
        sb.append("\"");
        sb.append(" }");
        return sb.toString();
    }


    /**********************************************************************************************
     *       GESTIÓN DE ENVÍO DE EVENTOS
     **********************************************************************************************/

    public void clickFavourite(Context context, Long document_id, boolean favourite){
        // The favorite flag is sent as 1 or 0 and the action is tracked even when the request is
        // only queued.
        sendData(context, "set_favorite_request", "{ \"document_id\":  " + document_id + " , \"favorite\": " + (favourite?1:0) + " } ");
        TrackerManager.getInstance().trackEvent("DOCUMENTATION", "MAKE_FAVOURITE", Long.toString(document_id));
    }

    public void rateDocument(Context context, String user_world_id, Long document_id, int rating){
        // The payload carries only the document id and rating.
        sendData(context, "rate_document_request", "{ \"document_id\":  " + document_id + " , \"rating\": " + rating + " } ");
        TrackerManager.getInstance().trackEvent("DOCUMENTATION", "RATE_DOCUMENT", Long.toString(document_id));
    }

    public void removeNew(Context context, Long document_id){
        // Goes through sendData's default branch, so offline the request is queued.
        sendData(context, "remove_new_request", "{ \"document_id\": " + document_id + " }");
    }

    /**
     * When the request is skipped, reading stays false and the state fields keep their previous
     * values.
     */
    public void startToRead(Context context, Document document){
        // Si ya está leído, no hay que marcarlo otra vez
        // Si los puntos para la documentación están activos o no hay mundo actual
        if(!document.isCompletedByPercentage() && (World.getCurrent() == null || World.getCurrent().getMonitorDocumentation()))
            sendData(context, "start_reading_request", "{ \"document_id\": " + document.getDocId() + " }");
    }

    /**
     * The comment is escaped by hand because the payload is built by string concatenation rather
     * than JSONObject.
     */
    public void sendComment(Context context, Long document_id, String comment){
        // Backslashes are escaped before newlines and quotes; the reverse order would double the
        // backslash added for each newline or quote.
        String takebackCharacter = comment.replace("\\", "\\\\").replace("\"", "\\\"");
        String textFinal = takebackCharacter.replace("\n", "\\n");

        sendData(context, "add_comment_request", "{ \"document_id\":  " + document_id + " , \"comment\": \"" + textFinal + "\" } ");
        TrackerManager.getInstance().trackEvent("DOCUMENTATION", "MAKE_COMMENT", Long.toString(document_id));
    }

    /**
     * docFinished must be set before sendData because FINISH_READING reads it; when monitoring is
     * off it stays set and no state is reset.
     */
    public void finishReading(Context context, Document documentToFinish){
        // Si ya está leído, no hay que marcarlo otra vez
        if(!documentToFinish.isCompletedByPercentage()) {
            docFinished = documentToFinish;
            // Si los puntos para la documentación están activos o no hay mundo actual
            if(World.getCurrent() == null || World.getCurrent().getMonitorDocumentation())
                sendData(context, "FINISH_READING", null);
        }
    }

    public void finishPartialGalleryReading(Context context, Document documentToFinish, long time){
        // Only gallery documents with a positive time report anything; the time becomes
        // timeDifference for FINISH_READING_GALLERY.
        if(documentToFinish.getDocsType().equals(DocsType.GALLERY) && time > 0){
            timeDifference = time;
            docFinished = documentToFinish;
            if(World.getCurrent() == null || World.getCurrent().getMonitorDocumentation()) // Si los puntos para la documentación están activos o no hay mundo actual
                sendData(context, "FINISH_READING_GALLERY", null);
        }
    }

    public void finishPartialMediaReading(Context context, Document documentToFinish){
        // Non-media documents are ignored; the playback position is read from the document inside
        // sendData.
        if(documentToFinish.isMedia()) {
            docFinished = documentToFinish;
            if(World.getCurrent() == null || World.getCurrent().getMonitorDocumentation()) // Si los puntos para la documentación están activos o no hay mundo actual
                sendData(context, "FINISH_READING_MEDIA", null);
        }
    }

    public void login(Context context){
        String event = "login_request";
        // Not queued when offline, since every connect event sends the login again.
        if(context != null && NetworkUtils.isNetworkAvailable(context) && mSocket.connected()) {
            mSocket.emit(event, prepareLogin());
            LogUtils.d("emit_event: "+event);
        }
    }

    public void checkCompletion(Context context, Long documentToCheck){
        // The check runs when there is no current world or the world monitors documentation.
        if (World.getCurrent() == null || (World.getCurrent() != null && World.getCurrent().getMonitorDocumentation())) { // Si los puntos para la documentación están activos o no hay mundo actual
            sendData(context, "is_completed_request", "{ \"document_id\": " + documentToCheck + " }");
        }
    }

    public void closeSocket(){
        // Disconnects the static socket, so it affects every instance.
        mSocket.disconnect();
    }

    /**
     * Notified after a login_response whose replay emitted at least one queued event.
     */
    public interface AnimationPointsCallback {
        void showSynchronizedEventsDialog();
    }

    /**
     * Each broadcast helper below sends through LocalBroadcastManager with the context field, so
     * it needs an instance built with a Context.
     */
    private void updateFavourite(boolean favourite, long docId) {
        Intent intent = new Intent();
        intent.setAction("UPDATE_FAVOURITE");
        Bundle bundle = new Bundle();
        bundle.putBoolean("favourite",favourite);
        bundle.putLong("DOC_ID", docId);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Private overload of the public removeNew(Context, Long); this one only notifies the UI after
     * the server confirms.
     */
    private void removeNew(long docId) {
        Intent intent = new Intent();
        intent.setAction("REMOVE_NEW");
        Bundle bundle = new Bundle();
        bundle.putLong("DOC_ID", docId);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries the server's time_reading so receivers can update the reading progress of DOC_ID.
     */
    private void changeProgress(long timeReading, long docId){
        Intent intent = new Intent();
        intent.setAction("UPDATE_PROGRESS");
        Bundle bundle = new Bundle();
        bundle.putLong("time_reading",timeReading);
        bundle.putLong("DOC_ID", docId);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sent only from the completion handler when every animation condition holds.
     */
    private void showAnimation(Document document, long points){
        Intent intent = new Intent();
        intent.setAction("SHOW_ANIMATION");
        Bundle bundle = new Bundle();
        bundle.putLong("document_id", document.getDocId());
        bundle.putLong("completed_points", points);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * success and REMAINING_TIME follow the rule in the is_completed handler, so a failure always
     * has a positive remaining time.
     */
    private void alertFinish(Document document, boolean success, long time_left){
        Intent intent = new Intent();
        intent.setAction("ALERT_FINISH");
        Bundle bundle = new Bundle();
        bundle.putLong("document_id", document.getDocId());
        bundle.putBoolean("success", success);
        bundle.putLong("REMAINING_TIME",time_left);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The Comment is passed as a Parcelable with the updated total for the document.
     */
    private void showComment(Comment comment, long document_id, long commentsAmount){
        Intent intent = new Intent();
        intent.setAction("UPDATE_COMMENT");
        Bundle bundle = new Bundle();
        bundle.putParcelable("COMMENT", comment);
        bundle.putLong("DOC_ID", document_id);
        bundle.putLong("TOTAL_COMMENTS", commentsAmount);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * USER is added only when the response carried a user object, so receivers must handle its
     * absence.
     */
    private void showChatMessage(ChatMessage message, long user_world_id, User user, long receptor_user_world_id){
        Intent intent = new Intent();
        intent.setAction("chat_message_receive_intent_action");
        Bundle bundle = new Bundle();
        bundle.putParcelable("MESSAGE", message);
        if(user != null)
            bundle.putParcelable("USER", user);
        bundle.putLong("USER_WORLD_ID", user_world_id);
        bundle.putLong("RECEPTOR_USER_WORLD_ID", receptor_user_world_id);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Wraps the text as message type 1; room_id and user_id are included only when non-null. It
     * goes through the default branch of sendData, so offline it is queued.
     */
    public void sendMessageRequest(Context context, String text, Long roomId, Long receptorUserWorldId){
        JSONObject messageObj = null;
        JSONObject sendMessageReqObj = null;
        try {
            messageObj = new JSONObject();
            messageObj.put("payload", text);
            messageObj.put("type", 1);

            sendMessageReqObj = new JSONObject();
            sendMessageReqObj.put("message", messageObj);
            if(roomId != null)
                sendMessageReqObj.put("room_id", roomId);
            if(receptorUserWorldId != null)
                sendMessageReqObj.put("user_id", receptorUserWorldId);
            sendData(context, "send_message_request", sendMessageReqObj.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges a received message with its id and receive time; it is queued like other
     * default events.
     */
    public void sendNotifyMessageReceived(Context context, long messageId, long receiveDate){
        JSONObject obj = null;
        try{
            obj = new JSONObject();
            obj.put("message_id", messageId);
            obj.put("receive_date", receiveDate);
            sendData(context, "notify_message_received", obj.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tells the server whether the chat screen for roomId is open.
     */
    public void sendChangeRoomStatusRequest(Context context, boolean inRoomScreen, long roomId){
        JSONObject obj = null;
        try{
            obj = new JSONObject();
            obj.put("in_room_screen", inRoomScreen);
            obj.put("room_id", roomId);
            sendData(context, "change_room_status_request", obj.toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports how far the other participant has read in the room, using the pointer from
     * notify_updated_room.
     */
    private void showReadMessages(long room_id, long other_user_id, long other_pointer){
        Intent intent = new Intent();
        intent.setAction("CHAT_MESSAGES_READ");
        Bundle bundle = new Bundle();
        bundle.putLong("CHAT_ROOM_ID",room_id);
        bundle.putLong("USER_WORLD_ID",other_user_id);
        bundle.putLong("OTHER_USER_POINTER",other_pointer);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
