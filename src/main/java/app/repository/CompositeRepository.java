package app.repository;

import android.util.Pair;

import app.audio2.AudioMessage;
import app.bugreport.BugReportSource;
import app.chat.db.ChatDao;
import app.chat2.ActiveGroup;
import app.chat2.AvatarTuple;
import app.chat2.CallHistoryContact;
import app.chat2.ChatItem;
import app.chat2.ChatMember;
import app.chat2.Contact;
import app.chat2.ContactPresence;
import app.chat2.ContactStatus;
import app.chat2.ContactTuple;
import app.chat2.ConversationTuple;
import app.chat2.Country;
import app.chat2.DraftMessage;
import app.chat2.GalleryItem;
import app.chat2.GroupTuple;
import app.chat2.MessageTuple;
import app.chat2.NotificationData;
import app.chat2.PhoneContact;
import app.chat2.ShareContact;
import app.chat2.Status2;
import app.chat2.SystemMessageContact;
import app.prefs.AppPreferences;
import app.util2.CountryRepository;

import md.p_2;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.sqlite.database.sqlite.SQLiteDatabase;

import pc.o_2;

import java.util.List;

/**
 * A single facade over four collaborators. Database queries go to dataSource, stored settings to
 * preferences, network calls to apiService, and the user id and country list to userSession. Every
 * method forwards directly, with no caching, merging or fallback between sources.
 */
public class CompositeRepository implements Repository
{
    private final ChatDao dataSource;
    private final AppPreferences preferences;
    private final BugReportSource apiService;
    private final CountryRepository userSession;

    /**
     * No argument is null-checked. A null collaborator fails with NullPointerException only on the
     * first call routed to it.
     */
    public CompositeRepository(ChatDao dataSource, AppPreferences preferences, BugReportSource apiService, CountryRepository userSession)
    {
        this.dataSource = dataSource;
        this.preferences = preferences;
        this.apiService = apiService;
        this.userSession = userSession;
    }

    @Override
    public o_2<List<ChatItem>> getMessagesByChat(String chatId)
    {
        return dataSource.getMessagesByChat(chatId);
    }

    /**
     * Preference getters read through on every call, because nothing is cached in this class.
     */
    @Override
    public int getRetryCount()
    {
        return preferences.getRetryCount();
    }

    @Override
    public o_2<List<ActiveGroup>> getAllMessages()
    {
        return dataSource.getAllMessages();
    }

    @Override
    public String getLanguageCode()
    {
        return preferences.getLanguageCode();
    }

    @Override
    public o_2<List<ConversationTuple>> getChats(boolean isGroup, String query)
    {
        return dataSource.getChats(isGroup, query);
    }

    @Override
    public String getAuthToken()
    {
        return preferences.getAuthToken();
    }

    /**
     * Written straight to preferences with no validation, so null or empty text is passed on as
     * given.
     */
    @Override
    public void setAuthToken(String text)
    {
        preferences.setAuthToken(text);
    }

    @Override
    public long getLastSyncTime()
    {
        return preferences.getLastSyncTime();
    }


    @Override
    public o_2<List<ContactStatus>> getAllContacts()
    {
        return dataSource.getAllContacts();
    }

    /**
     * Returned directly rather than wrapped, so the data source is queried on the caller's thread.
     * This flag is answered by the data source, not by preferences.
     */
    @Override
    public boolean hasPendingSync()
    {
        return dataSource.hasPendingSync();
    }

    @Override
    public int getNotificationCount()
    {
        return preferences.getNotificationCount();
    }

    @Override
    public o_2<List<ContactTuple>> getMessagesSince(long userId)
    {
        return dataSource.getMessagesSince(userId);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled)
    {
        preferences.setNotificationsEnabled(enabled);
    }

    /**
     * The id is boxed. A null is passed through unchanged, since this class adds no check.
     */
    @Override
    public o_2<ContactPresence> getUserById(Long userId)
    {
        return dataSource.getUserById(userId);
    }

    @Override
    public boolean isDarkModeEnabled()
    {
        return preferences.isDarkModeEnabled();
    }

    @Override
    public o_2<ConversationTuple> getChatById(long version)
    {
        return dataSource.getChatById(version);
    }

    @Override
    public boolean isSoundEnabled()
    {
        return preferences.isSoundEnabled();
    }

    @Override
    public o_2<List<ShareContact>> getAllSettings()
    {
        return dataSource.getAllSettings();
    }

    @Override
    public int getFontSize()
    {
        return preferences.getFontSize();
    }

    @Override
    public o_2<Contact> getUserByName(String name)
    {
        return dataSource.getUserByName(name);
    }

    /**
     * Returned directly rather than wrapped, so the data source call is made on the caller's
     * thread.
     */
    @Override
    public SystemMessageContact findOrCreateLink(String url, String carrier)
    {
        return dataSource.findOrCreateLink(url, carrier);
    }

    @Override
    public String getDeviceId()
    {
        return preferences.getDeviceId();
    }

    @Override
    public int getMaxAttachments()
    {
        return preferences.getMaxAttachments();
    }

