/*
 * Answers every Repository call by passing it to one of four collaborators. Chat queries go to the
 * ChatDao, settings to AppPreferences, the bug report and update check to BugReportSource, and the
 * user id and country list to CountryRepository. Query methods return the data source's Single
 * unchanged, while settings calls run synchronously on the caller's thread. The class also keeps a
 * few volatile fields of per-process session state, such as whether the database is ready and
 * whether the app is locked, and these live only as long as this instance. Several Repository
 * methods are aliases that end in the same delegate call as another method.
 */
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

import kotlin.Triple;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.sqlite.database.sqlite.SQLiteDatabase;

import io.reactivex.Single;

import java.util.List;

/**
 * Repository extends ChatDao, AppPreferences and BugReportSource, so this class must implement all
 * three interfaces plus Repository's own members; a method added to any of them needs a forwarding
 * method here.
 */
public class CompositeRepository implements Repository
{
    /**
     * Chat database access; every query and every open, close or create call on the database goes
     * through it.
     */
    private final ChatDao dataSource;
    /**
     * Settings store; all preference getters and setters, including the passcode and lock values,
     * delegate to it.
     */
    private final AppPreferences preferences;
    private final BugReportSource apiService;
    /**
     * Backs only getUserId and getCountryList.
     */
    private final CountryRepository userSession;

    /**
     * The four collaborators are stored without null checks, so a null argument shows up only as a
     * NullPointerException when a method that uses it is first called.
     */
    public CompositeRepository(ChatDao dataSource, AppPreferences preferences, BugReportSource apiService, CountryRepository userSession)
    {
        this.dataSource = dataSource;
        this.preferences = preferences;
        this.apiService = apiService;
        this.userSession = userSession;
    }

    /**
     * Query methods return the data source's Single as is; no scheduler is applied here, so the
     * thread a query runs on is decided by the data source and the subscriber.
     */
    @Override
    public Single<List<ChatItem>> searchMessages(String chatId)
    {
        return dataSource.searchMessages(chatId);
    }

    /**
     * Preference getters and setters call AppPreferences directly and synchronously; what gets
     * persisted, and what an unset key returns, is up to AppPreferences.
     */
    @Override
    public int getRetryCount()
    {
        return preferences.getRetryCount();
    }

    @Override
    public Single<List<ActiveGroup>> activeGroups()
    {
        return dataSource.activeGroups();
    }

    @Override
    public String getLanguageCode()
    {
        return preferences.getLanguageCode();
    }

    @Override
    public Single<List<ConversationTuple>> getAllConversations(boolean isGroup, String query)
    {
        return dataSource.getAllConversations(isGroup, query);
    }

    @Override
    public String getAuthToken()
    {
        return preferences.getAuthToken();
    }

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
    public Single<List<PhoneContact>> getPhoneContacts()
    {
        return dataSource.getPhoneContacts();
    }

    /**
     * Returned directly rather than wrapped, so the data source is queried on the caller's thread.
     * The data source copies the bundled database when needed and opens it.
     */
    @Override
    public boolean initializeDatabase()
    {
        return dataSource.initializeDatabase();
    }

    @Override
    public int getNotificationCount()
    {
        return preferences.getNotificationCount();
    }

    @Override
    public Single<List<ContactTuple>> getActiveContactsInGroup(long userId)
    {
        return dataSource.getActiveContactsInGroup(userId);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled)
    {
        preferences.setNotificationsEnabled(enabled);
    }

    @Override
    public Single<ContactPresence> getContactById(Long userId)
    {
        return dataSource.getContactById(userId);
    }

    @Override
    public boolean isDarkModeEnabled()
    {
        return preferences.isDarkModeEnabled();
    }

    @Override
    public Single<ConversationTuple> getConversation(long version)
    {
        return dataSource.getConversation(version);
    }

    @Override
    public boolean isSoundEnabled()
    {
        return preferences.isSoundEnabled();
    }

    @Override
    public Single<List<ShareContact>> getAllSettings()
    {
        return dataSource.getAllSettings();
    }

    @Override
    public int getFontSize()
    {
        return preferences.getFontSize();
    }

    @Override
    public Single<Contact> getContact(String name)
    {
        return dataSource.getContact(name);
    }

    /**
     * This returns its result directly instead of as a Single, so the caller blocks until the data
     * source hands back the link.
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
        preferences.setMaxAttachments(maxAttachments);
    }

    @Override
    public Single<Contact> getActiveUser()
    {
        return dataSource.getActiveUser();
    }

    @Override
    public Single<List<ConversationTuple>> searchChats(String json, String since, String until)
    {
        return dataSource.searchChats(json, since, until);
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
    public Single<AudioMessage> getAudioMessages(long begin, String end, String extra, String code)
    {
        return dataSource.getAudioMessages(begin, end, extra, code);
    }

    /**
     * Closes only the data source's database. Preferences, including the auth token and the login
     * flag, are left as they are.
     */
    @Override
    public void closeDatabase()
    {
        dataSource.closeDatabase();
    }

