/*
 * Receives JSON strings posted on EventBus, reads their command or event type and routes each one
 * either to the running VoIP call service or to new-message handling. A new message is processed
 * by the repository, then passes through commandSubject, which waits one second and reloads every
 * unread message. The unread list is then posted as a group summary notification with id 0 and one
 * notification per chat, or as a single preview-free summary when previews are hidden.
 * activeChatId is shared state: messages from that chat are removed from every notification set.
 * The channel id is "NEW_MSG_CHANNEL_ID" plus a version stored in the repository, and every
 * builder must read that same version.
 */
package app.util2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.ArrayMap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import com.google.gson.Gson;
import com.syrano.nativechat.R;
import com.syrano.nativechat.SyranoChatApp;
import com.syrano.nativechat.ui.main.MainActivity;
import com.syrano.nativechat.ui.receiver.VoIPActionsReceiver;
import com.syrano.nativechat.ui.service.UICommandResult;
import com.syrano.nativechat.ui.service.VoIPBaseService;
import com.syrano.nativechat.ui.service.VoIPService;

import api.params.CallParams;

import app.audio.MediaUtilsKt;
import app.chat.ChatCommandSender;
import app.chat2.Contact;
import app.chat2.NotificationData;
import app.chat2.NotificationExtra;
import app.network.BaseResponse;
import app.network.ModelParamsWrapper;
import app.network.NewMessageResponse;
import app.network.ParamsWrapper;
import app.network.Response;
import app.repository.Repository;

import chat.ChatEvent;

import app.scheduler.SchedulerProvider;

import events.EventBusProvider;

import io.reactivex.subjects.PublishSubject;

