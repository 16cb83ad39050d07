/*
 * Holds one chat message row as an observable, parcelable model with two content slots: the
 * message's own body fields and an upBody slot for quoted or forwarded content. upBodyFlag picks
 * the slot: the side accessors read upBody only for a forward, while the directory, file name,
 * size, thumbnail, send-state and progress accessors also read upBody for a reply, unless the body
 * has its own directory. Some setters call notifyPropertyChanged so data-bound views re-read the
 * value; the others change state without notice. writeToParcel and the Parcel constructor move a
 * fixed subset of fields in one shared order, and full file paths are built from the app cache
 * directory plus the resolved directory and file name.
 */
package app.chat2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import com.syrano.nativechat.BR;

import java.io.File;

import org.joda.time.DateTime;

import app.format.FileSizeFormatter;
import app.util2.AppUtils;

// Arguments to notifyPropertyChanged are the generated data binding property ids.
public class MessageTuple extends BaseObservable implements Parcelable {

    private Integer          msgRowId;
    private String           msgId;
    private Long             authorId;
    private String           authorName;
    private String           msgAuthorPicture;
    private DateTime         createdTimestamp;
    private DateTime         editedTimestamp;
    private boolean          delivered;
    /**
     * Chooses the slot: isReply and isForward compare it to "reply" and "forward" ignoring case,
     * so "REPLY" counts as a reply, and null or any other text counts as neither.
     */
    private String           upBodyFlag;
    private String           upBodyMsgId;
    private Long             upBodyAuthorId;
    private String           upBodyAuthorName;
    private String           upBodyText;

    private Long             upBodySharedContactId;
    private String           upBodyStoragePath;
    private String           upBodyShareLink;
    private String           upBodyDirectory;
    private String           upBodyFileName;
    private String           upBodyAttachmentId;
    private Long             upBodyFileSize;
    /**
     * Boxed, but isUpBodyDelivered, isSendComplete, getSideDeliveryStatus and
     * getUpBodyDeliveryStatus unbox it, so it must be set before those are called for the upBody
     * slot; getProgress alone maps null to 0.
     */
    private Integer          upBodyDeliveryStatus;
    private String           upBodyThumbPath;
    private String           bodyMsgId;
    private Long             bodyAuthorId;
    private String           bodyAuthorName;
    private String           bodyText;
    private Long bodySharedContactId;

    private String           bodyStoragePath;
    private String           bodyAuxId;
    private String           bodyDirectory;
    private String           bodyFileName;
    private String           bodyFileExtension;

    private Long             bodyFileSize;
    /**
     * Same unboxing rule as upBodyDeliveryStatus, for the body slot; the no-arg constructor leaves
     * it null.
     */
    private Integer          bodyDeliveryStatus;
    private String           bodyThumbPath;
    private Boolean          bodyFileIsDownloading;
    private Boolean          upBodyFileIsDownloading;
    private Boolean          uploaded;
    /**
     * Besides its own setter, both downloading setters overwrite this flag, and isFileDownloading,
     * isTransferring, isInProgress and isLoading all read it.
     */
    private Boolean          favorite;
    private String           forwardPreview;
    private String           bodyPreview;
    private Long             upBodyDuration;
    private Integer          bodyErrorCode;
    private String          upBodyPreview;
    private String           bodyThumbnailName;
    private String           bodyCaptionSource;
    private boolean          outgoing;
    private String           bodyLabel;
    private String bodyDescription;
    private Boolean          edited;
    private String           upBodyLabel;
    private String           upBodyDescription;
    private String           thumbnailUrl;
    private String           bodyUrl;
    private String           bodyMessageText;
    private boolean          pinned;
    private Long upBodyRowId;
    private String           bodyCaption;
    private String           upBodyCaption;

    /**
     * Marked transient, yet writeToParcel and the Parcel constructor still carry it, because
     * Parcelable writes fields explicitly and ignores the transient keyword.
     */
    private transient Boolean showBubble;


