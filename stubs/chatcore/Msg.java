/*
 * Plain holder for one message's data; every field is package-private and mutable.
 */
package chatcore;

/** Stand-in core: one chat message as the server carries it between devices. */
final class Msg {
    String msgId;
    long conversationId;
    long authorId;
    String created;
    int system;
    String bodyType;
    String text;
    String fileId;
    String fileName;
    String fileExtension;
    long fileSize;
    String filePreview;
    String fileCaption;
    String mediaDuration;
    Long sharedContactId;
    String sharedContactName;
    String sharedContactPhone;
    String latitude;
    String longitude;
    String callId;
    String callType;
    String senderCallStatus;
    String receiverCallStatus;
    Long callDuration;
    String upFlag;
    String upMsgId;
    Long sysInitiatorId;
    String sysContactIds;
}
