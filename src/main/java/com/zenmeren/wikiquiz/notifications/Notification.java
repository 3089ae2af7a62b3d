/*
 * Holds the fields of one server notification and derives the channel id, title and description
 * used to display it. Id fields start at Long.MIN_VALUE or Integer.MIN_VALUE as an unset marker,
 * and most strings start as the empty string. oldComment, documentName and the three chat strings
 * start null. The type string drives every derived value: it is the channel id directly, and it
 * maps to a translated channel title and description through the type constants of
 * WikiQuizNotificationManager.
 */
package com.zenmeren.wikiquiz.notifications;

import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.utils.I18nUtils;

/**
 * Model for storing all the contents of a Notification.
 */
public class Notification {
    /**
     * Used as the key in the manager's pending map and, cast to int, as the system notification
     * id; the receiver overwrites it for every incoming push.
     */
    private long oid = Long.MIN_VALUE;
    private String title = "";
    /**
     * Matched against the type constants of WikiQuizNotificationManager, and used as the channel
     * id when it is not empty.
     */
    private String type = "";
    private String message = "";
    /**
     * Game, level, achievement and question ids are copied into intent extras just for their
     * matching types; an id that was never set arrives in the extra as Long.MIN_VALUE.
     */
    private long gameId = Long.MIN_VALUE;
    private long levelId = Long.MIN_VALUE;
    private long achievementId = Long.MIN_VALUE;
    private long questionId = Long.MIN_VALUE;
    private String oldComment;
    /**
     * Combined with rI for chat messages, whose id is the decimal digits of wI followed by those
     * of rI.
     */
    private int wI = Integer.MIN_VALUE;
    private String reason = "";
    private String comment = "";
    private long cI = Long.MIN_VALUE;
    private String documentName;
    /**
     * Forwarded as the "icon" extra for world-completed and chat notifications.
     */
    private String icon = "";
    private long rI = Long.MIN_VALUE;
    private String chatPayload;
    private String chatGroupName;
    private String userLabel;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public long getOid() {
        return oid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOldComment() {
        return oldComment;
    }

    public void setOldComment(String oldComment) {
        this.oldComment = oldComment;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public long getLevelId() {
        return levelId;
    }

    public void setLevelId(long levelId) {
        this.levelId = levelId;
    }

    public long getAchievementId() {
        return achievementId;
    }

    public void setAchievementId(long achievementId) {
        this.achievementId = achievementId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public int getwI() {
        return wI;
    }

    public void setwI(int wI) {
        this.wI = wI;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getcI() {
        return cI;
    }

    public void setcI(long cI) {
        this.cI = cI;
    }

    public long getrI() {
        return rI;
    }

    public void setrI(long rI) {
        this.rI = rI;
    }

    /**
     * Falls back to the fixed id GENERIC when the type is empty, so untyped notifications share
     * one channel; any other type, including an unknown one, becomes its own channel id.
     */
    public String getNotificationChannelId() {
        return StringUtils.isEmpty(getType()) ? "GENERIC" : getType();
    }

    /**
     * Pairs of related types share one translated title; for example, LEVEL_UP and LEVEL_DOWN both
     * give the level title. GENERIC_BROADCAST and any unknown type reach the default and get the
     * generic title, even though their channel id is not GENERIC.
     */
    public String getNotificationChannelTitle() {
        switch (StringUtils.getStringNullSafe(getType())) {
            case WikiQuizNotificationManager.TYPE_NEW_CHALLENGE:
            case WikiQuizNotificationManager.CHALLENGE_FINISHED:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_CHALLENGE_TITLE);
            case WikiQuizNotificationManager.LEVEL_UP:
            case WikiQuizNotificationManager.LEVEL_DOWN:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_LEVEL_TITLE);
            case WikiQuizNotificationManager.ACHIEVEMENT:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_ACHIEVEMENT_TITLE);
            case WikiQuizNotificationManager.QUESTION_ACCEPTED:
            case WikiQuizNotificationManager.QUESTION_REJECTED:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_QUESTION_TITLE);
            case WikiQuizNotificationManager.COMMENT_EDITED:
            case WikiQuizNotificationManager.COMMENT_DELETED:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_COMMENT_TITLE);
            case WikiQuizNotificationManager.WORLD_COMPLETED:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_WORLD_COMPLETED_TITLE);
            case WikiQuizNotificationManager.CHAT_NEW_MESSAGE:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_CHAT_NEW_MESSAGE_TITLE);

            case WikiQuizNotificationManager.GENERIC:
            default:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_GENERIC_TITLE);
        }
    }

    /**
     * Mirrors the title mapping case for case, so a channel created on Android O or later gets a
     * matching description; keep both switches in step when adding a type.
     */
    public String getNotificationChannelDescription() {
        switch (StringUtils.getStringNullSafe(getType())) {
            case WikiQuizNotificationManager.TYPE_NEW_CHALLENGE:
            case WikiQuizNotificationManager.CHALLENGE_FINISHED:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_CHALLENGE_DESCRIPTION);
            case WikiQuizNotificationManager.LEVEL_UP:
            case WikiQuizNotificationManager.LEVEL_DOWN:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_LEVEL_DESCRIPTION);
            case WikiQuizNotificationManager.ACHIEVEMENT:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_ACHIEVEMENT_DESCRIPTION);
            case WikiQuizNotificationManager.QUESTION_ACCEPTED:
            case WikiQuizNotificationManager.QUESTION_REJECTED:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_QUESTION_DESCRIPTION);
            case WikiQuizNotificationManager.COMMENT_EDITED:
            case WikiQuizNotificationManager.COMMENT_DELETED:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_COMMENT_DESCRIPTION);
            case WikiQuizNotificationManager.WORLD_COMPLETED:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_WORLD_COMPLETED_DESCRIPTION);
            case WikiQuizNotificationManager.CHAT_NEW_MESSAGE:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_CHAT_NEW_MESSAGE_DESCRIPTION);

            case WikiQuizNotificationManager.GENERIC:
            default:
                return I18nUtils.getTranslatedResource(R.string.TR_NOTIFICATION_GENERIC_DESCRIPTION);
        }
    }

    /**
     * Chat fields feed the messaging-style history that the performer builds for CHAT_NEW_MESSAGE
     * notifications.
     */
    public void setChatPayload(String chatPayload) {
        this.chatPayload = chatPayload;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public String getChatPayload(){
        return chatPayload;
    }
}