    /**
     * Hands out the data source's raw SQLiteDatabase; initialize() calls this same method only for
     * its effect and drops the handle.
     */
    @Override
    public SQLiteDatabase getDatabase()
    {
        return dataSource.getDatabase();
    }

    @Override
    public void setRetryCount(int retryCount)
    {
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
    public Single<Long> getConversationIdByMsgId(String name)
    {
        return dataSource.getConversationIdByMsgId(name);
    }

    /**
     * sendBugReport and getUpdateInfo are the only methods backed by apiService; the multipart
     * part is passed through unchanged.
     */
    @Override
    public Single<ResponseBody> sendBugReport(String name, String text, MultipartBody.Part part)
    {
        return apiService.sendBugReport(name, text, part);
    }

    @Override
    public void setDarkModeEnabled(boolean enabled)
    {
        preferences.setDarkModeEnabled(enabled);
    }

    @Override
    public Single<ContactPresence> getInvitedContact(String query)
    {
        return dataSource.getInvitedContact(query);
    }

    /**
     * Offset and limit are forwarded unchecked; bounds such as a negative offset or a zero limit
     * are left to the data source.
     */
    @Override
    public Single<List<MessageTuple>> getPagedMessages(String query, long id, int offset, int limit)
    {
        return dataSource.getPagedMessages(query, id, offset, limit);
    }

    @Override
    public Single<List<ContactStatus>> getGroupUsers(Long version)
    {
        return dataSource.getGroupUsers(version);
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
    public Single<Boolean> isBlocked(long blockedId, long userId)
    {
        return dataSource.isBlocked(blockedId, userId);
    }

    /**
     * limit is forwarded unchecked here as well.
     */
    @Override
    public Single<List<GalleryItem>> getMediaItems(long sinceVersion, int limit)
    {
        return dataSource.getMediaItems(sinceVersion, limit);
    }

    @Override
    public Single<ContactTuple> getContactWithId(Long id)
    {
        return dataSource.getContactWithId(id);
    }

    @Override
    public Single<List<NotificationData>> getUnreadMessages()
    {
        return dataSource.getUnreadMessages();
    }

    /**
     * The user id comes from userSession, not from preferences, where the auth and user tokens are
     * kept.
     */
    @Override
    public String getUserId()
    {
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
    public Single<DraftMessage> getUnreadCount(Long threadId)
    {
        return dataSource.getUnreadCount(threadId);
    }

    @Override
    public int getCacheSize()
    {
        return preferences.getCacheSize();
    }

    @Override
    public Single<List<ContactPresence>> blockedContacts()
    {
        return dataSource.blockedContacts();
    }

    @Override
    public void setTheme(String theme)
    {
        preferences.setTheme(theme);
    }

    /**
     * limit is a boxed Integer passed through as is, so a null reaches the data source unchanged.
     */
    @Override
    public Single<List<AudioMessage>> getNextAudioMessages(long begin, Integer limit, String end, String code)
    {
        return dataSource.getNextAudioMessages(begin, limit, end, code);
    }

    /**
     * Returns an android.util.Pair of two counts for the thread; which count is which is set by
     * the data source.
     */
    @Override
    public Single<Pair<Integer, Integer>> getCounts(Long threadId)
    {
        return dataSource.getCounts(threadId);
    }

    @Override
    public Single<Long> getConversationIdByGroupId(Long threadId)
    {
        return dataSource.getConversationIdByGroupId(threadId);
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
     * Clears only the preference-side session. Rows held by dataSource remain.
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
    public Single<AvatarTuple> getEventById(Long eventId)
    {
        return dataSource.getEventById(eventId);
    }

    @Override
    public Single<List<ContactTuple>> getContacts()
    {
        return dataSource.getContacts();
    }

    @Override
    public void setFirstLaunch(boolean firstLaunch)
    {
        preferences.setFirstLaunch(firstLaunch);
    }

    @Override
    public Single<ChatMember> getStatusForChat(long id, String chatItem)
    {
        return dataSource.getStatusForChat(id, chatItem);
    }

    @Override
    public Single<List<ContactTuple>> activeContacts()
    {
        return dataSource.activeContacts();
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
    public Single<Triple<Long, Boolean, Boolean>> processNewMessage(String userId)
    {
        return dataSource.processNewMessage(userId);
    }

    @Override
    public Single<GroupTuple> getGroup(Long userId)
    {
        return dataSource.getGroup(userId);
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
    public Single<List<CallHistoryContact>> loadCallHistory()
    {
        return dataSource.loadCallHistory();
    }

    @Override
    public Single<Integer> getCountForUser(String usernameSafe)
    {
        return dataSource.getCountForUser(usernameSafe);
    }

    @Override
    public Single<List<ShareContact>> getAllAttachments()
    {
        return dataSource.getAllAttachments();
    }

    @Override
    public Single<Status2> getUpdateInfo()
    {
        return apiService.getUpdateInfo();
    }

    @Override
    public Single<Pair<Integer, Integer>> getPairCount(long chatId, int status) {
        return dataSource.getPairCount(chatId, status);
    }

    @Override
    public Single<List<ChatMember>> getStatusHistory(long begin, String end) {
        return  dataSource.getStatusHistory(begin,end);
    }

    /**
     * Returns a plain List instead of a Single, so the caller blocks until userSession has loaded
     * the countries.
     */
    @Override
    public List<Country> getCountryList()
    {
        return userSession.loadCountries();
    }


    @Override
    public Single<ContactTuple> getMessageById(long chatId) {
        return dataSource.getMessageById(chatId);
    }

    @Override
    public Single<MessageTuple> getMessage(long threadId, String query) {
        return  dataSource.getMessage(threadId,query);
    }

    @Override
    public Single<List<ContactTuple>> searchContacts(String usernameSafe) {
        return dataSource.searchContacts( usernameSafe);
    }


    @Override
    public Single<ContactPresence> getUnknownContact(Long id) {
        return dataSource.getUnknownContact(id);
    }

    @Override
    public void setLaunchCount(int launchCount) {
        preferences.setLaunchCount(launchCount);
    }

    @Override
    public Single<ContactPresence> getShortContact(long version) {
        return dataSource.getShortContact(version);
    }

    @Override
    public Single<List<ContactTuple>> invitedContacts() {
        return dataSource.invitedContacts();
    }

    @Override
    public Single<ContactPresence> getContactModel(Long contactId) {
        return dataSource.getContactModel(contactId);
    }

    @Override
    public Single<ContactPresence> getContactAsync(long conversationId) {
        return dataSource.getContactAsync(conversationId);
    }

    /**
     * Session flags held only in memory. A new instance starts with databaseReady and locked
     * false, syncState 0 and backgroundTime -1, and nothing here persists them. Volatile makes
     * each write visible to reads on other threads. Every access is a single read or write, with
     * no read-modify-write.
     */
    private volatile boolean databaseReady;
    private volatile int syncState;
    private volatile boolean locked;
    /**
     * Stays -1 until setBackgroundTime stores another value.
     */
    private volatile long backgroundTime = -1L;
    private volatile long currentThreadId = -1L;

    @Override
    public void setDatabaseReady(boolean ready) {
        databaseReady = ready;
    }

    /**
     * canHandleMessages and canStartCall both read databaseReady, so both stay false until
     * setDatabaseReady(true) is called and they always change together; setDatabaseReady(false)
     * turns both off again.
     */
    @Override
    public boolean canHandleMessages() {
        return databaseReady;
    }

    @Override
    public boolean canStartCall() {
        return databaseReady;
    }

    @Override
    public int getSyncState() {
        return syncState;
    }

    /**
     * Stores any int without a range check; the meaning of each value is up to the callers.
     */
    @Override
    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Returns the locked flag itself: true only when the last setLocked call passed true.
     */
    @Override
    public boolean shouldDeliverNotification() {
        return locked;
    }

    @Override
    public long getBackgroundTime() {
        return backgroundTime;
    }

    @Override
    public void setBackgroundTime(long time) {
        // Stores any long, including -1, which makes the time read as unset again.
        backgroundTime = time;
    }

    @Override
    public long getCurrentThreadId() {
        return currentThreadId;
    }

    /**
     * Goes through getDatabase on the data source and discards the handle, so any opening happens
     * as a side effect of that call.
     */
    @Override
    public void initialize() {
        dataSource.getDatabase();
    }

    /**
     * Same effect as closeDatabase, since both end in dataSource.closeDatabase; preferences and
     * the in-memory flags are left untouched.
     */
    @Override
    public void closeDatabases() {
        dataSource.closeDatabase();
    }

    /**
     * Alias of initializeDatabase: it returns the same boolean from the data source.
     */
    @Override
    public boolean createDatabases() {
        return dataSource.initializeDatabase();
    }

    /**
     * clearData, clearUserData and clearSession all do nothing but preferences.clearSession, so
     * none of them resets the in-memory flags such as databaseReady or locked.
     */
    @Override
    public void clearData() {
        preferences.clearSession();
    }

    @Override
    public void clearUserData() {
        preferences.clearSession();
    }

    /**
     * The lock settings (timeout, passcode, failed attempts, lock level and start time) live in
     * AppPreferences, unlike the in-memory locked flag; Repository's default getLockTimeout,
     * getPin and setPin route to these methods.
     */
    @Override
    public int getAutoLockTimeout() {
        return preferences.getAutoLockTimeout();
    }

    @Override
    public void saveAutoLockTimeout(int seconds) {
        preferences.saveAutoLockTimeout(seconds);
    }

    /**
     * Repository.isPasscodeEnabled calls isEmpty on this result, so AppPreferences must return an
     * empty string rather than null when no passcode is stored.
     */
    @Override
    public String getPasscode() {
        return preferences.getPasscode();
    }

    @Override
    public void savePasscode(String passcode) {
        preferences.savePasscode(passcode);
    }

    @Override
    public int getFailedAttempts() {
        return preferences.getFailedAttempts();
    }

    /**
     * The count is stored as given, with no increment or bound here; counting and limits belong to
     * the caller.
     */
    @Override
    public void setFailedAttempts(int attempts) {
        preferences.setFailedAttempts(attempts);
    }

    @Override
    public int getLockLevel() {
        return preferences.getLockLevel();
    }

    @Override
    public void setLockLevel(int level) {
        preferences.setLockLevel(level);
    }

    @Override
    public long getLockStartTime() {
        return preferences.getLockStartTime();
    }

    @Override
    public void setLockStartTime(long time) {
        preferences.setLockStartTime(time);
    }

    @Override
    public String getChatBackground() {
        return preferences.getChatBackground();
    }

    @Override
    public void setChatBackground(String background) {
        preferences.setChatBackground(background);
    }

    @Override
    public boolean isAutoDownloadImage() {
        return preferences.isAutoDownloadImage();
    }

    @Override
    public void setAutoDownloadImage(boolean enabled) {
        preferences.setAutoDownloadImage(enabled);
    }

    @Override
    public boolean isAutoDownloadVideo() {
        return preferences.isAutoDownloadVideo();
    }

    @Override
    public void setAutoDownloadVideo(boolean enabled) {
        preferences.setAutoDownloadVideo(enabled);
    }

    @Override
    public String getIgnoreUpdateAppVersion() {
        return preferences.getIgnoreUpdateAppVersion();
    }

    /**
     * The ignored version is stored as a String, while setVersionCode keeps an int; any conversion
     * between the two is left to callers.
     */
    @Override
    public void setIgnoreUpdateAppVersion(String versionCode) {
        preferences.setIgnoreUpdateAppVersion(versionCode);
    }

    @Override
    public void setAppUpdateStatus(int status) {
        preferences.setAppUpdateStatus(status);
    }

    /**
     * The int theme mode is stored apart from the String theme read by getTheme, and this class
     * does not keep the two in step.
     */
    @Override
    public int getThemeMode() {
        return preferences.getThemeMode();
    }

    @Override
    public void setThemeMode(int mode) {
        preferences.setThemeMode(mode);
    }

    @Override
    public void setHintShown(boolean shown) {
        preferences.setHintShown(shown);
    }

    @Override
    public void setInitialized(boolean initialized) {
        preferences.setInitialized(initialized);
    }

    @Override
    public int getChannelVersion() {
        return preferences.getChannelVersion();
    }

    @Override
    public void setChannelVersion(int version) {
        preferences.setChannelVersion(version);
    }

    @Override
    public boolean isMessagePreviewHidden() {
        return preferences.isMessagePreviewHidden();
    }

    @Override
    public void setMessagePreviewHidden(boolean hidden) {
        preferences.setMessagePreviewHidden(hidden);
    }

    @Override
    public boolean isLastSeenEnabled() {
        return preferences.isLastSeenEnabled();
    }

    @Override
    public void setLastSeenEnabled(boolean enabled) {
        preferences.setLastSeenEnabled(enabled);
    }

    @Override
    public String getPendingCommand() {
        return preferences.getPendingCommand();
    }

    /**
     * Repository's default setFcmToken routes to this method.
     */
    @Override
    public void setPushToken(String token) {
        preferences.setPushToken(token);
    }

    /**
     * Repository.isStorageEmpty treats only exactly 0 as empty, so a negative count reads as not
     * empty.
     */
    @Override
    public int getStorageCount() {
        return preferences.getStorageCount();
    }

    /**
     * Repository's default saveCountryCode routes to this setter and getDefaultCountryCode to
     * getCountryCode.
     */
    @Override
    public void setCountryCode(String countryCode) {
        preferences.setCountryCode(countryCode);
    }

    @Override
    public int getAppUpdateStatus() {
        return preferences.getAppUpdateStatus();
    }
}