    @Override
    public void setMaxAttachments(int maxAttachments)
    {
        // There is no range check here. Any int, including zero or a negative value, is stored as
        // given.
        preferences.setMaxAttachments(maxAttachments);
    }

    @Override
    public o_2<Contact> getCurrentUser()
    {
        return dataSource.getCurrentUser();
    }

    /**
     * All three strings are forwarded raw. No JSON parsing or date checking happens here.
     */
    @Override
    public o_2<List<ConversationTuple>> getChatsByIds(String json, String since, String until)
    {
        return dataSource.getChatsByIds(json, since, until);
    }

    @Override
    public void setReadReceipts(boolean enabled)
    {
        preferences.setReadReceipts(enabled);
    }

    @Override
    public void setLastSeenTime(long userId)
    {
        preferences.setLastSeenTime(userId);
    }

    @Override
    public o_2<AudioMessage> getAttachment(long begin, String end, String extra, String code)
    {
        return dataSource.getAttachment(begin, end, extra, code);
    }

    /**
     * Clears only the data source. Preferences, including the auth token and the login flag, are
     * left as they are.
     */
    @Override
    public void clearAll()
    {
        dataSource.clearAll();
    }

    /**
     * Exposes the data source's SQLite handle directly. Writes made through it bypass every DAO
     * method on this class.
     */
    @Override
    public SQLiteDatabase getDatabase()
    {
        return dataSource.getDatabase();
    }

    @Override
    public void setRetryCount(int retryCount)
    {
        // As with the other int setters, the value is stored without bounds checking.
        preferences.setRetryCount(retryCount);
    }

    @Override
    public String getUserToken()
    {
        return preferences.getUserToken();
    }

    @Override
    public void setVersionCode(int versionCode)
    {
        preferences.setVersionCode(versionCode);
    }

    @Override
    public void setLanguageCode(String lang)
    {
        preferences.setLanguageCode(lang);
    }

    @Override
    public boolean isSyncEnabled()
    {
        return preferences.isSyncEnabled();
    }

    @Override
    public void setNotificationCount(int notificationCount)
    {
        preferences.setNotificationCount(notificationCount);
    }

    @Override
    public void setSoundEnabled(boolean enabled)
    {
        preferences.setSoundEnabled(enabled);
    }

    @Override
    public o_2<Long> getCountByName(String name)
    {
        return dataSource.getCountByName(name);
    }

    /**
     * This is one of only two network-backed calls. The multipart part is forwarded untouched,
     * along with the name and text.
     */
    @Override
    public o_2<ResponseBody> sendBugReport(String name, String text, MultipartBody.Part part)
    {
        return apiService.sendBugReport(name, text, part);
    }

    @Override
    public void setDarkModeEnabled(boolean enabled)
    {
        preferences.setDarkModeEnabled(enabled);
    }

    @Override
    public o_2<ContactPresence> findContactPresence(String query)
    {
        return dataSource.findContactPresence(query);
    }

    /**
     * offset and limit are forwarded as given. How zero or negative values are treated is up to
     * the data source.
     */
    @Override
    public o_2<List<MessageTuple>> getMessageTuples(String query, long id, int offset, int limit)
    {
        return dataSource.getMessageTuples(query, id, offset, limit);
    }

    @Override
    public o_2<List<PhoneContact>> getUnreadMessageCounts(Long version)
    {
        return dataSource.getUnreadMessageCounts(version);
    }

    @Override
    public void setDeviceId(String deviceId)
    {
        preferences.setDeviceId(deviceId);
    }

    @Override
    public int getVersionCode()
    {
        return preferences.getVersionCode();
    }

    @Override
    public boolean isFirstLaunch()
    {
        return preferences.isFirstLaunch();
    }

    @Override
    public void setFontSize(int size)
    {
        preferences.setFontSize(size);
    }

    @Override
    public int getLaunchCount()
    {
        return preferences.getLaunchCount();
    }

    @Override
    public o_2<Boolean> isBlocked(long blockedId, long userId)
    {
        return dataSource.isBlocked(blockedId, userId);
    }

    /**
     * sinceVersion and limit pass straight through, and this class does not clamp limit.
     */
    @Override
    public o_2<List<NotificationData>> getRecentEvents(long sinceVersion, int limit)
    {
        return dataSource.getRecentEvents(sinceVersion, limit);
    }

    @Override
    public o_2<ContactTuple> getNotificationById(Long id)
    {
        return dataSource.getNotificationById(id);
    }

    @Override
    public o_2<List<GalleryItem>> getAllTags()
    {
        return dataSource.getAllTags();
    }

    @Override
    public String getUserId()
    {
        // The id comes from userSession's welcome text, not from preferences or the database.
        // Changing what that text holds changes this id.
        return userSession.getWelcomeText();
    }

    @Override
    public void setDeviceName(String deviceName)
    {
        preferences.setDeviceName(deviceName);
    }

    @Override
    public void setUserToken(String userToken)
    {
        preferences.setUserToken(userToken);
    }

    @Override
    public boolean isFirstRun()
    {
        return preferences.isFirstRun();
    }

