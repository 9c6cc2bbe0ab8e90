/*
 * Integer codes and fixed values shared across the package: message codes posted to handlers,
 * request codes, player states and messages, two timeouts in milliseconds, a cache lifetime and
 * two short name tables. Codes from different groups reuse the same numbers (1, 2, 20 and others),
 * so a receiver must know which group a value came from before comparing it.
 */
package org.talvolio.android;

public final class AppConstants {

	static final int MSG_GL = 23;
	static final int MSG_EDITZ = 24;

	static final int MSG_TEXTURE = 30;
	static final int MSG_PNP = 31;
	static final int MSG_CONTACT = 32;
	static final int MSG_PEERS_ID = 1;
	static final int MSG_PERMISSIONS = 2;
	static final int MSG_GET_AUTH = 3;
	static final int MSG_PEERS_COUNT = 80;
	static final int MSG_CHILD_PEERS_COUNT = 81;
	static final int MSG_PLAY_DURATION = 82;
	static final int MSG_CHECK_AUTH = 83;
	static final int MSG_USER_NAME = 91;
    /**
     * Only these four player codes are public, so only they can be read from outside
     * org.talvolio.android.
     */
    public static final int PLAYER_STATE_EVENT = 92;
    public static final int PLAYER_STATE_BUFFERING = 1;
    public static final int PLAYER_STATE_STOPPED = -1;
    static final int PLAYER_MESSAGE = 99;
    public static final int PLAYER_FRAME_SIZE = 100;
	
	static final int TIMEOUT_SHORT_MS = 2000;
	static final int TIMEOUT_LONG_MS = 3000;
	
	/**
	 * 12 * 3600 * 1000 = 43,200,000 ms, which is 12 hours.
	 */
	static final long CACHE_DURATION_MS = 12 * 3600 * 1000L;
	
	static final int SC_REQ_NONE = 0;
	static final int SC_REQ_ITEM_1 = 1;
	static final int SC_REQ_ITEM_2 = 2;
	static final int SC_REQ_ITEM_3 = 3;
	static final int SC_REQ_ITEM_4 = 4;
	static final int SC_REQ_USER_NAME = 5;
	static final int SC_REQ_ITEM_6 = 6;
	static final int SC_REQ_ITEM_7 = 7;
	static final int SC_REQ_ITEM_8 = 8;
	static final int SC_REQ_USER_NAME_2 = 9;
	static final int SC_REQ_LOADING_AUTH = 20;
	/**
	 * Holds the same value as SC_REQ_NONE, so a switch over these request codes cannot use both as
	 * separate case labels.
	 */
	static final int SC_REQ_ITEM_0 = 0;
	
	static final int UI_REQ_AUTH_TYPE = 0;
	static final int UI_REQ_HAS_NEXT = 1;
	static final int UI_REQ_HAS_PREV = 2;
	static final int UI_REQ_NETWORK_STATUS = 3;
	static final int UI_REQ_WORD_OF_MOUTH = 4;
	static final int UI_REQ_AD_URL = 5;
	static final int UI_REQ_ITEM_6 = 6;
	
	static final int PLAYER_MSG_LOADING = 10;
	static final int PLAYER_MSG_NO_NETWORK = 11;
	static final int PLAYER_MSG_NO_UI = 15;
	static final int PLAYER_MSG_LOW_VERSION = 16;

	/**
	 * Shares the value 20 with SC_REQ_LOADING_AUTH.
	 */
	static final int PLAYER_MSG_LOADING_AUTH = 20;
	static final int PLAYER_MSG_RETRY_AUTH = 21;
	static final int PLAYER_MSG_CANCEL_USER_NAME = 22;
	
	/**
	 * Both this table and LOCALE_CODES hold two entries, so any index into them must be 0 or 1.
	 */
	static final String[] CHANNEL_TYPE_NAMES = {"English", "Second Language"};
	
	static final String[] LOCALE_CODES = {"en_US", "zh_CN"};
	
}
