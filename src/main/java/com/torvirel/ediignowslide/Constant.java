/*
 * Holds shared constant values for the app: string keys, integer status and type codes, request
 * codes, a registration-number pattern, and two lookup methods that turn one status code into a
 * pair of module codes. The class cannot be instantiated, so everything is reached statically.
 * getFirstActionModule and getSecondActionModule accept the same inputs and return adjacent codes,
 * the second always one higher than the first for a recognised input and both 0 otherwise.
 */
package com.torvirel.ediignowslide;

public final class Constant {
    public static final String CLIENT_CODE = "client_code";
    public static final String COUNT_TYPE = "count_type";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String DEVICE_TYPE = "device_type";
    /**
     * Values are not unique across groups: DIRECT_IN_PENDING and ENTRY_CONFIRMATION_PENDING are
     * both 3, and REPO_COMPLETED, REPO_IMAGE_PENDING and FLAG_STATUS are all 2, so an int alone
     * does not say which constant it came from.
     */
    public static final int DIRECT_IN_PENDING = 3;
    public static final int DIRECT_OUT_PENDING = 7;
    public static final String ENTITY_TYPE = "entity_type";
    public static final int ENTRY_CONFIRMATION_PENDING = 3;
    public static final int ENTRY_CONFIRMATION_PENDING_FIRSTACTION_MAPPER = 3;
    public static final int ENTRY_CONFIRMATION_PENDING_SECONDACTION_MAPPER = 4;
    public static final int ENTRY_IMAGE_PENDING = 6;
    public static final int ENTRY_INQUEUE_PENDING = 5;
    public static final int EXIT_CONFIRMATION_PENDING = 6;
    public static final int EXIT_CONFIRMATION_PENDING_FIRSTACTION_MAPPER = 7;
    public static final int EXIT_CONFIRMATION_PENDING_SECONDACTION_MAPPER = 8;
    public static final int EXIT_IMAGE_PENDING = 10;
    public static final int EXIT_INQUEUE_PENDING = 9;
    public static final int FLAG_CLIENT_MULTIPLE = 11;
    public static final int FLAG_STATUS = 2;
    public static final int FLAG_YARD_MULTIPLE = 1;
    public static final int FLAG_YARD_SINGLE = 3;
    public static final String INCOMPLETE_COUNT = "incomplete_count";
    public static final String IP_ADDRESS = "ip_address";
    public static final int LOG_LEVEL = 1;
    public static final int LPR_IN_PENDING = 4;
    public static final int LPR_OUT_PENDING = 8;
    public static final String MODULE_TYPE = "module_type";
    public static final int MONTH_COUNT = 1;
    public static final String NOTIFICATION_ACTION = "notification_action";
    public static final String NOTIFICATION_LPR_TICKETS = "notification_lpr_tickets";
    public static final String PASSWORD = "password";
    /**
     * The request-code values 101, 102, 111, 112, 1001 and 1002 are all distinct from one another.
     */
    public static final int PICK_FROM_CAMERA = 111;
    public static final int PICK_FROM_GALLERY = 112;
    /**
     * Matches a whole string of 8 to 11 word characters (letters, digits or underscore); for
     * example a 10-character alphanumeric value matches, while one containing a hyphen or a space,
     * or only 7 characters long, does not.
     */
    public static final String REGISTRATION_NO_REG_EXP = "^[\\w]{8,11}$";
    public static final int RELEASE_MODE = 1;
    public static final int REPO_COMPLETED = 2;
    public static final int REPO_IMAGE_PENDING = 2;
    public static final int REPO_PENDING = 1;
    public static final int REPO_PENDING_FIRSTACTION_MAPPER = 1;
    public static final int REPO_PENDING_SECONDACTION_MAPPER = 2;
    public static final int REPO_STEP_PENDING = 1;
    public static final int REQUEST_CAMERA_PERMISSION = 101;
    public static final int REQUEST_CODE_LPR_MULTIPLE_SCAN = 1002;
    public static final int REQUEST_CODE_LPR_SINGLE_SCAN = 1001;
    public static final int REQUEST_GALLERY_PERMISSION = 102;
    public static final String SEARCH_QUERY = "search_query";
    public static final String SEARCH_TYPE = "search_type";
    public static final int SHAPE_CIRCLE = 2;
    public static final int SHAPE_NONE = 0;
    public static final int SHAPE_RECTANGLE = 1;
    public static final int SHAPE_ROUNDED_RECT = 3;
    public static final String SUCCESS = "SUCCESS";
    public static final String TITLE = "title";
    public static final int TYPE_DATE_PICKER = 5;
    public static final int TYPE_DATE_PICKER_SPECIFIC = 6;
    public static final int TYPE_DROP_DOWN = 3;
    public static final int TYPE_EDIT_TEXT = 2;
    public static final int TYPE_HEADER_VIEW = 18;
    public static final int TYPE_HOR_SCROLL = 4;
    public static final int TYPE_IMAGE_VIEW = 7;
    public static final int TYPE_MULTI_IMAGEVIEW = 20;
    public static final int TYPE_MULTI_SELECT_DROPDOWN = 21;
    public static final int TYPE_NUMBER_PICKER = 10;
    public static final int TYPE_RFID_VERIFICATION = 16;
    public static final int TYPE_SUB_HEADER_VIEW = 19;
    public static final int TYPE_VIDEO = 8;
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String YARD_CODE = "yard_code";
    public static final int YARD_ENTRY_COMPLETED = 5;
    public static final int YARD_ENTRY_PENDING = 4;
    public static final int YARD_ENTRY_PENDING_FIRSTACTION_MAPPER = 5;
    public static final int YARD_ENTRY_PENDING_SECONDACTION_MAPPER = 6;
    public static final int YARD_EXIT_COMPLETED = 8;
    public static final int YARD_EXIT_PENDING = 7;
    public static final int YARD_EXIT_PENDING_FIRSTACTION_MAPPER = 9;
    public static final int YARD_EXIT_PENDING_SECONDACTION_MAPPER = 10;
    public static final String YARD_NAME = "yard_name";
    public static final int YEAR_COUNT = 2;

    private Constant() {
    }

    /**
     * Maps a status code to its first-action module code: 1 gives 1, 3 gives 3, 4 gives 5, 6 gives
     * 7 and 7 gives 9, matching the values of the *_FIRSTACTION_MAPPER constants; any other input,
     * such as 2 or 5, falls through every check to 0.
     */
    public static int getFirstActionModule(int forwardActionNo) {
        if (forwardActionNo == 1) {
            return 1;
        }
        if (forwardActionNo == 3) {
            return 3;
        }
        if (forwardActionNo == 4) {
            return 5;
        }
        switch (forwardActionNo) {
            case 6:
                return 7;
            case 7:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Mirrors getFirstActionModule over the same inputs but returns the next code up: 1 gives 2, 3
     * gives 4, 4 gives 6, 6 gives 8 and 7 gives 10, matching the *_SECONDACTION_MAPPER values; for
     * example input 4 yields 5 there and 6 here. Unrecognised inputs return 0, which no mapper
     * constant uses.
     */
    public static int getSecondActionModule(int forwardActionNo) {
        if (forwardActionNo == 1) {
            return 2;
        }
        if (forwardActionNo == 3) {
            return 4;
        }
        if (forwardActionNo == 4) {
            return 6;
        }
        switch (forwardActionNo) {
            case 6:
                return 8;
            case 7:
                return 10;
            default:
                return 0;
        }
    }
}