    @Override
    public o_2<DraftMessage> getUnreadCount(Long threadId)
    {
        return dataSource.getUnreadCount(threadId);
    }

    @Override
    public int getCacheSize()
    {
        return preferences.getCacheSize();
    }

    @Override
    public o_2<List<ContactPresence>> getAllRooms()
    {
        return dataSource.getAllRooms();
    }

    @Override
    public void setTheme(String theme)
    {
        preferences.setTheme(theme);
    }

    /**
     * limit is boxed and may be null. It reaches the data source as given.
     */
    @Override
    public o_2<List<AudioMessage>> getFilteredMessages(long begin, Integer limit, String end, String code)
    {
        return dataSource.getFilteredMessages(begin, limit, end, code);
    }

    @Override
    public o_2<Pair<Integer, Integer>> getCounts(Long threadId)
    {
        return dataSource.getCounts(threadId);
    }

    @Override
    public o_2<Long> getLatestId(Long threadId)
    {
        return dataSource.getLatestId(threadId);
    }

    @Override
    public int getSessionCount()
    {
        return preferences.getSessionCount();
    }

    @Override
    public boolean isLoggedIn()
    {
        return preferences.isLoggedIn();
    }

    /**
     * Clears only the preference-side session. Rows held by dataSource remain until clearAll() is
     * called.
     */
    @Override
    public void clearSession()
    {
        preferences.clearSession();
    }

    @Override
    public void setLastSyncTime(long threadId)
    {
        preferences.setLastSyncTime(threadId);
    }

    @Override
    public void setSessionCount(int sessionCount)
    {
        preferences.setSessionCount(sessionCount);
    }

    @Override
    public String getTheme()
    {
        return preferences.getTheme();
    }

    @Override
    public o_2<AvatarTuple> getEventById(Long eventId)
    {
        return dataSource.getEventById(eventId);
    }

    @Override
    public o_2<List<ContactTuple>> getAllEvents()
    {
        return dataSource.getAllEvents();
    }

    @Override
    public void setFirstLaunch(boolean firstLaunch)
    {
        preferences.setFirstLaunch(firstLaunch);
    }

    @Override
    public o_2<ChatMember> getStatusForChat(long id, String chatItem)
    {
        return dataSource.getStatusForChat(id, chatItem);
    }

    @Override
    public o_2<List<ContactTuple>> getPendingEvents()
    {
        return dataSource.getPendingEvents();
    }

    @Override
    public void setLoggedIn(boolean isLoggedIn)
    {
        preferences.setLoggedIn(isLoggedIn);
    }

    @Override
    public void setCacheSize(int size)
    {
        preferences.setCacheSize(size);
    }

    @Override
    public o_2<p_2<Long, Boolean, Boolean>> getLastSeen(String userId)
    {
        return dataSource.getLastSeen(userId);
    }

    @Override
    public o_2<GroupTuple> getProfileById(Long userId)
    {
        return dataSource.getProfileById(userId);
    }

    @Override
    public String getCountryCode()
    {
        return preferences.getCountryCode();
    }

    @Override
    public long getInstallTime()
    {
        return preferences.getInstallTime();
    }

    @Override
    public o_2<List<CallHistoryContact>> getAllProfiles()
    {
        return dataSource.getAllProfiles();
    }

    @Override
    public o_2<Integer> getCountForUser(String usernameSafe)
    {
        return dataSource.getCountForUser(usernameSafe);
    }

    @Override
    public o_2<List<ShareContact>> getAllAttachments()
    {
        return dataSource.getAllAttachments();
    }

    @Override
    public o_2<Status2> getUpdateInfo()
    {
        // This call is network-backed, like sendBugReport. This class adds no local fallback if
        // the call fails.
        return apiService.getUpdateInfo();
    }

    @Override
    public o_2<Pair<Integer, Integer>> getPairCount(long chatId, int status) {
        // Has the same Pair shape as getCounts but is keyed by chat and status. The values are
        // forwarded unchanged.
        return dataSource.getPairCount(chatId, status);
    }

    @Override
    public o_2<List<ChatMember>> getStatusHistory(long begin, String end) {
        return  dataSource.getStatusHistory(begin,end);
    }

    @Override
    public List<Country> getScheduledTasks()
    {
        // Comes from userSession, not the database. The list is whatever loadCountries() returns
        // on each call.
        return userSession.loadCountries();
    }


    @Override
    public o_2<ContactTuple> getMessageById(long chatId) {
        return dataSource.getMessageById(chatId);
    }

    @Override
    public o_2<MessageTuple> getDraft(long threadId, String query) {
        return  dataSource.getDraft(threadId,query);
    }

    @Override
    public o_2<List<ContactTuple>> getMessagesByUser(String usernameSafe) {
        return dataSource.getMessagesByUser( usernameSafe);
    }


    @Override
    public o_2<ContactPresence> getRoomById(Long id) {
        return dataSource.getRoomById(id);
    }

    @Override
    public void setLaunchCount(int launchCount) {
        preferences.setLaunchCount(launchCount);
    }

    @Override
    public o_2<ContactPresence> getRoomByKey(long version) {
        return dataSource.getRoomByKey(version);
    }


}
