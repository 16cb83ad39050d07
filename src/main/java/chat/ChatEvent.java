/*
 * Names each chat event with the string used for it on the wire, and turns such a string back into
 * a constant. Gson reads and writes this type through the adapter class named in the annotation.
 * fromValue gives a lookup that never returns null.
 */
package chat;

@com.google.gson.annotations.JsonAdapter(com.syrano.nativechat.api.deserializer.RequestResponseDeserializer.class)
public enum ChatEvent {
    DEFAULT(""),
    LOGIN_SUCCESS("login_success"),
    LOGIN_FAILED("login_failed"),
    NEW_MESSAGE("new_message"),
    EDIT_MESSAGE("edit_message_text"),
    DELIVERED_MESSAGE("delivered_message"),
    DELETE_MESSAGE("delete_message"),
    MARK_MESSAGE_AS_SEEN("mark_message_as_seen"),
    SEEN_MESSAGE("seen_message"),
    READ_MESSAGE("read_message"),
    EDIT_DRAFT_MESSAGE("edit_draft_message"),
    ADD_CONTACT("add_contact"),
    EDIT_CONTACT("edit_contact"),
    BLOCK_CONTACT("block_contact"),
    DELETE_CONTACT("delete_contact"),
    CONTACT_INFO("contact_info"),
    CONTACT_STATUS("contact_status"),
    EDIT_USER("edit_user"),
    INVITE_PHONE_CONTACTS("invite_phone_contacts"),
    LOAD_PHONE_CONTACTS("load_phone_contacts"),
    SET_CONTACTS_TO_UPDATE_STATUS("set_contacts_to_update_status"),
    CLEAR_HISTORY("clear_history"),
    RESET_UNREAD_MSG_CNT("reset_unread_msg_cnt"),
    GET_CONVERSATION_INFO("get_conversation_info"),
    GET_DIRECT_CONVERSATION("get_direct_conversation"),
    SET_PIN_TO_TOP("set_pin_to_top"),
    MUTE_NOTIFICATIONS("mute_notifications"),
    ENABLE_LAST_SEEN_TIMESTAMP("enable_last_seen_timestamp"),
    CLEAR_DIRECT_CONVERSATION("clear_direct_conversation"),
    GET_GROUP_INFO("get_group_info"),
    REGISTER_GROUP("register_group"),
    ADD_GROUP_CONTACTS("add_group_contacts"),
    REMOVE_GROUP_CONTACTS("remove_group_contacts"),
    LEAVE_GROUP("leave_group"),
    DELETE_GROUP("delete_group"),
    EDIT_GROUP_NAME("edit_group_name"),
    REGISTER_USER("register_user"),
    SEND_VERIFICATION_CODE("send_verification_code"),
    VALIDATE_VERIFICATION_CODE("validate_verification_code"),
    REGISTER_PUSH_TOKEN("register_push_token"),

    START_FILE_DOWNLOAD("start_file_download"),
    STOP_FILE_DOWNLOAD("stop_file_download"),
    FILE_STATUS("file_status"),

    EDIT_USER_PHOTO("edit_user_photo"),
    DELETE_USER_PHOTO("delete_user_photo"),

    SET_USER_ACTIVE("set_user_active"),
    EDIT_CONTACT_PHOTO("edit_contact_photo"),
    DELETE_CONTACT_PHOTO("delete_contact_photo"),
    EDIT_GROUP_PHOTO("edit_group_photo"),
    DELETE_GROUP_PHOTO("delete_group_photo"),
    EDIT_CONTACT_INFO("edit_contact_info"),
    CALCULATE_FILES_MEMORY_USAGE("calculate_files_memory_usage"),
    CLEAR_FILES_STORAGE("clear_files_storage"),
    DELETE_USER("delete_user"),
    DELETE_CONTACT_ACCOUNT("delete_contact_account"),

    START_CALL("start_call"),
    END_CALL("end_call"),
    DECLINE_CALL("decline_call"),
    ANSWER_CALL("answer_call"),
    SIGNALING_PACKET("signaling_packet"),
    JOIN_TO_CALL("join_to_call");

    /**
     * Wire string for the constant. fromValue compares against it with equals, so spelling and
     * case must match exactly.
     */
    public String value;

    private ChatEvent(String value) {
        this.value = value;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose string equals val.
     * Unknown text and null both fall back to DEFAULT, because equals(null) is false. For example
     * "new_message" gives NEW_MESSAGE, while "New_Message" gives DEFAULT.
     */
    public static ChatEvent fromValue(String val) {
        for (ChatEvent e : ChatEvent.values()) {
            // If two constants ever shared a string, the one declared first would win.
            if (e.value.equals(val)) {
                return e;
            }
        }

        return ChatEvent.DEFAULT;
    }
}
