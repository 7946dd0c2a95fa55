/*
 * Holds the int codes shared across the app: display modes, screen-state ids, soft-key codes, the
 * icon size and menu entry ids. Values only need to be distinct within their own group, and
 * different groups reuse the same numbers.
 */
package com.ne;

public final class Constant {

    /**
     * The mode values 0 to 2 overlap the HOME, REALTIME and MODEL menu ids below but form a
     * separate group.
     */
    public static final int SYSTEMTIME_MODE        = 0;
    public static final int REALTIME_MODE          = 1;
    public static final int MODEL_MODE             = 2;

    
    public static final int STATE_SPLASH    		= 0;
    /**
     * The leading zeros make 01 to 07 octal literals. Octal and decimal agree for single digits,
     * so the values are 1 to 7. 8 is written plainly because 08 is not a valid literal.
     */
    public static final int STATE_TC               = 01;
    public static final int STATE_MENU             = 02;	
    public static final int STATE_MODEL_PROFILE    = 03;
    public static final int STATE_SETTING          = 04;
    public static final int STATE_MOD              = 05;
    public static final int STATE_SAVE_MODEL       = 06;
    public static final int STATE_EXIT             = 07;
    public static final int STATE_SAVE_ACK         = 8;
    public static final int STATE_DOWNLOAD         = 9;
    /**
     * No state uses 10 or 25.
     */
    public static final int STATE_DOWNLOAD_REALTIME_IMAGE = 11;
    public static final int STATE_RUNTIME_IMAGE_DATA_ACK = 12;
    public static final int STATE_PMOD             = 13;
    public static final int STATE_PMOD_ACK         = 14;
    public static final int STATE_PMOD_VIEW_ACK    = 15;
    public static final int STATE_MODEL_ACK        = 16;
    public static final int STATE_MODEL            = 17;
    public static final int STATE_MODEL_ACK_1      = 18;
    public static final int STATE_MODEL_DATA_ACK   = 19;
    public static final int STATE_LIKE_ACK         = 20;
    public static final int STATE_LIKE             = 21;
    public static final int STATE_MOD_ACK          = 22;
    public static final int STATE_APP_ACK          = 23;
    public static final int STATE_APP_LIST         = 24;
    public static final int STATE_POST_AD          = 26;
    
    /**
     * Device key codes for the two soft keys, compared with the codes passed to key events.
     */
    public static final int LEFT_SOFT_KEY          = -6;
    public static final int RIGHT_SOFT_KEY         = -7;
    
    /**
     * One value serves as both width and height, so icons are square.
     */
    public final static int ICON_WIDTH_HEIGHT      = 50;
    
    public static final int HOME             = 0;
    public static final int REALTIME         = 1;
    public static final int MODEL            = 2;
    public static final int APP              = 3;
    public static final int HELP             = 4;

    /**
     * Entries 5 to 7 and 10 continue the menu ids, and 8 and 9 are unused.
     */
    public static final int FACEBOOK         = 5;
    public static final int ABOUTUS          = 6;
    public static final int T_C              = 7;
    public static final int MOREMENU         = 10;

}
