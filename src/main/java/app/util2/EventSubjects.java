/*
 * Holds process-wide RxJava subjects as static fields, so any two classes can exchange values
 * without references to each other. Behavior subjects replay their latest value to a new
 * subscriber, while Publish subjects deliver only later values. Getter names and field names do
 * not line up, and some getters return the same subject; callers that use different getters for
 * one subject see each other's values.
 */
package app.util2;

import android.util.Pair;

import app.chat2.ChatItem2;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import kotlin.Triple;

/**
 * Several getters share a subject: getMessageIdSubject and getTimerSubject both return userId, and
 * getLoginSubject, getProgressSubject and getUnreadCountSubject all return notifyData.
 */
public class EventSubjects {
    private static final PublishSubject<Long> lastChatId = PublishSubject.create();
    private static final PublishSubject<Long> lastMessageId = PublishSubject.create();
    private static final PublishSubject<Long> unreadCount = PublishSubject.create();
    private static final PublishSubject<Long> callStartTime = PublishSubject.create();
    private static final PublishSubject<String> sessionToken = PublishSubject.create();
    private static final PublishSubject<Pair<Long, Integer>> chatIdAndCount = PublishSubject.create();
    private static final PublishSubject<Pair<String, Boolean>> nameAndFlag = PublishSubject.create();
    private static final PublishSubject<Boolean> callActive = PublishSubject.create();
    private static final PublishSubject<Integer> badgeCount = PublishSubject.create();
    /**
     * A BehaviorSubject, so a screen that subscribes late still gets the last triple published
     * through any of its three getters.
     */
    private static final BehaviorSubject<Triple<Integer, String, Integer>> notifyData = BehaviorSubject.create();
    private static final BehaviorSubject<Triple<Integer, Integer, Boolean>> notifyFlags = BehaviorSubject.create();
    private static final BehaviorSubject<Boolean> loggedIn = BehaviorSubject.create();
    private static final BehaviorSubject<ChatItem2> chatSubject = BehaviorSubject.create();
    private static final PublishSubject<Pair<Integer, String>> intStringPair = PublishSubject.create();
    private static final PublishSubject<Integer> page = PublishSubject.create();
    private static final PublishSubject<Integer> count = PublishSubject.create();
    private static final PublishSubject<Boolean> syncing = PublishSubject.create();
    private static final PublishSubject<Long> userId = PublishSubject.create();
    /**
     * ChatNotifier pushes parsed login error codes here through getIntSubject, and resetLoginCount
     * overwrites the cached value.
     */
    private static final BehaviorSubject<Integer> loginError = BehaviorSubject.create();
    private static final PublishSubject<Boolean> refreshing = PublishSubject.create();
    private static final BehaviorSubject<Float> scale = BehaviorSubject.create();

    private static final BehaviorSubject<Boolean> dismissed = BehaviorSubject.create();

    /**
     * Pushes false into dismissed, which getEnabledSubject returns; late subscribers then get
     * false.
     */
    public static void resetFlag() {
        dismissed.onNext(false);
    }

    /**
     * Replaces the last replayed login error with Integer.MIN_VALUE, so a screen that subscribes
     * later no longer receives the earlier code.
     */
    public static void resetLoginCount() {
        EventSubjects.getIntSubject().onNext(Integer.MIN_VALUE);
    }

    public static BehaviorSubject<ChatItem2> getSyncSubject() {
        return chatSubject;
    }

    public static BehaviorSubject<Triple<Integer, String, Integer>> getLoginSubject() {
        return notifyData;
    }

    public static BehaviorSubject<Float> getTextSubject() {
        return scale;
    }

    public static BehaviorSubject<Boolean> getStatusSubject() {
        return loggedIn;
    }

    public static BehaviorSubject<Triple<Integer, Integer, Boolean>> getCallSubject() {
        return notifyFlags;
    }

    /**
     * Returns unreadCount, not a call-specific field.
     */
    public static PublishSubject<Long> getCallIdSubject() {
        return unreadCount;
    }

    public static PublishSubject<Boolean> getFlagSubject() {
        return refreshing;
    }

    public static PublishSubject<Integer> getCountSubject() {
        return badgeCount;
    }

    public static PublishSubject<Pair<String, Boolean>> getPairSubject() {
        return nameAndFlag;
    }

    public static PublishSubject<Pair<Long, Integer>> getChatSubject() {
        return chatIdAndCount;
    }

    /**
     * Returns lastChatId; getMessageIdSubject below returns userId.
     */
    public static PublishSubject<Long> getUserIdSubject() {
        return lastChatId;
    }

    public static PublishSubject<Long> getMessageIdSubject() {
        return userId;
    }

    /** The same subject as getMessageIdSubject(): each value asks the contact lists to reload. */
    public static PublishSubject<Long> getTimerSubject() {
        return userId;
    }

    /** Audio playback progress (message row id, position text, percent): the getLoginSubject() value. */
    public static BehaviorSubject<Triple<Integer, String, Integer>> getProgressSubject() {
        return notifyData;
    }

    public static BehaviorSubject<Triple<Integer, String, Integer>> getUnreadCountSubject() {
        return notifyData;
    }

    /**
     * Returns the login error BehaviorSubject that handleLoginFailed and resetLoginCount write to.
     */
    public static BehaviorSubject<Integer> getIntSubject() {
        return loginError;
    }

    public static PublishSubject<Integer> getPageSubject() {
        return count;
    }

    public static PublishSubject<Boolean> getReadySubject() {
        return syncing;
    }

    public static PublishSubject<String> getTextValueSubject() {
        return sessionToken;
    }

    public static PublishSubject<Long> getContactIdSubject() {
        return callStartTime;
    }

    /**
     * Returns dismissed, the subject that resetFlag sets to false.
     */
    public static BehaviorSubject<Boolean> getEnabledSubject() {
        return dismissed;
    }

    public static PublishSubject<Long> getGroupIdSubject() {
        return lastMessageId;
    }

    public static PublishSubject<Pair<Integer, String>> getPairIntStringSubject() {
        return intStringPair;
    }

    public static PublishSubject<Integer> getRetrySubject() {
        return page;
    }

    public static PublishSubject<Boolean> getConnectedSubject() {
        return callActive;
    }
}