    /**
     * Gives the boxed flags that isFavorite, isShowBubble and isEdited unbox a false value, and
     * the two shared contact ids 0, which hasSideAuthor-style checks and toString then show
     * instead of null.
     */
    public MessageTuple() {
        favorite = false;
        uploaded = false;
        upBodySharedContactId = bodySharedContactId = 0L;
        showBubble = false;
        edited = false;
    }

    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
        notifyPropertyChanged(3);
    }

    public void setUpBodyCaption(String upBodyCaption) {
        this.upBodyCaption = upBodyCaption;
    }

    public void setMsgRowId(Integer msgRowId) {
        this.msgRowId = msgRowId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCreatedTimestamp(DateTime createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setForwardPreview(String forwardPreview) {
        this.forwardPreview = forwardPreview;
    }

    public void setEditedTimestamp(DateTime editedTimestamp) {
        // Stores first and notifies second, so a view that reacts to the change reads the new
        // timestamp.
        this.editedTimestamp = editedTimestamp;
        notifyPropertyChanged(24);
    }

    public DateTime getEditedTimestamp() {
        return editedTimestamp;
    }

    public void setMsgAuthorPicture(String msgAuthorPicture) {
        this.msgAuthorPicture = msgAuthorPicture;
    }

    public String getMsgAuthorPicture() {
        return msgAuthorPicture;
    }

    public boolean isReply() {
        return upBodyFlag != null && upBodyFlag.equalsIgnoreCase("reply");
    }

    /**
     * True only for a reply whose bodyAuxId is non-empty; a forward never qualifies, even with an
     * aux id.
     */
    public boolean isReplyWithAuxId() {
        return isReply() && hasAuxId();
    }

    /**
     * This case wins over a plain reply in the path getters: the reply carries its own file, so
     * the body fields are read instead of the quoted ones.
     */
    public boolean isReplyWithDirectory() {
        return isReply() && bodyDirectory != null;
    }

    public boolean isForward() {
        return upBodyFlag != null && upBodyFlag.equalsIgnoreCase("forward");
    }

    public final String getSideFileName() {
        // Reads the text columns, not the file-name fields; a reply reads bodyText like a plain
        // message because only a forward switches slot here.
        return isForward() ? upBodyText : bodyText;
    }

    public String getSideCaption() {
        return isForward() ? upBodyCaption : bodyCaption;
    }

    public boolean hasCaption() {
        return !TextUtils.isEmpty(getSideCaption());
    }

    public String getCaption() {
        return getSideCaption();
    }

    /** A photo or a video. */
    public boolean isMedia() {
        // Delegates to the media helpers with this whole tuple, so the answer depends on whichever
        // fields those helpers inspect.
        return app.audio.MediaUtilsKt.isImage(this) || app.audio.MediaUtilsKt.isVideo(this);
    }

    public String getSideStoragePath() {

        return isForward() ? upBodyStoragePath : bodyStoragePath;
    }

    public Long getSideAuthorId() {

        return isForward() ? upBodyAuthorId : bodyAuthorId;
    }

    public String getSideDirectory() {

        return isForward() ? upBodyDirectory : bodyDirectory;
    }

    public CharSequence getSideThumbnailPath() {

        return isForward() ? upBodyThumbPath : bodyThumbPath;
    }

    public int getSideDeliveryStatus() {

        // The chosen Integer is unboxed into the int result, so the matching slot's status must be
        // set first.
        return isForward() ? upBodyDeliveryStatus : bodyDeliveryStatus;
    }

    public String getSideFormattedFileSize() {
        // Uses the forward test alone; for a reply this formats bodyFileSize, while getFileSize
        // would return upBodyFileSize.
        if (isForward()) return FileSizeFormatter.format(upBodyFileSize);

        return FileSizeFormatter.format(bodyFileSize);
    }

    public boolean hasFileName() {
        return !TextUtils.isEmpty(getFileName());
    }

    public String getDirectoryPath() {

        // Resolution order for every path getter: flag "reply" with bodyDirectory "d1" gives "d1";
        // "reply" with no bodyDirectory gives upBodyDirectory; "forward" gives upBodyDirectory; no
        // flag gives bodyDirectory.
        if (isReplyWithDirectory()) return bodyDirectory;

        if (isForward() || isReply()) return upBodyDirectory;
        else return bodyDirectory;
    }

    public String getFileName() {
        // Follows the same three-way order as getDirectoryPath, so the directory and the name
        // always come from one slot.
        if (isReplyWithDirectory()) return bodyFileName;

        if (isForward() || isReply()) return upBodyFileName;

        else return bodyFileName;
    }

    public Long getFileSize() {
        // Same slot order again; the result can be null when that slot's size was never set.
        if (isReplyWithDirectory()) return bodyFileSize;

        if (isForward() || isReply()) return upBodyFileSize;

        else return bodyFileSize;
    }

    public String getThumbnailPath() {
        if (isReplyWithDirectory()) return bodyThumbPath;

        if (isForward() || isReply()) return upBodyThumbPath;
        else return bodyThumbPath;
    }

    public String getFullFilePath() {
        // Joins cache directory, resolved directory and resolved name; with directory "photos" and
        // name "a.jpg" the result ends in "photos/a.jpg" under the cache root. A null part is
        // concatenated as the text "null".
        return AppUtils.getCacheDirectory() + File.separator + getDirectoryPath()
                + File.separator + getFileName();
    }

    public String getUpBodyFullFilePath() {
        // Reads the upBody slot directly and ignores the flag, unlike getFullFilePath.
        return AppUtils.getCacheDirectory() + File.separator + upBodyDirectory
                + File.separator + upBodyFileName;
    }

    public String getFilePath() {
        // Same directory and name as getFullFilePath but without the cache root, giving a path
        // relative to it.
        return getDirectoryPath() + File.separator + getFileName();
    }

    public boolean isFileSizeMatching() {
        // File.length returns 0 for a missing file, so a missing file matches only a stored size
        // of 0.
        long actualSize = new File(getFullFilePath()).length();
        Long writtenSize = getFileSize();

        // Stored 2048 and on-disk 2048 give true; a null stored size gives false without reading
        // further; the long is boxed so Long.equals compares values.
        return writtenSize != null ? writtenSize.equals(actualSize) : false;
    }

    public boolean hasBodyMessageText() {
        return !TextUtils.isEmpty(bodyMessageText);
    }

    public boolean isUpBodyDelivered() {
        // Compares after unboxing the field, so it needs a status to have been set on the upBody
        // slot.
        return upBodyDeliveryStatus == 100;
    }

    public void setUpBodyRowId(Long upBodyRowId) {
        this.upBodyRowId = upBodyRowId;
    }

    public Long getUpBodyRowId() {
        return upBodyRowId;
    }

    public void setUpBodyShareLink(String upBodyShareLink) {
        this.upBodyShareLink = upBodyShareLink;
    }

    public boolean isSendComplete() {

        // Reply with its own directory: the body status must reach 100, the value isTransferDone
        // also treats as finished.
        if (isReplyWithDirectory()) return bodyDeliveryStatus == 100;

        // A forward, or a reply without its own directory, is complete only when the quoted slot's
        // status reaches 100.
        if (isForward() || isReply()) return upBodyDeliveryStatus == 100;

        else return bodyDeliveryStatus == 100;
    }

    public boolean hasUpBodyShareLink() {
        return !TextUtils.isEmpty(upBodyShareLink);
    }

    public void setUpBodySharedContactId(Long upBodySharedContactId) {
        this.upBodySharedContactId = upBodySharedContactId;
    }

    public void setUpBodyStoragePath(String upBodyStoragePath) {
        this.upBodyStoragePath = upBodyStoragePath;
    }

    public void setUpBodyDirectory(String upBodyDirectory) {
        this.upBodyDirectory = upBodyDirectory;
    }

    public void setUpBodyFileName(String upBodyFileName) {
        this.upBodyFileName = upBodyFileName;
    }

    public void setUpBodyAttachmentId(String upBodyAttachmentId) {
        this.upBodyAttachmentId = upBodyAttachmentId;
    }

    public void setUpBodyFileSize(Long upBodyFileSize) {
        this.upBodyFileSize = upBodyFileSize;
    }

    public void setUpBodyDeliveryStatus(int upBodyDeliveryStatus) {
        // Takes a primitive, so this setter never stores null; it always fires the slot's id, and
        // the extra id only when the value is exactly 100.
        this.upBodyDeliveryStatus = upBodyDeliveryStatus;
        notifyPropertyChanged(76);
        if (upBodyDeliveryStatus == 100) notifyPropertyChanged(27);
    }

    public void setUpBodyThumbPath(String upBodyThumbPath) {
        this.upBodyThumbPath = upBodyThumbPath;
    }

    public void setBodyMsgId(String bodyMsgId) {
        this.bodyMsgId = bodyMsgId;
    }

    public void setBodyAuthorId(Long bodyAuthorId) {
        this.bodyAuthorId = bodyAuthorId;
    }

    public void setBodyAuthorName(String bodyAuthorName) {
        this.bodyAuthorName = bodyAuthorName;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
        notifyPropertyChanged(10);
    }

    public void setBodySharedContactId(Long bodySharedContactId) {
        this.bodySharedContactId = bodySharedContactId;
    }

    public void setBodyStoragePath(String bodyStoragePath) {
        this.bodyStoragePath = bodyStoragePath;
    }

    public boolean hasAuxId() {
        return !TextUtils.isEmpty(bodyAuxId);
    }

    public void setBodyAuxId(String bodyAuxId) {
        this.bodyAuxId = bodyAuxId;
    }

    public void setBodyDirectory(String bodyDirectory) {
        this.bodyDirectory = bodyDirectory;
    }

    public void setBodyFileName(String bodyFileName) {
        this.bodyFileName = bodyFileName;
    }

    public void setBodyFileExtension(String fileExt) {
        this.bodyFileExtension = fileExt;
    }

    public void setBodyFileSize(Long bodyFileSize) {
        this.bodyFileSize = bodyFileSize;
    }

    public void setBodyDeliveryStatus(int bodyDeliveryStatus) {
        // Fires the same extra id at 100 as the upBody setter, so a binding on that id refreshes
        // when either slot finishes.
        this.bodyDeliveryStatus = bodyDeliveryStatus;
        notifyPropertyChanged(9);
        if (bodyDeliveryStatus == 100) notifyPropertyChanged(27);
    }

    public void setBodyThumbPath(String bodyThumbPath) {

        this.bodyThumbPath = bodyThumbPath;

    }

    public void setBodyFileIsDownloading(Boolean bodyFileIsDownloading) {
        // Notifies before copying the value into favorite through setFavorite, which unboxes it,
        // so a null argument cannot be passed here.
        this.bodyFileIsDownloading = bodyFileIsDownloading;
        notifyPropertyChanged(8);
        setFavorite(bodyFileIsDownloading);

    }

    public String getMsgId() {
        return msgId;
    }

    public DateTime getSortTimestamp() {
        // Ordering uses the creation time only; an edit time set later does not move the message.
        return createdTimestamp;
    }

    public Integer getMsgRowId() {
        return msgRowId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public boolean isEdited() {
        // Unboxes edited, which setEdited accepts as a boxed value, so it must not be set to null
        // before this call.
        return edited;
    }

    public Boolean getUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setUpBodyFlag(String upBodyFlag) {
        this.upBodyFlag = upBodyFlag;
    }

    public String getUpBodyMsgId() {
        return upBodyMsgId;
    }

    public void setUpBodyMsgId(String upBodyMsgId) {
        this.upBodyMsgId = upBodyMsgId;
    }

    public void setUpBodyAuthorId(Long upBodyAuthorId) {
        this.upBodyAuthorId = upBodyAuthorId;
    }

    public String getUpBodyAuthorName() {
        return upBodyAuthorName;
    }

    public void setUpBodyAuthorName(String upBodyAuthorName) {
        this.upBodyAuthorName = upBodyAuthorName;
    }

    public String getUpBodyText() {
        return upBodyText;
    }

    public void setUpBodyText(String upBodyText) {
        this.upBodyText = upBodyText;
        notifyPropertyChanged(77);

    }

    public Long getUpBodySharedContactId() {
        return upBodySharedContactId;
    }

    public String getUpBodyStoragePath() {
        return upBodyStoragePath;
    }

    public String getUpBodyShareLink() {

        return upBodyShareLink;
    }

    public String getUpBodyDirectory() {

        return upBodyDirectory;
    }

    public String getUpBodyFileName() {
        return upBodyFileName;
    }

    public String getUpBodyAttachmentId() {
        return upBodyAttachmentId;
    }

    public Long getUpBodyFileSize() {
        return upBodyFileSize;
    }

    public int getUpBodyDeliveryStatus() {
        return upBodyDeliveryStatus;
    }

    public String getUpBodyThumbPath() {
        return upBodyThumbPath;
    }

    public String getBodyAuthorName() {
        return bodyAuthorName;
    }

    public String getBodyText() {
        return bodyText;
    }

    public Long getBodySharedContactId() {
        return bodySharedContactId;
    }

    public String getBodyStoragePath() {
        return bodyStoragePath;
    }

    public String getBodyAuxId() {
        return bodyAuxId;
    }

    public String getBodyDirectory() {
        return bodyDirectory;
    }

    public String getBodyFileName() {
        return bodyFileName;
    }

    public String getBodyFileExtension() {
        return bodyFileExtension;
    }

    public Long getBodyFileSize() {
        return bodyFileSize;
    }

    public int getBodyDeliveryStatus() {
        return bodyDeliveryStatus;
    }

    public void setUpBodyFileIsDownloading(Boolean upBodyFileIsDownloading) {
        // Writes the same favorite flag as setBodyFileIsDownloading, so the last call wins: body
        // true then upBody false leaves favorite false.
        this.upBodyFileIsDownloading = upBodyFileIsDownloading;
        notifyPropertyChanged(75);
        setFavorite(upBodyFileIsDownloading);

    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean isFavorite) {
        // Notifies even when the value is unchanged, which happens on every downloading-setter
        // call.
        this.favorite = isFavorite;
        notifyPropertyChanged(28);
    }

    public void setBodyPreview(String bodyPreview) {
        this.bodyPreview = bodyPreview;
    }

    public void setUpBodyPreview(String upBodyPreview) {
        this.upBodyPreview = upBodyPreview;
    }

    public String getPreviewText() {
        // A forward shows forwardPreview; replies and plain messages show bodyPreview, and
        // upBodyPreview is not read here.
        return isForward() ? forwardPreview : bodyPreview;
    }

    public Integer getBodyErrorCode() {
        return bodyErrorCode;
    }

    public void setBodyErrorCode(Integer bodyErrorCode) {
        this.bodyErrorCode = bodyErrorCode;
        notifyPropertyChanged(4);
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
        notifyPropertyChanged(21);
    }

    public boolean isShowBubble() {
        // Unboxes showBubble, which both constructors fill, so it has a value unless the parcel
        // held null.
        return showBubble;
    }

    public void setShowBubble(boolean showBubble) {
        this.showBubble = showBubble;
        notifyPropertyChanged(66);
    }

    public void setBodyThumbnailName(String thumbnailName) {
        this.bodyThumbnailName = thumbnailName;
    }

    public String getBodyThumbnailName() {
        return this.bodyThumbnailName;
    }

    public void setBodyCaptionSource(String captionSource) {
        this.bodyCaptionSource = captionSource;
    }

    public String getBodyCaptionSource() {
        return this.bodyCaptionSource;
    }

    public boolean hasBodyCaptionSource() {
        return !TextUtils.isEmpty(bodyCaptionSource);
    }

    public boolean hasBodyAuxId() {
        return !TextUtils.isEmpty(bodyAuxId);
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public boolean hasBodyDescription() {
        return !TextUtils.isEmpty(bodyDescription);
    }

    public void setBodyLabel(String label) {
        this.bodyLabel = label;
        notifyPropertyChanged(5);
    }

    public String getBodyLabel() {
        return this.bodyLabel;

    }

    public boolean isBodySyranoAudio() {
        // Uses the resolved file name, so a reply or forward tests the quoted slot's name; the
        // marker may appear anywhere in the name.
        String fileName = getFileName();

        return fileName != null && !fileName.isEmpty() && fileName.lastIndexOf("shazzleaudio") != -1;
    }

    /**
     * Unlike isBodySyranoAudio, this always inspects the upBody slot, whatever the flag says.
     */
    public boolean isUpBodySyranoAudio() {
        return upBodyFileName != null && !upBodyFileName.isEmpty() && upBodyFileName.lastIndexOf("shazzleaudio") != -1;
    }


    public Long getUpBodyDuration() {
        return upBodyDuration;
    }

    public void setUpBodyDuration(Long upBodyDuration) {
        this.upBodyDuration = upBodyDuration;
        notifyPropertyChanged(72);
    }

    public void setUpBodyLabel(String upBodyLabel) {
        this.upBodyLabel = upBodyLabel;
    }

    public String getUpBodyLabel() {
        return upBodyLabel;
    }

    public String getUpBodyDescription() {
        return upBodyDescription;
    }

    public void setUpBodyDescription(String upBodyDescription) {
        this.upBodyDescription = upBodyDescription;
    }

    public String getUpBodyPreview() {
        return upBodyPreview;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        notifyPropertyChanged(74);
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setBodyUrl(String bodyUrl) {
        this.bodyUrl = bodyUrl;
        notifyPropertyChanged(73);
    }

    public String getBodyUrl() {
        return bodyUrl;
    }

    public void setBodyDescription(String bodyDescription) {
        this.bodyDescription = bodyDescription;
    }

    public String getBodyMessageText() {
        return bodyMessageText;
    }

    public void setBodyMessageText(String bodyMessageText) {
        this.bodyMessageText = bodyMessageText;
    }

    public void setBodyCaption(String bodyCaption) {
        this.bodyCaption = bodyCaption;
    }

    public void setEdited(Boolean edited) {
        this.edited = edited;
        notifyPropertyChanged(58);
    }

    @Override
    public String toString() {
        return "MessageTuple{" +
                "msgRowId=" + msgRowId +
                ", msgId='" + msgId + '\'' +
                ", authorId=" + authorId +
                ", authorName='" + authorName + '\'' +
                ", bodyFileName='" + bodyFileName + '\'' +
                ", upBodyFileName='" + upBodyFileName + '\'' +
                ", msgAuthorPicture='" + msgAuthorPicture + '\'' +
                ", createdTimestamp=" + createdTimestamp +
                ", editedTimestamp=" + editedTimestamp +
                ", isDelivered=" + delivered +
                ", upBodyFlag='" + upBodyFlag + '\'' +
                ", upBodyMsgId='" + upBodyMsgId + '\'' +
                ", upBodyAuthorId='" + upBodyAuthorId + '\'' +
                ", upBodyAuthorName='" + upBodyAuthorName + '\'' +
                ", upBodyText='" + upBodyText + '\'' +
                ", upBodySharedContactId=" + upBodySharedContactId +
                ", bodyMsgId='" + bodyMsgId + '\'' +
                ", bodyAuthorId=" + bodyAuthorId +
                ", bodyAuthorName='" + bodyAuthorName + '\'' +
                ", bodyText='" + bodyText + '\'' +
                ", bodySharedContactId='" + bodySharedContactId + '\'' +
                ", bodyFileIsDownloading='" + bodyFileIsDownloading + '\'' +
                ", upBodyFileIsDownloading='" + upBodyFileIsDownloading + '\'' +
                ", showBubble='" + showBubble + '\'' +
                '}';
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void onBodyFileChanged(String body) {
    }

    public void onBodyDescriptionChanged(String body) {
    }

    public void onUpBodyDescriptionChanged(String body) {
    }

    public void onUpBodyCaptionChanged(String body) {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving a field on one
     * side only shifts every later read onto the wrong value. The no-arg defaults do not run here,
     * and unparceled fields such as outgoing, pinned, previews, labels, URLs and location keep
     * Java defaults.
     */
    protected MessageTuple(Parcel in) {
        msgRowId = (Integer) in.readValue(Integer.class.getClassLoader());
        msgId = in.readString();
        authorId = (Long) in.readValue(Long.class.getClassLoader());
        authorName = in.readString();
        msgAuthorPicture = in.readString();
        createdTimestamp = (DateTime) in.readSerializable();
        editedTimestamp = (DateTime) in.readSerializable();
        // Matches the single byte written for delivered: any non-zero byte means true.
        delivered = in.readByte() != 0;
        uploaded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        upBodyFlag = in.readString();
        upBodyMsgId = in.readString();
        upBodyAuthorId = (Long) in.readValue(Long.class.getClassLoader());
        upBodyAuthorName = in.readString();
        upBodyText = in.readString();
        upBodySharedContactId = (Long) in.readValue(Long.class.getClassLoader());
        upBodyStoragePath = in.readString();
        upBodyShareLink = in.readString();
        upBodyDirectory = in.readString();
        upBodyFileName = in.readString();
        upBodyAttachmentId = in.readString();
        upBodyFileSize = (Long) in.readValue(Long.class.getClassLoader());
        upBodyDeliveryStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        upBodyThumbPath = in.readString();
        bodyMsgId = in.readString();
        bodyAuthorId = (Long) in.readValue(Long.class.getClassLoader());
        bodyAuthorName = in.readString();
        bodyText = in.readString();
        bodySharedContactId = (Long) in.readValue(Long.class.getClassLoader());
        bodyStoragePath = in.readString();
        bodyAuxId = in.readString();
        bodyDirectory = in.readString();
        bodyFileName = in.readString();
        bodyFileExtension = in.readString();
        bodyFileSize = (Long) in.readValue(Long.class.getClassLoader());
        bodyDeliveryStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        bodyThumbPath = in.readString();
        bodyFileIsDownloading = (Boolean) in.readValue(Boolean.class.getClassLoader());
        upBodyFileIsDownloading = (Boolean) in.readValue(Boolean.class.getClassLoader());
        edited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showBubble = (Boolean) in.readValue(Boolean.class.getClassLoader());
        upBodyCaption = in.readString();
        bodyCaption = in.readString();
        // readValue returns null when null was written, so favorite can come back null and
        // isFavorite would then unbox null.
        favorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor; keep both lists aligned when
        // fields change.
        dest.writeValue(msgRowId);
        dest.writeString(msgId);
        dest.writeValue(authorId);
        dest.writeString(authorName);
        dest.writeString(msgAuthorPicture);
        dest.writeSerializable(createdTimestamp);
        dest.writeSerializable(editedTimestamp);
        // The primitive delivered flag travels as one byte, 1 or 0, rather than through
        // writeValue.
        dest.writeByte((byte) (delivered ? 1 : 0));
        dest.writeValue(uploaded);
        dest.writeString(upBodyFlag);
        dest.writeString(upBodyMsgId);
        dest.writeValue(upBodyAuthorId);
        dest.writeString(upBodyAuthorName);
        dest.writeString(upBodyText);
        dest.writeValue(upBodySharedContactId);
        dest.writeString(upBodyStoragePath);
        dest.writeString(upBodyShareLink);
        dest.writeString(upBodyDirectory);
        dest.writeString(upBodyFileName);
        dest.writeString(upBodyAttachmentId);
        dest.writeValue(upBodyFileSize);
        dest.writeValue(upBodyDeliveryStatus);
        dest.writeString(upBodyThumbPath);
        dest.writeString(bodyMsgId);
        dest.writeValue(bodyAuthorId);
        dest.writeString(bodyAuthorName);
        dest.writeString(bodyText);
        dest.writeValue(bodySharedContactId);
        dest.writeString(bodyStoragePath);
        dest.writeString(bodyAuxId);
        dest.writeString(bodyDirectory);
        dest.writeString(bodyFileName);
        dest.writeString(bodyFileExtension);
        dest.writeValue(bodyFileSize);
        dest.writeValue(bodyDeliveryStatus);
        dest.writeString(bodyThumbPath);
        dest.writeValue(bodyFileIsDownloading);
        dest.writeValue(upBodyFileIsDownloading);
        dest.writeValue(edited);
        // Written through isShowBubble, so the unboxed value is written and a non-null Boolean is
        // read back.
        dest.writeValue(isShowBubble());
        dest.writeString(upBodyCaption);
        dest.writeString(bodyCaption);
        dest.writeValue(favorite);
    }
    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
    /**
     * Rebuilds tuples through the Parcel constructor, which is why that constructor's read order
     * must match writeToParcel.
     */
    public static final Parcelable.Creator<MessageTuple> CREATOR = new Parcelable.Creator<MessageTuple>() {
        @Override
        public MessageTuple createFromParcel(Parcel in) {
            return new MessageTuple(in);
        }

        @Override
        public MessageTuple[] newArray(int size) {
            return new MessageTuple[size];
        }
    };

    // Columns CursorReader fills: a location message's coordinates, a call message's status and
    // the quoted message's media duration (text, seconds).
    private String bodyLocationLatitude;
    private String bodyLocationLongitude;
    private String bodyCallStatus;
    private String upBodyMediaDuration;

    public String getBodyLocationLatitude() {
        return bodyLocationLatitude;
    }

    public void setBodyLocationLatitude(String bodyLocationLatitude) {
        this.bodyLocationLatitude = bodyLocationLatitude;
    }

    public String getBodyLocationLongitude() {
        return bodyLocationLongitude;
    }

    public void setBodyLocationLongitude(String bodyLocationLongitude) {
        this.bodyLocationLongitude = bodyLocationLongitude;
    }

    public String getBodyCallStatus() {
        return bodyCallStatus;
    }

    public void setBodyCallStatus(String bodyCallStatus) {
        this.bodyCallStatus = bodyCallStatus;
    }

    public String getUpBodyMediaDuration() {
        return upBodyMediaDuration;
    }

    public void setUpBodyMediaDuration(String upBodyMediaDuration) {
        this.upBodyMediaDuration = upBodyMediaDuration;
    }

    // Row state the chat screen sets while it shows the message (not stored, not parceled).
    private transient boolean playing;
    /**
     * The initializer runs for both constructors, so a tuple rebuilt from a parcel also starts at
     * 0 rather than null.
     */
    private transient Integer audioProgress = 0;
    private transient boolean selected;
    private transient boolean multiSelectMode;
    private transient boolean groupMessage;
    private transient boolean authorOnline;

    // Getters the message-row bindings read; each names an existing column's value.
    public boolean getFavorite() { return favorite; }
    public boolean getOutgoing() { return outgoing; }
    public boolean getShowBubble() { return isShowBubble(); }
    public boolean getDelivered() { return delivered; }
    public Boolean getEdited() { return edited; }
    public DateTime getCreatedTimestamp() { return createdTimestamp; }
    /**
     * Reads the uploaded flag; only an explicit TRUE counts, so null and false both give false.
     */
    public boolean isSystem() { return Boolean.TRUE.equals(uploaded); }
    public boolean isPlaying() { return playing; }
    /**
     * Notifies every bound property rather than one id, so each expression bound to this row is
     * re-evaluated.
     */
    public void setPlaying(boolean playing) { this.playing = playing; notifyPropertyChanged(BR._all); }
    public Integer getAudioProgress() { return audioProgress; }
    public void setAudioProgress(Integer audioProgress) { this.audioProgress = audioProgress; notifyPropertyChanged(BR._all); }
    public Integer getPlaybackProgress() { return audioProgress; }
    public boolean isSelected() { return selected; }
    /**
     * Changes selection without any notification; a bound view sees the change only when it
     * re-binds.
     */
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isMultiSelectMode() { return multiSelectMode; }
    public void setMultiSelectMode(boolean multiSelectMode) { this.multiSelectMode = multiSelectMode; }
    public boolean isGroupMessage() { return groupMessage; }
    public void setGroupMessage(boolean groupMessage) { this.groupMessage = groupMessage; }
    public boolean isGroupChat() { return groupMessage; }
    public boolean isGroupModel() { return groupMessage; }
    /**
     * Incoming group message gives true; an outgoing one, or any one-to-one message, gives false,
     * and isNameHidden is the negation.
     */
    public boolean isShowSender() { return groupMessage && !outgoing; }
    public boolean isNameHidden() { return !isShowSender(); }
    public boolean isAuthorOnline() { return authorOnline; }
    public void setAuthorOnline(boolean authorOnline) { this.authorOnline = authorOnline; }
    public String getName() { return authorName; }
    public String getBodyAuthorPicture() { return msgAuthorPicture; }
    /**
     * Always null, so a binding on the quoted author's picture never has an image from this tuple.
     */
    public String getUpBodyAuthorPicture() { return null; }
    public boolean hasSenderAvatar() { return !TextUtils.isEmpty(msgAuthorPicture); }
    public boolean hasAvatarBadge() { return authorOnline; }
    /**
     * The constructor's 0 default and null both count as no author; a side author id of 42 counts
     * as present.
     */
    public boolean hasSideAuthor() { Long id = getSideAuthorId(); return id != null && id != 0L; }
    public DateTime getDate() { return createdTimestamp; }
    public DateTime getDateReceived() { return createdTimestamp; }
    public DateTime getTime() { return createdTimestamp; }
    /** Read state: CursorReader stores is_read in edited. */
    public boolean isRead() { return Boolean.TRUE.equals(edited); }
    public boolean isSeen() { return isRead(); }
    public boolean isOpened() { return isRead(); }
    public boolean isOriginal() { return !isForward(); }
    /**
     * Reads the pinned flag, which setPinned sets and which is not written to the parcel.
     */
    public boolean isDeleted() { return pinned; }
    // Shared contact (body / quoted) : name, phone, photo.
    public String getBodyShareLink() { return bodyAuxId; }
    public String getContactName() { return bodyStoragePath; }
    public String getContactInfo() { return bodyAuxId; }
    public String getContactPicture() { return bodyThumbnailName; }
    /**
     * The quoted contact reuses upBody columns the same way, with the photo taken from
     * upBodyPreview.
     */
    public String getUpContactName() { return upBodyStoragePath; }
    public String getUpContactInfo() { return upBodyShareLink; }
    public String getUpContactPicture() { return upBodyPreview; }
    // Forwarded content (the upBody slot).
    public String getForwardedFileName() { return upBodyFileName; }
    public Long getForwardedFileSize() { return upBodyFileSize; }
    public String getForwardedFrom() { return upBodyAuthorName; }
    public String getForwardedFromName() { return upBodyAuthorName; }
    public String getForwardedSenderName() { return upBodyAuthorName; }
    public String getForwardedSenderPicture() { return null; }
    public String getForwardedSenderSubtitle() { return upBodyText; }
    public String getSenderSubtitle() { return bodyText; }
    // File / media.
    public String getCloudFilePath() { return getFullFilePath(); }
    public String getCropPath() { return getFullFilePath(); }
    public String getDescription() { return getFileName(); }
    public String getFileDescription() { return getFileName(); }
    public String getImageDescription() { return getCaption(); }
    /**
     * Same choice as getPreviewText: a forward reads forwardPreview, anything else reads
     * bodyPreview.
     */
    public String getDurationText() { return isForward() ? forwardPreview : bodyPreview; }
    /**
     * Case-insensitive on the extension only, so "CLIP.GIF" counts and a name without the suffix
     * does not.
     */
    public boolean isAnimated() { String n = getFileName(); return n != null && n.toLowerCase().endsWith(".gif"); }
    public int getMaxProgress() { return 100; }
    /**
     * Picks the slot the same way as the path getters and maps null to 0: a forward with upBody
     * status 40 gives 40, so isTransferDone is false.
     */
    public int getProgress() { Integer p = isForward() || (isReply() && !isReplyWithDirectory()) ? upBodyDeliveryStatus : bodyDeliveryStatus; return p == null ? 0 : p; }
    public int getTransferProgress() { return getProgress(); }
    /**
     * Always returns the maximum, 100, whatever the progress is.
     */
    public int getTransferState() { return getMaxProgress(); }
    public boolean isTransferDone() { return getProgress() == 100; }
    public boolean isDownloaded() { return isTransferDone(); }
    public boolean isFileDownloaded() { return isTransferDone(); }
    public boolean isFileReady() { return isTransferDone(); }
    public boolean isShareable() { return isTransferDone(); }
    public boolean isFileDownloading() { return favorite; }
    public boolean isTransferring() { return favorite; }
    public boolean isInProgress() { return favorite; }
    public boolean isLoading() { return favorite; }
    /**
     * Checks the cache path from getFullFilePath, so it follows the slot that the flag and
     * bodyDirectory resolve to.
     */
    public boolean hasLocalFile() { return new File(getFullFilePath()).exists(); }
    /**
     * Needs both a finished transfer and the file on disk; isFileDeleted is the
     * finished-but-missing case.
     */
    public boolean isFileAvailable() { return isTransferDone() && hasLocalFile(); }
    public boolean isFileDeleted() { return isTransferDone() && !hasLocalFile(); }
    public boolean isFileNameVisible() { return hasFileName(); }
    /**
     * Any non-null, non-zero code allows a retry; 0 and null both mean no error.
     */
    public boolean isRetriable() { return bodyErrorCode != null && bodyErrorCode != 0; }
}
