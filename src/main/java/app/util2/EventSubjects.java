package app.util2;

import android.util.Pair;

import app.chat2.ChatItem2;

import kd.a_2;
import kd.b_2;

import md.Triple;

public class EventSubjects {
    private static final b_2<Long> lastChatId = b_2.G();
    private static final b_2<Long> lastMessageId = b_2.G();
    private static final b_2<Long> unreadCount = b_2.G();
    private static final b_2<Long> callStartTime = b_2.G();
    private static final b_2<String> sessionToken = b_2.G();
    private static final b_2<Pair<Long, Integer>> chatIdAndCount = b_2.G();
    private static final b_2<Pair<String, Boolean>> nameAndFlag = b_2.G();
    private static final b_2<Boolean> callActive = b_2.G();
    private static final b_2<Integer> badgeCount = b_2.G();
    private static final a_2<Triple<Integer, String, Integer>> notifyData = a_2.G();
    private static final a_2<Triple<Integer, Integer, Boolean>> notifyFlags = a_2.G();
    private static final a_2<Boolean> loggedIn = a_2.G();
    private static final a_2<ChatItem2> chatSubject = a_2.G();
    private static final b_2<Pair<Integer, String>> intStringPair = b_2.G();
    private static final b_2<Integer> page = b_2.G();
    private static final b_2<Integer> count = b_2.G();
    private static final b_2<Boolean> syncing = b_2.G();
    private static final b_2<Long> userId = b_2.G();
    private static final a_2<Integer> loginError = a_2.G();
    private static final b_2<Boolean> refreshing = b_2.G();
    private static final a_2<Float> scale = a_2.G();

    private static final a_2<Boolean> dismissed = a_2.G();

    public static void resetFlag() {
        dismissed.g(false);
    }

    public static void resetLoginCount() {
        EventSubjects.getIntSubject().g(Integer.MIN_VALUE);
    }

    public static a_2<ChatItem2> getSyncSubject() {
        return chatSubject;
    }

    public static a_2<Triple<Integer, String, Integer>> getLoginSubject() {
        return notifyData;
    }

    public static a_2<Float> getTextSubject() {
        return scale;
    }

    public static a_2<Boolean> getStatusSubject() {
        return loggedIn;
    }

    public static a_2<Triple<Integer, Integer, Boolean>> getCallSubject() {
        return notifyFlags;
    }

    public static b_2<Long> getCallIdSubject() {
        return unreadCount;
    }

    public static b_2<Boolean> getFlagSubject() {
        return refreshing;
    }

    public static b_2<Integer> getCountSubject() {
        return badgeCount;
    }

    public static b_2<Pair<String, Boolean>> getPairSubject() {
        return nameAndFlag;
    }

    public static b_2<Pair<Long, Integer>> getChatSubject() {
        return chatIdAndCount;
    }

    public static b_2<Long> getUserIdSubject() {
        return lastChatId;
    }

    public static b_2<Long> getMessageIdSubject() {
        return userId;
    }

    public static a_2<Integer> getIntSubject() {
        return loginError;
    }

    public static b_2<Integer> getPageSubject() {
        return count;
    }

    public static b_2<Boolean> getReadySubject() {
        return syncing;
    }

    public static b_2<String> getTextValueSubject() {
        return sessionToken;
    }

    public static b_2<Long> getContactIdSubject() {
        return callStartTime;
    }

    public static a_2<Boolean> getEnabledSubject() {
        return dismissed;
    }

    public static b_2<Long> getGroupIdSubject() {
        return lastMessageId;
    }

    public static b_2<Pair<Integer, String>> getPairIntStringSubject() {
        return intStringPair;
    }

    public static b_2<Integer> getRetrySubject() {
        return page;
    }

    public static b_2<Boolean> getConnectedSubject() {
        return callActive;
    }
}