import kotlin.Triple;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import io.reactivex.Single;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.logging.Logger2;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ChatNotifier {
    private final Repository repository;
    private NotificationChannel channel;
    private Context context;
    private final SchedulerProvider schedulers;
    private final Gson gson;
    private final CompositeDisposable disposables;
    /**
     * 0 means no chat is open; removeActiveChatMessages then filters nothing, and onChatUpdate
     * treats every other chat id as not active.
     */
    private long activeChatId = 0;
    private final NotificationManager notificationManager;
    private final AttachmentDownloader callHandler;
    private final ChatCommandSender accountStore;
    /**
     * Carries message ids from onChatUpdate into the debounced pipeline built in the constructor;
     * nothing else emits on it.
     */
    private final PublishSubject<String> commandSubject = PublishSubject.create();
    private final AudioServiceController sessionHandler;

    public ChatNotifier(Context context,
                                Repository chatRepository,
                                SchedulerProvider schedulerProvider,
                                Gson gson,
                                AttachmentDownloader callHandler,
                                ChatCommandSender accountStore,
                                AudioServiceController sessionHandler) {
        this.context = context;
        this.repository = chatRepository;
        this.schedulers = schedulerProvider;
        this.gson = gson;
        disposables = new CompositeDisposable();
        this.callHandler = callHandler;
        this.accountStore = accountStore;
        this.sessionHandler = sessionHandler;
        // Registration is what delivers posted strings to onReceiveMessage.
        EventBusProvider.getDefault().register(this);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Each message id is looked up as a Contact, and only contacts whose getCurrent() is false
        // pass. debounce keeps only the last id of a burst that is followed by one quiet second,
        // so ten messages arriving together cause one reload, not ten. The contact is then
        // discarded and the full unread list is fetched and rendered. debounce without a scheduler
        // emits on RxJava's computation scheduler, so later steps do not stay on io.
        disposables.add(commandSubject
                .flatMapSingle(repository::getContact)
                .filter(ChatNotifier::isIncompleteUnread)
                .debounce(1L, TimeUnit.SECONDS)
                .flatMapSingle(unread -> getRoomSource(repository, unread))
                .subscribeOn(schedulerProvider.io())
                .subscribe(list -> handleUnreadList(repository, list), Logger2::error));
    }

    /**
     * Runs after a single notification is cancelled: it rebuilds only the silent group summary (id
     * 0) from what is still unread and does not repost per-chat notifications.
     */
    private void refreshNotifications(List<NotificationData> messages) {
        removeActiveChatMessages(messages);
        cancelStaleNotifications(messages);
    }

    /**
     * parseInt throws NumberFormatException for a missing or non-numeric code, and nothing here
     * catches it. Because the target is a BehaviorSubject, a screen that subscribes later still
     * receives the last code.
     */
    private void handleLoginFailed(String data) {
        ModelParamsWrapper wrapper = gson.fromJson(data, ModelParamsWrapper.class);
        int errorCode = Integer.parseInt(wrapper.getParams().getCode());
        EventSubjects.getIntSubject().onNext(errorCode);
    }

    /**
     * Like the other call handlers, it acts only when the VoIP service is running and its active
     * call id equals the event's call id; a mismatch is ignored without logging.
     */
    private void handleAnswerCall(CallParams callEvent) {
        VoIPService vipService = VoIPService.getSharedInstance();
        if (vipService == null) {
            Logger2.i("Service is not working");
            return;
        }
        if (vipService.getActiveCallId() != null && vipService.getActiveCallId().equals(callEvent.getCallId())) {
            vipService.onConnectedToRoom();
        }
    }

    /**
     * Decline and end follow the same path: if the ids match, the reason is forwarded through
     * endCallByNotify so the receiver tears the call down.
     */
    private void handleDeclineCall(CallParams callEvent) {
        VoIPBaseService vipService = VoIPService.getSharedInstance();
        if (vipService == null) {
            Logger2.i("Service is not working");
            return;
        }
        if (vipService.getActiveCallId() != null && vipService.getActiveCallId().equals(callEvent.getCallId())) {
            endCallByNotify(callEvent.getReason());
        }
    }

    private void handleEndCall(CallParams callEvent) {
        VoIPBaseService vipService = VoIPService.getSharedInstance();
        if (vipService == null) {
            Logger2.i("Service is not working");
            return;
        }
        if (vipService.getActiveCallId() != null && vipService.getActiveCallId().equals(callEvent.getCallId())) {
            endCallByNotify(callEvent.getReason());
        }
    }

    private void handleJoinCall(CallParams callEvent) {
        VoIPService vipService = VoIPService.getSharedInstance();
        if (vipService == null) {
            Logger2.i("Service is not working");
            return;
        }
        if (vipService.getActiveCallId() != null && vipService.getActiveCallId().equals(callEvent.getCallId())) {
            vipService.onJoinToCall();
        }
    }

    /**
     * The argument is the message id taken from NEW_MESSAGE params, not the raw JSON. Processing
     * runs on io and the resulting Triple is delivered on the UI scheduler to onChatUpdate.
     */
    private void handleNewMessage(String data) {
        disposables.add(repository.processNewMessage(data)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(result -> onChatUpdate(data, result),
                        Logger2::error));
    }

    private void handleSignaling(CallParams callEvent) {
        VoIPService vipService = VoIPService.getSharedInstance();
        if (vipService == null) {
            Logger2.i("Service is not working");
            return;
        }
        if (vipService.getActiveCallId() != null && vipService.getActiveCallId().equals(callEvent.getCallId())) {
            String signallingType = callEvent.getType();
            // Compares against the enum constant names, so a type of "OFFER" or "ANSWER" is parsed
            // as a SessionDescription. Any other value, including null, is parsed as an
            // IceCandidate from the same body.
            if (signallingType != null && (signallingType.equals(SessionDescription.Type.OFFER.name()) || signallingType.equals(SessionDescription.Type.ANSWER.name()))) {
                SessionDescription sdp = gson.fromJson(callEvent.getSignalingBody(), SessionDescription.class);
                vipService.onRemoteDescription(sdp);
            } else {
                IceCandidate candidate = gson.fromJson(callEvent.getSignalingBody(), IceCandidate.class);
                vipService.onRemoteIceCandidate(candidate);
            }
        } else {
            Logger2.e("Wrong active call id, expected: %s, received: %s", vipService.getActiveCallId(), callEvent.getCallId());
        }
    }

    /**
     * A start event while a call service already exists is answered with a busy decline for that
     * conversation. Long.parseLong runs first, so a null or non-numeric conversation id throws
     * before either branch.
     */
    private void handleStartCall(CallParams callEvent) {
        VoIPService vipService = VoIPService.getSharedInstance();
        String callId = callEvent.getCallId();
        long conversationId = Long.parseLong(callEvent.getConversationId());
        if (vipService != null) {
            Logger2.e("Send busy command for calling third person");
            vipService.declineIncomingCallForThirdPerson(conversationId, callId);
            return;
        }

        final Intent intent = new Intent(context, VoIPService.class);
        // Video is enabled only when the isVideo string is exactly "1"; null or "0" give an audio
        // call.
        intent.putExtra("extra_is_video_call", callEvent.isVideo() != null && callEvent.isVideo().equals("1"));
        intent.putExtra("extra_is_incoming_call", false);
        intent.putExtra("extra_chat_id", conversationId);
        intent.putExtra("extra_call_id", callId);
        try {
            // On API 26+ a service started from the background must be started with
            // startForegroundService; any failure to start is caught and logged, so the event is
            // dropped.
            if (Build.VERSION.SDK_INT >= 26) {
                SyranoChatApp.appContext.startForegroundService(intent);
            } else {
                SyranoChatApp.appContext.startService(intent);
            }
        } catch (Throwable e) {
            Logger2.error(e);
        }
    }

    private Response<CallParams> parseCallEvent(String json) {
        // The anonymous TypeToken keeps the generic argument, so Gson builds CallParams for params
        // instead of a generic map.
        Type resultType = new TypeToken<Response<CallParams>>() {
        }.getType();
        return gson.fromJson(json, resultType);
    }

    /**
     * Removes entries from the caller's list in place; callers go on to use that same shortened
     * list.
     */
    private void removeActiveChatMessages(List<NotificationData> messages) {
        if (activeChatId == 0)
            return;

        Iterator<NotificationData> iterator = messages.iterator();
        while (iterator.hasNext()) {
            NotificationData message = iterator.next();
            if (message.getChatId() == activeChatId)
                iterator.remove();
        }
    }

    private void endCallByNotify(String reason) {
        final Intent notifyIntent = new Intent(context, VoIPActionsReceiver.class);
        // The action string is built from the package name, so the receiver must be registered for
        // that exact action. Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending
        // broadcast before it is sent immediately.
        notifyIntent.setAction(context.getPackageName() + ".END_CALL_BY_NOTIFY");
        notifyIntent.putExtra("extra_call_end_reason", reason);
        PendingIntent endCallIntent = PendingIntent.getBroadcast(context, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            endCallIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays a command stored in the repository through ChatCommandSender on io; the result is
     * discarded, and a null command means nothing to replay.
     */
    private void handleLoginSuccess() {
        String command = repository.getPendingCommand();
        if (command == null)
            return;
        Disposable disposable = Single.fromCallable(() -> parseCommandResult(command))
                .subscribeOn(schedulers.io())
                .subscribe(ChatNotifier::ignoreResult, Logger2::error);
        disposables.add(disposable);
    }

    private static void ignoreResult(UICommandResult result) {
    }

    /**
     * Used when message previews are hidden: no sender or text is shown, only counts, under id -1
     * and outside the message group. For example, 3 messages from 2 chats combine the "3" plural
     * and the "2 chats" plural through NotificationMessagesPeopleDisplayOrder, while 3 messages
     * from one chat use only the messages plural.
     */
    private void showSummaryNotification(List<NotificationData> messages) {
        // distinct chat ids
        Set<Long> chats = new HashSet<>();
        for (NotificationData message : messages) {
            chats.add(message.getChatId());
        }

        int count = messages.size();
        int chatsCount = chats.size();

        // The channel id must match the one createNotificationChannel registered, so it reads the
        // same stored version.
        NotificationCompat.Builder groupBuilder = new NotificationCompat.Builder(context, "NEW_MSG_CHANNEL_ID" + repository.getChannelVersion())
                .setSmallIcon(R.drawable.notification)
                .setAutoCancel(true)
                .setNumber(count)
                .setPriority(2)
                .setColor(context.getResources().getColor(R.color.primary))
                .setCategory("msg")
                .setContentTitle(context.getString(com.syrano.nativechat.R.string.app_name))
                .setLights(Color.BLUE, 1000, 1000)
                .setShowWhen(true)
                .setContentIntent(createContentIntent(-1, null));

        String content;
        if (chatsCount == 1) {
            content = context.getResources().getQuantityString(R.plurals.new_messages, count, count);
        } else {
            content = context.getString(R.string.NotificationMessagesPeopleDisplayOrder,
                    context.getResources().getQuantityString(R.plurals.new_messages, count, count),
                    context.getResources().getQuantityString(R.plurals.from_chats, chatsCount, chatsCount));
        }
        groupBuilder.setContentText(content);
        NotificationManagerCompat.from(context).notify(-1, groupBuilder.build());
    }

    /**
     * Treats index 0 as the newest message: it supplies the content intent and the style's user
     * Person. The notification id is the chat id, so a later post for the same chat replaces this
     * one.
     */
    private void showChatNotification(int chatId, List<NotificationData> messages) {
        NotificationData lastMessage = messages.get(0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "NEW_MSG_CHANNEL_ID" + repository.getChannelVersion())
                .setSmallIcon(R.drawable.notification)
                .setGroup("com.syrano.nativechat.MESSAGE")
                .setAutoCancel(true)
                .setNumber(messages.size())
                .setPriority(2)
                .setColor(context.getResources().getColor(R.color.primary))
                .setCategory("msg")
                .setLights(Color.BLUE, 1000, 1000)
                .setShowWhen(true)
                .setContentIntent(createContentIntent(chatId, lastMessage));

        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(buildSenderPerson(lastMessage));
        String group = lastMessage.getGroupName();
        if (group != null) {
            messagingStyle.setConversationTitle(group)
                    .setGroupConversation(true);

            if (lastMessage.getGroupPhoto() != null) {
                // Photo file names are resolved against the app cache directory and drawn as 50x50
                // circles; if decoding gives null, no large icon is set.
                Bitmap bitmap = MediaUtilsKt.buildCircularBitmap(AppUtils.getCacheDirectory().toString() + File.separator + lastMessage.getGroupPhoto(), 50, 50);
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            }
        }

        // Walks from the end of the list to index 0, so MessagingStyle receives the oldest message
        // first and shows the thread in time order.
        for (int i = messages.size() - 1; i >= 0; i--) {
            NotificationData message = messages.get(i);

            messagingStyle.addMessage(message.getText(),
                    message.getDate().getMillis(),
                    buildSenderPerson(message));
        }
        builder.setStyle(messagingStyle);

        NotificationManagerCompat.from(context).notify(chatId, builder.build());
    }

    private void showMessagesNotifications(List<NotificationData> messages) {
        // cancelAll removes every notification from this manager, including the summary and all
        // per-chat entries.
        if (messages.isEmpty()) {
            Logger2.log("empty unread messages");
            notificationManager.cancelAll();
            return;
        }

        // Groups messages by chat while keeping each chat's list in the incoming order. For
        // example, [A1, B1, A2] gives A -> [A1, A2] and B -> [B1], so the summary reads 3 messages
        // from 2 chats.
        Map<Long, List<NotificationData>> chatMessages = new ArrayMap<>();

        for (NotificationData message : messages) {
            List<NotificationData> messagesList = chatMessages.get(message.getChatId());
            if (messagesList == null) {
                messagesList = new ArrayList<>();
                chatMessages.put(message.getChatId(), messagesList);
            }
            messagesList.add(message);
        }

        // The summary is posted with alert=true before the per-chat children.
        buildMessagesNotification(messages, chatMessages.size(), true);

        for (Map.Entry<Long, List<NotificationData>> entry : chatMessages.entrySet()) {
            // intValue keeps only the low 32 bits of the chat id, and that value is used as the
            // notification id and as the PendingIntent request code.
            showChatNotification(entry.getKey().intValue(), entry.getValue());
        }
    }

    /**
     * Builds the group summary under id 0. One chat with no group name gets a private-chat layout
     * titled with the sender. Every other case is titled with the group name or app name, and its
     * inbox lines are produced by formatMessageText.
     */
    private void buildMessagesNotification(List<NotificationData> messages,
                                           int chatsCount,
                                           boolean alert) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "NEW_MSG_CHANNEL_ID" + repository.getChannelVersion())
                .setSmallIcon(R.drawable.notification)
                .setGroup("com.syrano.nativechat.MESSAGE")
                .setAutoCancel(true)
                .setNumber(messages.size())
                .setGroupSummary(true)
                .setPriority(2)
                .setLights(Color.BLUE, 1000, 1000)
                .setShowWhen(true)
                .setColor(context.getResources().getColor(R.color.primary))
                .setCategory("msg")
                .setContentIntent(createContentIntent(0, null));
        // Both callers return early on an empty list, so index 0 always exists here.
        NotificationData lastMessage = messages.get(0);
        if (chatsCount == 1 && lastMessage.getGroupName() == null) {
            String title = lastMessage.getSenderName();
            String text = lastMessage.getText();
            String content = context.getResources().getQuantityString(R.plurals.new_messages, messages.size(), messages.size());
            builder.setContentTitle(title).setContentText(text);

            if (lastMessage.getSenderPhoto() != null) {
                Bitmap bitmap = MediaUtilsKt.buildCircularBitmap(AppUtils.getCacheDirectory().toString() + File.separator + lastMessage.getSenderPhoto(), 50, 50);
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            }

            // Caps the inbox at 10 lines. With 14 messages the loop adds indices 9 down to 0, so
            // the ten newest appear with the oldest of them on top.
            int count = Math.min(10, messages.size());
            if (messages.size() == 1) {
                builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text));
            } else {
                NotificationCompat.InboxStyle notificationStyle = new NotificationCompat.InboxStyle()
                        .setBigContentTitle(title);
                for (int i = count - 1; i >= 0; i--) {
                    NotificationData message = messages.get(i);
                    notificationStyle.addLine(message.getText());
                }
                notificationStyle.setSummaryText(content);
                builder.setStyle(notificationStyle);
            }
        } else {
            String title;
            String content;

            if (chatsCount == 1) {
                title = lastMessage.getGroupName();
                content = context.getResources().getQuantityString(R.plurals.new_messages, messages.size(), messages.size());

                if (lastMessage.getGroupPhoto() != null) {
                    Bitmap bitmap = MediaUtilsKt.buildCircularBitmap(AppUtils.getCacheDirectory().toString() + File.separator + lastMessage.getGroupPhoto(), 50, 50);
                    if (bitmap != null) {
                        builder.setLargeIcon(bitmap);
                    }
                }
            } else {
                title = context.getString(com.syrano.nativechat.R.string.app_name);
                content = context.getString(R.string.NotificationMessagesPeopleDisplayOrder,
                        context.getResources().getQuantityString(R.plurals.new_messages, messages.size(), messages.size()),
                        context.getResources().getQuantityString(R.plurals.from_chats, chatsCount, chatsCount));

            }

            String lastMessageText = formatMessageText(chatsCount, lastMessage);

            builder.setContentTitle(title).setContentText(lastMessageText);

            NotificationCompat.InboxStyle notificationStyle = new NotificationCompat.InboxStyle()
                    .setBigContentTitle(title);

            int count = Math.min(10, messages.size());

            for (int i = count - 1; i >= 0; i--) {
                NotificationData message = messages.get(i);
                notificationStyle.addLine(formatMessageText(chatsCount, message));
            }
            notificationStyle.setSummaryText(content);

            builder.setStyle(notificationStyle);
        }

        // Before API 26 alerting is set per notification: Color.WHITE is -1, the same bits as
        // Notification.DEFAULT_ALL, so sound, vibration and lights all use defaults. From API 26
        // the channel decides, and setOnlyAlertOnce stops reposts to id 0 from alerting again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (alert) {
                builder.setDefaults(Color.WHITE);
            }
        } else {
            builder.setOnlyAlertOnce(true);
        }
        NotificationManagerCompat.from(context).notify(0, builder.build());
    }

    private void loadUnreadMessages() {
        Disposable disposable = repository.getUnreadMessages()
                .subscribeOn(schedulers.io())
                .subscribe(this::refreshNotifications, Logger2::error);

        disposables.add(disposable);
    }

    /**
     * An empty list cancels only the summary (id 0). On API 24+ it rebuilds nothing when no
     * notifications are showing, so a set the user cleared is not brought back; older versions
     * always rebuild, and never alert.
     */
    private void cancelStaleNotifications(List<NotificationData> unread) {
        if (unread.isEmpty()) {
            Logger2.log("empty unread messages");
            notificationManager.cancel(0);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
            if (activeNotifications.length == 0) {
                return;
            }
        }

        Set<Long> chats = new HashSet<>();

        for (NotificationData message : unread) {
            chats.add(message.getChatId());
        }

        buildMessagesNotification(unread, chats.size(), false);
    }

    /**
     * The data string is a message id; the Contact found for it passes only when getCurrent() is
     * false, and then an attachment download for that id starts.
     */
    private void loadChatHistory(String data) {
        Disposable disposable = repository.getContact(data)
                .subscribeOn(schedulers.io())
                .filter(ChatNotifier::isIncompleteRequest)
                .subscribe(contact -> markChatLoaded(data, contact),
                        Logger2::error);

        disposables.add(disposable);
    }

    /**
     * The id is parsed as a long and emitted on the subject returned by getMessageIdSubject; a
     * non-numeric id throws NumberFormatException.
     */
    private void handleDeleteContactAccount(String data) {
        ParamsWrapper wrapper = gson.fromJson(data, ParamsWrapper.class);

        long messageId = Long.parseLong(wrapper.getParams().getId());
        EventSubjects.getMessageIdSubject().onNext(messageId);
    }

    /**
     * The request code separates pending intents: the chat id for a chat, -1 for the preview-free
     * summary and 0 for the group summary. Without a message, zeros fill the extra. FLAG_ONE_SHOT
     * lets each one fire only once, and CLEAR_TOP with SINGLE_TOP delivers it to an existing
     * MainActivity.
     */
    private PendingIntent createContentIntent(int accountNum, NotificationData message) {
        Intent intent = new Intent(context, MainActivity.class);

        if (message != null) {
            intent.putExtra("extra_notification_data", new NotificationExtra(message.getChatId(), message.getMessageId(), message.getSenderId()));
        } else {
            intent.putExtra("extra_notification_data", new NotificationExtra(0L, 0L, 0L));
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(context, accountNum, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Adds the group name only when several chats are mixed: with group "Team", sender "Ann" and
     * text "hi", 2 chats give "Team: Ann: hi", while one chat or no group gives "Ann: hi".
     */
    private String formatMessageText(int chatsCount, NotificationData message) {
        if (chatsCount > 1 && message.getGroupName() != null) {
            return String.format("%1$s: %2$s: %3$s", message.getGroupName(), message.getSenderName(), message.getText());
        } else {
            return String.format("%1$s: %2$s", message.getSenderName(), message.getText());
        }
    }

    private Person buildSenderPerson(NotificationData chatMessage) {
        Person.Builder builder = new Person.Builder()
                .setName(chatMessage.getSenderName());

        // The avatar is set only when the cached photo file exists and decodes; otherwise the
        // Person has a name only.
        String path = AppUtils.getCacheDirectory().toString() + File.separator + chatMessage.getSenderPhoto();
        File file = new File(path);
        if (file.exists()) {
            Bitmap bitmap = MediaUtilsKt.buildCircularBitmap(path, 50, 50);
            if (bitmap != null) {
                IconCompat compat = IconCompat.createWithBitmap(bitmap);
                builder.setIcon(compat);
            }
        }

        return builder.build();
    }

    private static boolean isIncompleteRequest(Contact contact) {
        return !contact.getCurrent();
    }

    private void markChatLoaded(String data, Contact contact) {
        callHandler.downloadAttachment(data);
    }

    private static boolean isIncompleteUnread(Contact unread) {
        return !unread.getCurrent();
    }

    /**
     * The contact only triggers the reload; every unread message is fetched again, whatever chat
     * the contact is.
     */
    private static Single<List<NotificationData>> getRoomSource(Repository repository, Contact unread) {
        return repository.getUnreadMessages();
    }

    private void handleUnreadList(Repository chatRepository2, List<NotificationData> messages) {
        removeActiveChatMessages(messages);

        if (!chatRepository2.isMessagePreviewHidden()) {
            showMessagesNotifications(messages);
        } else {
            showSummaryNotification(messages);
        }
    }

    /**
     * The Triple from processNewMessage is (chat id, silent, forward). History loading and audio
     * appending always run. Only a message that is in another chat, not silent and not forwarded
     * ensures the channel exists and then enters the debounced notification pipeline.
     */
    private void onChatUpdate(String data, Triple<Long, Boolean, Boolean> result) {
        long chatId = result.getFirst();
        boolean silent = result.getSecond();
        boolean forward = result.getThird();

        loadChatHistory(data);
        sessionHandler.sendAppendAudio(chatId, data);
        if (chatId != activeChatId && !silent && !forward) {
            createNotificationChannel();
            commandSubject.onNext(data);
        }
    }

    private UICommandResult parseCommandResult(String command) {
        return accountStore.execute(command);
    }

    public void setActiveChatId(long id) {
        activeChatId = id;
    }

    /**
     * The unread list is reloaded after cancelling so the summary's counts drop the dismissed
     * chat.
     */
    public void cancelNotification(int notificationId) {
        NotificationManagerCompat.from(context).cancel(notificationId);
        loadUnreadMessages();
    }

    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }

    /**
     * On API 26+, if the user lowered the current channel below IMPORTANCE_HIGH, the channel is
     * deleted and a new version is used, because an app cannot raise an existing channel's
     * importance. For example, version 3 at default importance is deleted, 4 is stored and
     * "NEW_MSG_CHANNEL_ID4" is created. Otherwise, creating the same id again leaves the existing
     * channel as it is.
     */
    public void createNotificationChannel() {
        int id = repository.getChannelVersion();

        if (LocaleUtilsKt.isAtLeastSdk(Build.VERSION_CODES.O)) {
            channel = notificationManager.getNotificationChannel("NEW_MSG_CHANNEL_ID" + id);
            if (channel != null) {
                if (channel.getImportance() != NotificationManager.IMPORTANCE_HIGH) {
                    notificationManager.deleteNotificationChannel("NEW_MSG_CHANNEL_ID" + id);
                    id++;
                    repository.setChannelVersion(id);
                }
            }

            channel = new NotificationChannel("NEW_MSG_CHANNEL_ID" + id,
                    context.getString(R.string.incoming_message_channel_name),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);

            int notificationImportance = NotificationManager.IMPORTANCE_HIGH;
            channel.setImportance(notificationImportance);
            channel.enableLights(true);

            channel.setLightColor(Color.BLUE);

            try {
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                Logger2.error(e);
            }
        }
    }

    public void dispatchEvent(String data) {
        // The command field takes precedence; the event field is used only when command is null.
        BaseResponse response = gson.fromJson(data, BaseResponse.class);
        ChatEvent event = response.getCommand() != null ? response.getCommand() : response.getEvent();

        // Every payload is also parsed as a call response, even non-call events, so params may
        // hold nothing useful for those branches.
        Response<CallParams> callEvent = parseCallEvent(data);
        CallParams params = callEvent.getParams();

        // When the repository cannot handle messages, NEW_MESSAGE matches none of the later
        // branches and is dropped; unknown events are dropped the same way.
        if (event == ChatEvent.NEW_MESSAGE && repository.canHandleMessages()) {
            NewMessageResponse newMessage = gson.fromJson(data, NewMessageResponse.class);
            handleNewMessage(newMessage.getParams().getMsgId());
        } else if (event == ChatEvent.LOGIN_SUCCESS) {
            handleLoginSuccess();
        } else if (event == ChatEvent.START_CALL) {
            handleStartCall(params);
        } else if (event == ChatEvent.DECLINE_CALL) {
            handleDeclineCall(params);
        } else if (event == ChatEvent.END_CALL) {
            handleEndCall(params);
        } else if (event == ChatEvent.ANSWER_CALL) {
            handleAnswerCall(params);
        } else if (event == ChatEvent.SIGNALING_PACKET) {
            handleSignaling(params);
        } else if (event == ChatEvent.JOIN_TO_CALL) {
            handleJoinCall(params);
        } else if (event == ChatEvent.DELETE_CONTACT_ACCOUNT) {
            handleDeleteContactAccount(data);
        } else if (event == ChatEvent.LOGIN_FAILED) {
            handleLoginFailed(data);
        }
    }

    /**
     * MAIN thread mode delivers each post on the main thread, so all dispatching and Gson parsing
     * in this class starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(String json) {
        dispatchEvent(json);
    }

}
