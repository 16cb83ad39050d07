package chatcore;

/** Stand-in for the native core's error codes; the result carries them in bits 16-27. */
final class Codes {
    private Codes() {
    }

    static final int UNKNOWN = 1;
    static final int USER_NOT_REGISTERED = 257;
    static final int FAILED = 260;
    static final int TIMEOUT = 514;
    static final int INCORRECT_PHONE = 529;
    static final int INVALID_EMAIL = 530;
    static final int EMPTY_NAME = 533;
    static final int INVALID_CODE = 534;
    static final int CONTACT_NOT_REGISTERED = 563;
    static final int FILE_NOT_EXIST = 625;
    static final int DOWNLOAD_STOPPED = 628;
    static final int VERIFICATION_FAILED = 1281;
    static final int FAILED_SEND_FILE = 1298;
    static final int SMS_LIMIT = 1299;
    static final int DELETED_ACCOUNT = 1301;
    static final int SESSION_INVALID = 1302;
    static final int DELETE_ACCOUNT_ERROR = 1303;

    static int encode(int code) {
        return (code & 0x0FFF) << 16;
    }
}
