/*
 * Drives a full-screen MIDP clock canvas that shows a model picture for the current time, along
 * with a popup menu, a terms form, list screens and waiting screens, all picked by currentState in
 * paint. run polls the clock without pause and, once per new minute, advances or downloads the
 * home picture according to imageState, then repaints. Key and pointer handlers change state and
 * start worker threads: Download fetches JSON for profiles, lists and likes, while Download_img
 * and RunTimeThread fetch images. Workers branch on the state that is current when they run, so
 * callers set it first. goHome tells a finished worker whether the user is still waiting on its
 * screen.
 */
package com.ne;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Implements Runnable for the clock loop in run and CommandListener for the terms Form. The canvas
 * itself takes keys and pointer input for every other screen.
 */
public class BeautyCanvas extends Canvas implements Runnable, CommandListener {

    /**
     * Source of the home picture: 0 is the six bundled pictures cycled by imageIndex, 1 is the
     * server picture for the current hour and minute, and 2 is the picture of the model chosen in
     * the model list. run, paint, and the profile, save and like actions all branch on it.
     */
    private int imageState = 0;
    /**
     * Screen now shown, one of the Constant.STATE_ values. paint, the input handlers and the
     * worker threads all switch on it, and the worker threads set it when their data arrives.
     */
    private int currentState = 0;
    /**
     * Set to the screen a profile was opened from (menu, model of the day, previous-models list or
     * model data) just before that profile opens.
     */
    private int previousState = 0;
    /**
     * Screen size, read once in the constructor after full-screen mode is on. Layout code uses
     * these values, while the two picture-centring methods call getWidth and getHeight directly.
     */
    private int WIDTH;
    private int HEIGHT;
    /**
     * Index 0..5 of the bundled picture shown in image state 0. run advances it once per new
     * minute and wraps it at imageindexlength. The profile, save and time drawing use the same
     * index.
     */
    private int imageIndex;
    /**
     * Highlighted popup-menu row, 0..5, matching the positions in menuString. Because it is
     * static, every instance of the class shares it.
     */
    protected static int menuIndex = 0;
    /**
     * Count of bundled pictures. It sizes the loading loop and sets where imageIndex wraps, so it
     * must stay within the six slots of _modelImage, _modelIcon and demoArray.
     */
    private int imageindexlength = 6;
    /**
     * Clock reading taken by check_time: hour 1..12 and minute 0..59. Both go into image and like
     * URLs without zero padding.
     */
    protected int curr_hour;
    protected int curr_min;
    /**
     * Hour and minute last seen by check_time, kept so it can tell when a new minute begins.
     */
    private int temp_curr_hour;
    private int temp_curr_min;
    /**
     * Terms choice recorded on a press and acted on at the release. _tcCancel also makes No on the
     * exit screen return to the terms instead of home.
     */
    private boolean _tcCancel = false;
    private boolean _tcAccept = false;
    /**
     * True when no agreement record is stored. Once start-up loading ends, this sends the first
     * screen to the terms.
     */
    private boolean _showAgreement = false;
    /**
     * Set by loadImageData, so the download state loads the bundled pictures on one paint and
     * moves on at the next.
     */
    private boolean _loadfirsttime = false;
    protected boolean _modFlag = false;
    /**
     * Completion flag for the request behind a waiting screen. Callers clear it before starting a
     * request, the worker sets it once the reply is handled, and drawAcknowledgeScreen and the Ok
     * handlers read it.
     */
    protected boolean _submited = false;
    /**
     * Whether the popup menu list is drawn and accepts up, down and select.
     */
    protected boolean _showmenu = false;
    /**
     * Held-arrow flags, set on press and cleared on release. The list screens use them to pick
     * which arrow images to draw.
     */
    private boolean _upkey = false;
    private boolean _downkey = false;
    /**
     * Select flag. A touch on a menu row sets it and the release runs the action; a select key
     * sets it and runs the action during the same press.
     */
    protected boolean _firekey = false;
    /**
     * True only for the check_time call that first sees a new minute, so run changes or fetches
     * the home picture once per minute rather than on every pass.
     */
    private boolean callnextmodel = false;
    /**
     * Set by RunTimeThread once a real-time download has been stored; the realtime-download state
     * waits on it before going home.
     */
    protected boolean _loadingData = false;
    /**
     * Save result flag. It is set before a save and cleared only after the file has been written,
     * so the save screen shows Not Saved for as long as it stays true.
     */
    private boolean saveImage = false;
    private Image splash;
    private Image icon;
    private Image menu;
    private Image like;
    private Image likeSelected;
    protected Image popup;
    protected Image likeSelected1;
    protected Image menulist;
    protected Image menuselectlist;
    protected Image discriptionBar;
    protected Image current_image;
    protected Image PreM_button;
    protected Image logo;
    private Image _modIcon;
    protected Image upArrow;
    protected Image uponsel;
    protected Image dnonsel;
    protected Image downArrow;
    protected Image header;
    protected Image profile_pic;
    protected Image profile_back;
    protected Image button;
    protected Image invitation_bar;
    protected Image invitation_Selectedbar;
    /**
     * Bundled full pictures and their profile icons, both indexed by imageIndex and filled by
     * loadImageData.
     */
    private Image[] _modelImage = new Image[6];
    private Image[] _modelIcon = new Image[6];
    /**
     * Folder URL of the last save, or a failure text after a save that failed.
     */
    private String finalRoot = "";
    private String filename;
    private String _agree;
    /**
     * Popup menu labels. A label's position is the menuIndex that the input handlers switch on, so
     * reordering the labels changes which action a row runs.
     */
    private String[] menuString = {"Model Profile", "Save Image", "Ranking", "More Options", "Like", "Exit"};
    private Calendar cal;
    /**
     * Profile screen built most recently. It is replaced whenever a profile opens and is painted
     * and fed input in the model-profile state.
     */
    private ModelDetail form;
    protected Text text;
    protected MIDlet midlet;
    /**
     * Handle to the Agreement record store. It is opened and closed within each call of getRecord
     * and setRecord.
     */
    private RecordStore agreement = null;
    private Setting setting;
    /**
     * Previous-models data for today and the six days before, with index 0 being today. Download
     * fills it from the server reply, and drawPMODList shows it.
     */
    private String[] pmod_name = new String[7];
    private String[] pmod_date = new String[7];
    private String[] pmod_likecount = new String[7];
    /**
     * Row of the highlight within the four visible rows. The entry it points to is drawIndex1 plus
     * this value.
     */
    private int selectPMODIndex; //-- select Index
    /**
     * Previous-model icons, where slot i holds the model of the day from i days back. Download_img
     * fills them and Back or Home replaces the array.
     */
    protected Image[] pmodIconImages = new Image[7];
    protected boolean firsttimepmodimage = false;
    private FileConnection m_hFile;
    /**
     * Lower bound for the random number that saveImage adds to a file name.
     */
    private int randomMinimum = 10;
    protected Image[] moreImage = new Image[8];
    protected Image selectionButton = null;
    /**
     * Scroll offset of the previous-models list, that is, the entry shown in the first row.
     */
    private int drawIndex1;
    private int pmodDay;
    protected Image SMALL_FONT_STRIP;
    protected Image BIG_FONT_STRIP;
    protected Image SMALL_FONT_STRIP_BLACK;
    private String imeiNo;
    /**
     * Highest model entry index, 14, so each of the model arrays holds 15 entries.
     */
    private int MODEL_LENGTH = 15 - 1;
    private Image[] model = new Image[MODEL_LENGTH + 1];
    private String[] modelNickName = new String[MODEL_LENGTH + 1];
    private String[] modelID = new String[MODEL_LENGTH + 1];
    private String[] modelLikeCount = new String[MODEL_LENGTH + 1];
    /**
     * Highlighted row (0..MODEL_SIZE) of the model list. drawIndex3 below is its scroll offset,
     * and the chosen entry is the sum of the two.
     */
    private int modelIndex;
    private int drawIndex3;
    /**
     * With these values four rows (0..3) show at a time over seven entries (0..6), so drawIndex1
     * can scroll from 0 to 3.
     */
    private int PMOD_SIZE = 3; //-- max index
    private int PMOD_LENGTH = 6; //-- max length
    /**
     * More-apps data from the server: the display name, the icon URL, and the market link that
     * platformRequest opens. Each array has five slots.
     */
    private String[] appName = new String[5];
    private String[] appiconpath = new String[5];
    private String[] appmarketpath = new String[5];
    /**
     * Resource paths of the bundled pictures, kept so that a save can write their original PNG
     * bytes.
     */
    private String[] demoArray = new String[6];
    protected Image help, aboutus, tc;
    /**
     * Server id of the model picked in the model list. It names the folder used for image state 2
     * and the target of the details request.
     */
    private String modelRuntimeId;
    /**
     * Hour and minute that the shown downloaded picture belongs to. The details request and the
     * profile icon URL use these values instead of the live clock.
     */
    private int temp_hour;
    private int temp_minute;
    /**
     * Address of the server, from the MIDlet attribute BeautyWatch-Server where the JAD has it.
     */
    protected static String server = "http://203.0.113.10:8080";

    /**
     * Full-screen mode is set before the size is read, because the canvas size depends on it. A
     * BeautyWatch-Server attribute, when present, replaces the static default for every later
     * request. The agreement record is read before the first paint so the start-up states know
     * where to go, and time is taken last so the splash timer counts from the end of loading.
     */
    public BeautyCanvas(BeautyMidlet bMid, String imei) throws RecordStoreException, Exception {
        setFullScreenMode(true);
        midlet = bMid;
        WIDTH = this.getWidth();
        HEIGHT = this.getHeight();
        imeiNo = imei;
        String address = bMid.getAppProperty("BeautyWatch-Server");
        if (address != null) {
            server = address;
        }
        loadDefaultImages();
        text = new Text(this);
        checkAgreement();
        check_time();
        time = System.currentTimeMillis();
    }

    /**
     * Draws the screen for currentState. It also advances the start-up and waiting states (splash
     * to download, download to terms or menu, realtime wait to menu) because the run loop calls
     * repaint on every pass.
     */
    protected void paint(Graphics g) {

        switch (this.getCurrentState()) {
            case Constant.STATE_SPLASH:
                g.drawImage(splash, 0, 0, 0);
                // The splash stays until a paint more than 40 ms after the constructor finished.
                if (System.currentTimeMillis() - time > 40L) {
                    this.setCurrentState(Constant.STATE_DOWNLOAD);
                }
                break;
            case Constant.STATE_TC:
                drawTCForm();
                break;
            case Constant.STATE_MENU:
                // The home picture depends on the image source. The like badge appears only on the
                // real-time picture, and only once its count has arrived.
                switch (this.getImageState()) {
                    case 0:
                        drawModelImage(g);
                        drawTime(g);
                        break;
                    case 1:
                        drawRealTimeModel(g);
                        if (showLike) {
                            drawLikeImage(g);
                        }
                        break;
                    case 2:
                        drawRealTimeModel(g);
                        break;
                }
                drawMenu(g);
                break;
            case Constant.STATE_MODEL_PROFILE:
                form.paint(g);
                break;
            case Constant.STATE_SETTING:
                setting.paint(g);
                break;
            case Constant.STATE_EXIT:
                g.setColor(0xE7E9EA);
                g.fillRect(0, 0, this.getWIDTH(), this.getHEIGHT());
                drawExitScreen(g);
                break;
            case Constant.STATE_SAVE_ACK:
                drawAcknowledgeScreen(g, this.getCurrentState());
                break;
            case Constant.STATE_DOWNLOAD:
                // The first paint here loads the six bundled pictures. The next paint chooses the
                // terms screen when no agreement is stored, and otherwise the menu.
                if (!_loadfirsttime) {
                    loadImageData();
                } else {
                    // The splash image is dropped once start-up ends so its memory can be
                    // reclaimed.
                    splash = null;
                    if (_showAgreement) {
                        this.setCurrentState(Constant.STATE_TC);
                    } else {
                        this.setCurrentState(Constant.STATE_MENU);
                    }
                }
                break;
            case Constant.STATE_DOWNLOAD_REALTIME_IMAGE:
                // Waits until RunTimeThread reports a stored download, then returns home and
                // disables the Home button.
                if (!_loadingData) {
                    drawAcknowledgeScreen(g, this.getCurrentState());
                } else {
                    this.setGoHome(false);
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;
            case Constant.STATE_RUNTIME_IMAGE_DATA_ACK:
                drawAcknowledgeScreen(g, this.getCurrentState());
                break;
            case Constant.STATE_PMOD:

                drawPMODList(g);
                break;
            case Constant.STATE_PMOD_ACK:
                drawAcknowledgeScreen(g, this.getCurrentState());
                break;
            case Constant.STATE_PMOD_VIEW_ACK:
                drawAcknowledgeScreen(g, this.getCurrentState());
                break;
            case Constant.STATE_MODEL_ACK:
                drawAcknowledgeScreen(g, this.getCurrentState());
                break;
            case Constant.STATE_MODEL:
                drawHeader(g, "Model Selection");
                drawModelList(g);
                break;
            case Constant.STATE_MODEL_ACK_1:
                drawAcknowledgeScreen(g, this.getCurrentState());
                break;
            case Constant.STATE_MODEL_DATA_ACK:
                drawAcknowledgeScreen(g, this.getCurrentState());
                break;
            case Constant.STATE_LIKE_ACK:
                drawAcknowledgeScreen(g, this.getCurrentState());
                break;
            case Constant.STATE_LIKE:
                drawlikeScreen(g);
                break;
            case Constant.STATE_MOD_ACK:
                drawAcknowledgeScreen(g, getCurrentState());
                break;
            case Constant.STATE_APP_ACK:
                drawAcknowledgeScreen(g, getCurrentState());
                break;
            case Constant.STATE_APP_LIST:
                g.setColor(0xAEB4BD);
                g.fillRect(0, 0, this.getWIDTH(), this.getHEIGHT());
                drawHeader(g, "MORE APPS");
                drawAppList(g);
                drawLeftButton(g, "Ok");
                drawRightButton(g, "Back");
                break;
            case Constant.STATE_POST_AD:
                // The wait screen is drawn once each time postad is set, and the flag is then
                // cleared.
                if (postad) {
                    drawWaitScreen(g);
                    postad = false;
                }
                break;
            default:
                break;
        }
    }
    boolean postad = false;
    private Form TC;

    /**
     * Clock loop with no sleep. Each pass rereads the clock, reacts to a new minute for the
     * current image source, and repaints. An exception in a pass is dropped and the loop
     * continues.
     */
    public void run() {

        // When BeautyMidlet.skip is set, this thread puts the canvas on screen itself and then
        // clears the flag, so this happens once.
        if (BeautyMidlet.skip) {
            Display.getDisplay(midlet).setCurrent(this);
            BeautyMidlet.skip = false;
        }
        while (true) {
            try {
                check_time();
                switch (this.getImageState()) {
                    case 0:
                        // In state 0 the downloaded picture is released so its memory can be
                        // reclaimed while the bundled pictures show.
                        if (current_image != null)
                            current_image = null;
                        // Bundled pictures advance one step per new minute; with six pictures,
                        // index 5 goes back to 0.
                        if (callnextmodel) {
                            imageIndex++;
                            if (imageIndex == imageindexlength) {
                                imageIndex = 0;
                            }
                        }
                        break;
                    case 1:
                        if (callnextmodel) {
                            // The like badge is hidden until RunTimeThread has the new picture's
                            // count. At 3:07 the URL ends in 240x320/3_7.png, with the hour in
                            // 1..12 and no zero padding.
                            showLike = false;
                            String imageUrl = server + "/BeautyWatch/photo/model/240x320/" + curr_hour + "_" + curr_min + ".png";
                            getRunTimeImage(imageUrl);
                        }
                        break;
                    case 2:
                        if (callnextmodel) {
                            // Same minute naming as state 1, but under the folder of the chosen
                            // model's id.
                            String url = server + "/BeautyWatch/photo/JavaModelDir/" + modelRuntimeId + "/240x320/" + curr_hour + "_" + curr_min + ".png";
                            getRunTimeImage(url);
                        }
                        break;
                }
            } catch (Exception ex) {
            }
            // Every pass asks for a repaint, which drives the timed state changes in paint.
            System.gc();
            repaint();
        }
    }

    /**
     * Yes and No are drawn on the left and right buttons; the input handlers exit on the left
     * button and go back on the right.
     */
    private void drawExitScreen(Graphics g) {
        String message = "Do you want to exit?";
        drawHeader(g, "Exit");
        text.drawText(g, message, this.getWIDTH() / 2 - Text.textWidth(message, 0) / 2, this.getHEIGHT() / 2, 0, 0);
        drawLeftButton(g, "Yes");
        drawRightButton(g, "No");
    }
    private Command cmd_ok = new Command("Accept", Command.OK, 1);
    private Command cmd_cancel = new Command("Cancel", Command.CANCEL, 1);

    /**
     * Builds a new Form holding the terms header image and text, and shows it in place of the
     * canvas. paint calls this while the state is the terms state, so returning to that state
     * shows the form again.
     */
    private void drawTCForm() {

        String tc_Text2 = "\n\n1.Welcome to our Beauty Watch App. If you continue to browse and use this Beauty Watch App, you are agreeing to comply with and be bound by the following terms and conditions of use, which together with our privacy policy govern [business name]’s relationship with you in relation to this Beauty Watch App. If you disagree with any part of these terms and conditions, please do not use our Beauty Watch App. The term Sample Studio or ‘us’ or ‘we’ refers to the owner of the Beauty Watch App . The term ‘you’ refers to the user or viewer of our Beauty Watch App.\n\nThe use of this Beauty Watch App is subject to the following terms of use:\n\n2.The content of the pages of this Beauty Watch App is for your general information and use only. It is subject to change without notice.\nNeither we nor any third parties provide any warranty or guarantee as to the accuracy, timeliness, performance, completeness or suitability of the information and materials found or offered on this Beauty Watch App for any particular purpose. You acknowledge that such information and materials may contain inaccuracies or errors and we expressly exclude liability for any such inaccuracies or errors to the fullest extent permitted by law.\n\n3.Your use of any information or materials on this Beauty Watch App is entirely at your own risk, for which we shall not be liable. It shall be your own responsibility to ensure that any products, services or information available through this Beauty Watch App meet your specific requirements.\n\nThis Beauty Watch App contains material which is owned by or licensed to us. This material includes, but is not limited to, the design, layout, look, appearance and graphics. Reproduction is prohibited other than in accordance with the copyright notice, which forms part of these terms and conditions.\n\n4.All trademarks reproduced in this Beauty Watch App, which are not the property of, or licensed to the operator, are acknowledged on the Beauty Watch App.\n\nUnauthorized use of this Beauty Watch App may give rise to a claim for damages and/or be a criminal offence.\n\nFrom time to time, this Beauty Watch App may also include links to other Beauty Watch Apps. These links are provided for your convenience to provide further information. They do not signify that we endorse the Beauty Watch App(s). We have no responsibility for the content of the linked Beauty Watch App(s).\n\nYour use of this Beauty Watch App and any dispute arising out of such use of the Beauty Watch App is subject to the laws of land.";

        String tc_Text3 = "\n\n5.Sharing Your Content and Information:";

        String tc_Text4 = "\n\n1.For content that is covered by intellectual property rights, like photos and videos, you grant us a non-exclusive, transferable, sub-licensable, royalty-free, worldwide license to use any IP content that you post on or in connection with Beauty Watch, This IP License ends when you delete your IP content or your account unless your content has been shared with others, and they have not deleted it.\n\n2.When you delete IP content, it is deleted in a manner similar to emptying the recycle bin on a computer. However, you understand that removed content may persist in backup copies for a reasonable period of time (but will not be available to others). \n\n3.When you use an application, the application may ask for your permission to access your content and information as well as content and information that others have shared with you.  We require applications to respect your privacy, and your agreement with that application will control how the application can use, store, and transfer that content and information.When you publish content or information using the Public setting, it means that you are allowing everyone, including people off of Beauty Watch, to access and use that information, and to associate it with you (i.e., your name and profile picture).\n\n4.We always appreciate your feedback or other suggestions about Beauty Watch, but you understand that we may use them without any obligation to compensate you for them (just as you have no obligation to offer them).";

        String tc_Text5 = "\n\nMobile and Other Devices:";

        String tc_Text6 = "\n\n1.We currently provide our mobile services for free, but please be aware that your carrier's normal rates and fees, such as text messaging fees, will still apply.\n\n2.In the event you change or deactivate your mobile telephone number, you will update your account information on Beauty Watch within 48 hours to ensure that your messages are not sent to the person who acquires your old number.\n\nYou provide consent and all rights necessary to enable users to sync (including through an application) their devices with any information that is visible to them on Beauty Watch.";

        String tc_Text7 = "\nLimitation on Liability:";

        String tc_Text8 = "In No event will sample-app.example be liable to you or any third person for any indirect, consequential, exemplary, incidental, special or punitive damages, including also lost profits arising from your use of the Site or the sample-app.example Service, even if sample-app.example has been advised of the possibility of such damages. Notwithstanding anything to the contrary contained herein, sample-app.example’s liability to you for any cause whatsoever, and regardless of the form of the action, will at all times be limited to the amount paid, if any, by you to sample-app.example, for the Service during the term of membership.";
        String tc_Text9 = "\nDisputes:";
        String tc_Text10 = "If there is any dispute about or involving the App/Site and/or the Service, by using the App/Site, you unconditionally agree that all such disputes and/or differences will be governed by the laws of India and shall be subject to the exclusive jurisdiction of the Competent Courts in Mumbai, India only.";

        TC = null;
        TC = new Form("");
        TC.append(tc);
        TC.addCommand(cmd_ok);
        TC.addCommand(cmd_cancel);
        TC.append(tc_Text2);
        TC.append(tc_Text3);
        TC.append(tc_Text4);
        TC.append(tc_Text5);
        TC.append(tc_Text6);
        TC.append(tc_Text7);
        TC.append(tc_Text8);
        TC.append(tc_Text9);
        TC.append(tc_Text10);
        // Accept and Cancel reach commandAction through this listener.
        TC.setCommandListener(this);
        Display.getDisplay(midlet).setCurrent(TC);

    }

    /**
     * Handles commands from the terms form only. Accept stores "1" as the agreement so later
     * starts skip the terms. Cancel goes to the exit screen with _tcCancel set, so choosing No
     * there brings the terms back.
     */
    public void commandAction(Command cmnd, Displayable dsplbl) {
        if (dsplbl == TC) {
            if (cmnd == cmd_ok) {
                _tcCancel = false;
                setRecord("1");
                this.setCurrentState(Constant.STATE_MENU);
                Display.getDisplay(midlet).setCurrent(this);
            } else if (cmnd == cmd_cancel) {
                _tcCancel = true;
                this.setCurrentState(Constant.STATE_EXIT);
                Display.getDisplay(midlet).setCurrent(this);
            }
        }
    }

    /**
     * All images load inside one try, so a missing resource stops loading at that point and leaves
     * its field and every later field null. The eight moreImage entries follow moreNames by
     * position.
     */
    private void loadDefaultImages() {
        try {
            splash = Image.createImage("/splash.png");
            logo = Image.createImage("/nelogo1.png");
            icon = Image.createImage("/icon.png");
            menu = Image.createImage("/menu.png");
            popup = Image.createImage("/popup.png");
            upArrow = Image.createImage("/up.png");
            downArrow = Image.createImage("/down.png");
            uponsel = Image.createImage("/upSelected.png");
            dnonsel = Image.createImage("/downSelected.png");
            menulist = Image.createImage("/main_menu_unselected_bar.png");
            menuselectlist = Image.createImage("/main_menu_selected_bar.png");
            profile_pic = Image.createImage("/profile_pic_back.png");
            profile_back = Image.createImage("/profile_back.png");
            header = Image.createImage("/header.png");
            button = Image.createImage("/button.png");
            invitation_bar = Image.createImage("/img1.png");
            invitation_Selectedbar = Image.createImage("/img2.png");
            selectionButton = Image.createImage("/selection_button.png");
            like = Image.createImage("/like.png");
            likeSelected = Image.createImage("/likeselected.png");
            likeSelected1 = Image.createImage("/likeselected1.png");
            discriptionBar = Image.createImage("/discriptionBar.png");
            PreM_button = Image.createImage("/PreM-button.png");
            BIG_FONT_STRIP = Image.createImage("/big-font.png");
            SMALL_FONT_STRIP = Image.createImage("/Font-strip.png");
            help = Image.createImage("/header_help.png");
            aboutus = Image.createImage("/header_about_us.png");
            tc = Image.createImage("/header_terms_&_conditions.png");
            String[] moreNames = {"home", "realtime", "model", "apps", "help", "facebook", "info", "t_c"};
            for (int i = 0; i < moreNames.length; i++) {
                moreImage[i] = Image.createImage("/" + moreNames[i] + ".png");
            }
        } catch (IOException ex) {
        }
    }

    /**
     * Touch input: each screen compares the point with its own button, arrow and row geometry.
     * Where an action needs a press and release pair (terms and menu rows), the press only records
     * the choice.
     */
    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // "Home" button on any screen other than home returns there and clears loaded resources
        if (isGoHome() && x > rightButtonX() && y > buttonY() && this.getCurrentState() != Constant.STATE_MENU) {
            _firekey = false;
            setGoHome(false);
            this.setCurrentState(Constant.STATE_MENU);
            this.setImageState(0);
            // _showmenu is cleared before the switch below sees the menu state, so this same tap
            // cannot also pick a menu row.
            _showmenu = false;
            menuIndex = 0;
            releaseResources();
        }
        switch (this.getCurrentState()) {
            case Constant.STATE_TC:
                // Left button accepts and right button refuses; pointerReleased acts on the flags.
                if (x < button.getWidth() && y > buttonY()) {

                    _tcAccept = true;
                }
                if (x > rightButtonX() && y > buttonY()) {
                    _tcCancel = true;
                }
                break;
            case Constant.STATE_MENU:
                // Top of the six-row menu stacked on the menu button. With HEIGHT 320, a menu
                // button 40 high and rows 30 high, the top is at 320 - 40 - 180 = 100.
                int totalheight = this.getHEIGHT() - menu.getHeight() - 6 * menulist.getHeight();
                // A tap on the menu button at the bottom left opens or closes the menu.
                if (x > 0 && x <= menu.getWidth() && y >= this.getHEIGHT() - menu.getHeight()) {
                    if (_showmenu) {
                        _showmenu = false;
                    } else {
                        _showmenu = true;
                    }
                } else if (_showmenu && x < menulist.getWidth() && y > totalheight) {


                    // The row is chosen by tap height. Continuing the example, y = 145 is below
                    // 100 + 60 = 160 but not below 130, so row 1 (Save Image) is chosen, and the
                    // release then runs it.
                    if (_showmenu) {
                        if (y < totalheight + menulist.getHeight()) {
                            menuIndex = 0;
                            _firekey = true;
                        } else if (y < totalheight + 2 * menulist.getHeight()) {
                            menuIndex = 1;
                            _firekey = true;
                        } else if (y < totalheight + 3 * menulist.getHeight()) {
                            menuIndex = 2;
                            _firekey = true;
                        } else if (y < totalheight + 4 * menulist.getHeight()) {
                            menuIndex = 3;
                            _firekey = true;
                        } else if (y < totalheight + 5 * menulist.getHeight()) {
                            menuIndex = 4;
                            _firekey = true;
                        } else if (y < totalheight + 6 * menu.getHeight()) {
                            menuIndex = 5;
                            _firekey = true;
                        }
                    }
                }
                break;
            case Constant.STATE_MODEL_PROFILE:
                // The profile and settings screens handle their own touches.
                form.pointerPressed(x, y);

                break;

            case Constant.STATE_SETTING:
                setting.pointerPressed(x, y);
                break;

            case Constant.STATE_EXIT:
                // Left button ends the application. Right button returns to the terms if they were
                // refused, and otherwise goes home.
                if (x < button.getWidth() && y > buttonY()) {
                    BeautyMidlet.exitApp();
                }
                if (x > rightButtonX() && y > buttonY()) {
                    this.setImageState(this.getImageState());
                    if (_tcCancel) {
                        this.setCurrentState(Constant.STATE_TC);
                    } else {
                        this.setCurrentState(Constant.STATE_MENU);
                    }
                }
                break;

            case Constant.STATE_SAVE_ACK:
                // Ok returns home only after a successful save. A failed save shows the Home
                // button instead, which the check at the top of this method handles.
                if (x < button.getWidth() && y > buttonY()) {
                    if (!saveImage) {
                        _submited = false;
                        _showmenu = false;
                        this.setCurrentState(Constant.STATE_MENU);
                    }
                }
                break;

            case Constant.STATE_PMOD:

                // The up arrow sits left of centre, between WIDTH/2 minus 1.5 arrow widths and
                // WIDTH/2 minus 0.5 arrow widths, on the bottom row. Up scrolls the window first
                // and moves the highlight only once the window is at the top.
                if (x > this.getWIDTH() / 2 - 3 * downArrow.getWidth() / 2 && x < this.getWIDTH() / 2 - downArrow.getWidth() / 2 && y > this.getHEIGHT() - downArrow.getHeight()) {
                    if (drawIndex1 > 0) {
                        drawIndex1--;
                    } else {
                        selectPMODIndex--;
                        if (selectPMODIndex < 0) {
                            selectPMODIndex = 0;
                        }
                    }
                    _upkey = true;
                } else if ((x > this.getWIDTH() / 2 + downArrow.getWidth() / 2) && x < this.getWIDTH() / 2 + 3 * downArrow.getWidth() / 2 && y > this.getHEIGHT() - downArrow.getHeight()) {
                    selectPMODIndex++;
                    if (selectPMODIndex > PMOD_SIZE) {
                        selectPMODIndex = PMOD_SIZE;
                        if (selectPMODIndex + drawIndex1 != PMOD_LENGTH)
                            drawIndex1++;
                    }
                    _downkey = true;
                } else if (x < button.getWidth() && y > this.getHEIGHT() - button.getHeight()) {
                    this.setCurrentState(Constant.STATE_PMOD_VIEW_ACK);
                    setGoHome(true);
                    _submited = false;
                    setModIcon(pmodIconImages[drawIndex1 + selectPMODIndex]);
                    cal = Calendar.getInstance();
                    // At most 6 × 86,400,000 = 518,400,000, which still fits in an int.
                    cal.setTime(new Date(new Date().getTime() - (drawIndex1 + selectPMODIndex) * 86400000));
                    int dayOfMonth = cal.get(Calendar.DATE);
                    String dataurl = server + "/BeautyWatch/getBeautyOfDayDetails1?day=" + dayOfMonth;
                    get_urldata(dataurl);
                } else if (x > rightButtonX() && y > buttonY()) {
                    // Back drops the icons, so they download again the next time the list opens.
                    pmodIconImages = null;
                    pmodIconImages = new Image[7];
                    this.setCurrentState(Constant.STATE_MENU);
                }

                break;

            case Constant.STATE_MODEL:
                // The arrow hit boxes are each one arrow wide, to the left and right of centre, on
                // a row starting 5 pixels higher than the bottom arrow height. Up scrolls first
                // and then moves the highlight.
                if (x > this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2 && x < this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2 + downArrow.getWidth()) {
                    if (y > this.getHEIGHT() - downArrow.getHeight() - 5 && y < this.getHEIGHT() - downArrow.getHeight() - 5 + downArrow.getHeight()) {
                        if (drawIndex3 > 0) {
                            drawIndex3--;
                        } else {
                            modelIndex--;
                            if (modelIndex < 0) {
                                modelIndex = 0;
                            }
                        }
                    }

                } else if (x > this.getWIDTH() / 2 + downArrow.getWidth() / 2 && x < this.getWIDTH() / 2 + downArrow.getWidth() / 2 + downArrow.getWidth()) {
                    if (y > this.getHEIGHT() - downArrow.getHeight() - 5 && y < this.getHEIGHT() - downArrow.getHeight() - 5 + downArrow.getHeight()) {
                        // Down moves the highlight to row MODEL_SIZE, then scrolls until the
                        // offset reaches MODEL_LENGTH - MODEL_SIZE = 11, where entries 11..14 are
                        // shown.
                        modelIndex++;
                        if (modelIndex > MODEL_SIZE) {
                            modelIndex = MODEL_SIZE;
                            if (modelIndex + drawIndex3 != MODEL_LENGTH)
                                drawIndex3++;
                        }

                    }
                } else if (x < button.getWidth() && y > this.getHEIGHT() - button.getHeight()) {
                    // Choosing a model switches the home picture to that model (image state 2) and
                    // fetches its picture for the current minute. Download_img, running in
                    // STATE_MODEL_ACK_1, stores the picture and returns home. The id is read
                    // before the indices are reset to the top.
                    this.setCurrentState(Constant.STATE_MODEL_ACK_1);
                    current_image = null;
                    setGoHome(true);
                    _submited = false;
                    this.setImageState(2);

                    model = null;
                    model = new Image[MODEL_LENGTH + 1];
                    modelRuntimeId = modelID[modelIndex + drawIndex3];
                    drawIndex3 = 0;
                    modelIndex = 0;
                    String url = server + "/BeautyWatch/photo/JavaModelDir/" + modelRuntimeId + "/240x320/" + curr_hour + "_" + curr_min + ".png";
                    get_images(url, 0);
                } else if (x > rightButtonX() && y > buttonY()) {
                    // Back clears the icons and the scroll position so the list starts fresh next
                    // time.
                    model = null;
                    model = new Image[MODEL_LENGTH + 1];
                    drawIndex3 = 0;
                    modelIndex = 0;
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;

            case Constant.STATE_LIKE_ACK:
                if (x < button.getWidth() && y > buttonY()) {
                    // After the like is submitted, Ok returns home to the real-time picture with
                    // the menu closed and its row reset.
                    if (_submited) {
                        _firekey = false;
                        _showmenu = false;
                        menuIndex = 0;
                        this.setImageState(1);
                        this.setCurrentState(Constant.STATE_MENU);
                        _submited = false;
                    }

                }
                break;
            case Constant.STATE_LIKE:
                // Ok on the notice returns home with the image source unchanged.
                if (x < button.getWidth() && y > buttonY()) {
                    this.setImageState(this.getImageState());
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;
            case Constant.STATE_APP_LIST:
                // Same arrow geometry and scrolling rules as the model list, bounded by APP_SIZE.
                if (x > this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2 && x < this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2 + downArrow.getWidth()) {
                    if (y > this.getHEIGHT() - downArrow.getHeight() - 5 && y < this.getHEIGHT() - downArrow.getHeight() - 5 + downArrow.getHeight()) {
                        if (appDrawIndex > 0) {
                            appDrawIndex--;
                        } else {
                            appIndex--;
                            if (appIndex < 0) {
                                appIndex = 0;
                            }
                        }
                    }

                } else if (x > this.getWIDTH() / 2 + downArrow.getWidth() / 2 && x < this.getWIDTH() / 2 + downArrow.getWidth() / 2 + downArrow.getWidth()) {
                    if (y > this.getHEIGHT() - downArrow.getHeight() - 5 && y < this.getHEIGHT() - downArrow.getHeight() - 5 + downArrow.getHeight()) {
                        // Down stops the highlight at the last row, APP_SIZE - 1. APP_LENGTH is
                        // APP_SIZE - 1, so with the highlight on the last row and offset 0 the sum
                        // already equals APP_LENGTH and no scroll happens. For example, three apps
                        // give rows 0..2 and offset 0.
                        appIndex++;
                        if (appIndex >= APP_SIZE) {
                            appIndex = APP_SIZE - 1;
                            if (appIndex + appDrawIndex != APP_LENGTH)
                                appDrawIndex++;
                        }
                    }
                } else if (x < button.getWidth() && y > this.getHEIGHT() - button.getHeight()) {
                    _submited = false;
                    try {
                        midlet.platformRequest(appmarketpath[appIndex + appDrawIndex]);
                    } catch (ConnectionNotFoundException ex) {
                    }
                    this.setCurrentState(Constant.STATE_MENU);

                } else if (x > rightButtonX() && y > buttonY()) {
                    // Back replaces the icon array, so the icons load again next time.
                    appIcon = null;
                    appIcon = new Image[10];
                    appIndex = 0;
                    appDrawIndex = 0;
                    this.setCurrentState(Constant.STATE_MENU);
                }


                break;
            default:
        }
    }

    /**
     * Completes the actions that pointerPressed recorded: the terms choice, and the menu row
     * flagged with _firekey. Profile and settings screens receive the release themselves, and the
     * list screens clear their held-arrow flags so the normal arrow images return.
     */
    protected void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        switch (this.getCurrentState()) {
            case Constant.STATE_TC:
                if (_tcCancel) {
                    _tcCancel = false;
                    this.setCurrentState(Constant.STATE_EXIT);
                }
                // Accept stores the agreement record, so the next start skips the terms.
                if (_tcAccept) {
                    _tcAccept = false;
                    setRecord("1");
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;
            case Constant.STATE_MENU:
                if (_firekey) {


                    // Actions by menuIndex follow menuString: profile, save, model of the day,
                    // settings, like and exit. keyPressed runs the same actions for keys.
                    switch (menuIndex) {
                        case 0:
                            _firekey = false;
                            // The profile comes from the bundled data in state 0, from the details
                            // request for the shown minute in state 1, and from the chosen model's
                            // details in state 2.
                            switch (this.getImageState()) {
                                case 0:
                                    try {
                                        set_model();
                                    } catch (IOException ex) {
                                    }
                                    // inbuiltProfile is set before the state switches to the detail form.
                                    inbuiltProfile = true;
                                    setModIcon(_modelIcon[imageIndex]);
                                    this.setCurrentState(Constant.STATE_MODEL_PROFILE);
                                    break;
                                case 1:
                                    setCurrentState(Constant.STATE_RUNTIME_IMAGE_DATA_ACK);
                                    setGoHome(true);
                                    _submited = false;
                                    // Details are requested for the minute the shown picture
                                    // belongs to, not the live clock. A picture shown at 3:07
                                    // still gets the 3:07 details when the profile opens at 3:08.
                                    String detailUrl = server + "/BeautyWatch/getBeautyDetails1?hour=" + temp_hour + "&minute=" + temp_minute + "&userId=" + 0;
                                    get_urldata(detailUrl);
                                    break;
                                case 2:
                                    setCurrentState(Constant.STATE_MODEL_DATA_ACK);
                                    setGoHome(true);
                                    callModelData();
                                    _submited = false;
                                    break;
                                default:
                                    break;
                            }
                            // Records the menu as the screen this profile was opened from.
                            setPreviousState(Constant.STATE_MENU);
                            break;

                        case 1:
                            _firekey = false;
                            Image downImage = null;
                            byte[] pratik1 = null;
                            // The save screen is set first, so it shows the result as soon as the
                            // save call returns.
                            this.setCurrentState(Constant.STATE_SAVE_ACK);
                            saveImage = true;
                            // Bundled images are saved from their original PNG bytes in the JAR.
                            // Downloaded ones use the bytes kept with the shown image.
                            if (this.getImageState() == 0) {
                                if (_modelImage[imageIndex] != null) {
                                    downImage = _modelImage[imageIndex];
                                    pratik1 = loadFromApp(demoArray[imageIndex]);
                                }
                            } else {
                                if (current_image != null) {
                                    downImage = current_image;
                                    pratik1 = current_pratik;
                                }
                            }

                            // The file goes into the folder named by the fileconn.dir.photos
                            // property. The name is BW_ plus a random int's absolute value divided
                            // by 10000, so 123456789 gives BW_12345, and saveImage appends a
                            // further random number. Any failure leaves saveImage set, so the
                            // screen shows Not Saved.
                            try {
                                String photosDir = System.getProperty("fileconn.dir.photos");
                                Random rnd = new Random();
                                finalRoot = photosDir;
                                filename = "BW_" + (Math.abs(rnd.nextInt()) / 10000);
                                saveImage(finalRoot, filename, downImage, pratik1);
                            } catch (Exception e) {
                            }
                            break;
                        case 2:
                            _firekey = false;
                            try {
                                // Model of the day for today's date. Only the day of month is
                                // sent, for example day=14.
                                cal = Calendar.getInstance();
                                int day = cal.get(Calendar.DATE);
                                _submited = false;
                                this.setCurrentState(Constant.STATE_MOD_ACK);
                                setGoHome(true);
                                String dataurl = server + "/BeautyWatch/getBeautyOfDayDetails1?day=" + day;
                                get_urldata(dataurl);
                            } catch (Exception ex) {
                            }
                            // Records the model-of-the-day screen as the one this profile was
                            // opened from.
                            setPreviousState(Constant.STATE_MOD);

                            break;
                        case 3:
                            _firekey = false;
                            // A fresh Setting is built each time, so it opens in its initial
                            // state. goHome is cleared because no request is pending.
                            setting = null;
                            this.setGoHome(false);
                            setting = new Setting(this);
                            this.setCurrentState(Constant.STATE_SETTING);
                            break;

                        case 4:
                            _firekey = false;
                            // Likes apply only to the real-time image, once per image, once its
                            // count is shown. The count rises locally before the post. imageLiked
                            // resets when the next minute's image arrives. Other image sources get
                            // notice 21.
                            if (!imageLiked && this.getImageState() == 1 && showLike) {
                                this.setCurrentState(Constant.STATE_LIKE_ACK);
                                // A shown count of "41" becomes "42". The post names the current
                                // hour and minute.
                                runtimeLikeCount = Integer.parseInt(runtimeLikeCount) + 1 + "";
                                imageLiked = true;
                                get_urldata(server + "/BeautyWatch/postLikeCount?hour=" + curr_hour + "&minute=" + curr_min);
                            } else if (this.getImageState() == 1) {
                                // already liked, or the count not in yet: nothing to do
                            } else {
                                this.setCurrentState(Constant.STATE_LIKE);
                            }
                            break;
                        case 5:
                            _firekey = false;
                            // Opens the exit confirmation, where Yes ends the application.
                            this.setCurrentState(Constant.STATE_EXIT);
                    }
                }

                break;

            case Constant.STATE_MODEL_PROFILE:
                form.pointerReleased(x, y);
                break;

            case Constant.STATE_SETTING:
                setting.pointerReleased(x, y);
                break;

            case Constant.STATE_PMOD:
                // Releasing an arrow clears its held flag, so the normal arrow image returns.
                if (_upkey) {
                    _upkey = false;
                } else if (_downkey) {
                    _downkey = false;

                }
                break;

            case Constant.STATE_MODEL:
                if (_upkey) {
                    _upkey = false;
                } else if (_downkey) {
                    _downkey = false;

                }
                break;

            default: {
            }
            break;
        }
    }

    /**
     * Key input. Up, down and select are read as game actions, and the menu also accepts number
     * keys 2, 8 and 5. Soft keys are compared by raw key code against Constant.
     */
    protected void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        int key = getGameAction(keyCode);
        // right soft key (-7) on any screen other than home returns there and clears loaded resources
        if (isGoHome() && keyCode == Constant.RIGHT_SOFT_KEY && this.getCurrentState() != Constant.STATE_MENU) {
            _firekey = false;
            setGoHome(false);
            this.setCurrentState(Constant.STATE_MENU);
            this.setImageState(0);
            _showmenu = false;
            menuIndex = 0;
            releaseResources();
        }
        switch (this.getCurrentState()) {
            case Constant.STATE_TC:

                if (keyCode == Constant.LEFT_SOFT_KEY || key == FIRE) {

                    _tcAccept = true;

                }
                if (keyCode == Constant.RIGHT_SOFT_KEY) {
                    _tcCancel = true;
                }
                break;
            case Constant.STATE_MENU:

                // Menu navigation wraps: up from row 0 goes to row 5, and down from row 5 goes to
                // row 0.
                if (_showmenu) {
                    if ((key == UP) || keyCode == KEY_NUM2) {
                        menuIndex--;
                        if (menuIndex == -1) {
                            menuIndex = menuString.length - 1;
                        }
                        _upkey = true;

                    }
                    if ((key == DOWN) || keyCode == KEY_NUM8) {
                        menuIndex++;
                        if (menuIndex == menuString.length) {
                            menuIndex = 0;
                        }
                        _downkey = true;

                    }
                    // Select runs the chosen action during this press; keyReleased clears
                    // _firekey.
                    if ((key == FIRE) || keyCode == KEY_NUM5) {
                        _firekey = true;
                    }
                    // Any exception from an action, such as a failed count parse for Like, is
                    // dropped here.
                    try {
                        if (_firekey) {

                            switch (menuIndex) {
                                case 0:

                                    switch (this.getImageState()) {
                                        case 0:
                                            try {
                                                set_model();
                                            } catch (IOException ex) {
                                            }
                                            inbuiltProfile = true;
                                            setModIcon(_modelIcon[imageIndex]);
                                            this.setCurrentState(Constant.STATE_MODEL_PROFILE);
                                            break;
                                        case 1:
                                            this.setCurrentState(Constant.STATE_RUNTIME_IMAGE_DATA_ACK);
                                            setGoHome(true);
                                            _submited = false;
                                            String detailUrl = server + "/BeautyWatch/getBeautyDetails1?hour=" + temp_hour + "&minute=" + temp_minute + "&userId=" + 0;
                                            get_urldata(detailUrl);
                                            break;
                                        case 2:
                                            this.setCurrentState(Constant.STATE_MODEL_DATA_ACK);
                                            setGoHome(true);
                                            callModelData();
                                            _submited = false;
                                            break;
                                        default:
                                            break;
                                    }
                                    setPreviousState(Constant.STATE_MENU);
                                    break;

                                case 1:
                                    Image downImage = null;
                                    byte[] pratik1 = null;
                                    this.setCurrentState(Constant.STATE_SAVE_ACK);
                                    saveImage = true;
                                    if (this.getImageState() == 0) {
                                        if (_modelImage[imageIndex] != null) {
                                            downImage = _modelImage[imageIndex];
                                            pratik1 = loadFromApp(demoArray[imageIndex]);
                                        }
                                    } else {
                                        if (current_image != null) {
                                            downImage = current_image;
                                            pratik1 = current_pratik;
                                        }
                                    }

                                    // The first file-system root is read and then replaced by the
                                    // photos folder property. When that property is missing,
                                    // saveImage falls back to the first root itself.
                                    try {
                                        Enumeration roots = FileSystemRegistry.listRoots();
                                        String photosDir = roots.nextElement().toString();
                                        photosDir = System.getProperty("fileconn.dir.photos");
                                        Random rnd = new Random();
                                        finalRoot = photosDir;
                                        filename = "BW_" + (Math.abs(rnd.nextInt()) / 10000);
                                        saveImage(finalRoot, filename, downImage, pratik1);
                                    } catch (Exception e) {
                                    }

                                    break;
                                case 2:
                                    try {
                                        this.setCurrentState(Constant.STATE_MOD_ACK);
                                        setGoHome(true);
                                        cal = Calendar.getInstance();
                                        int day = cal.get(Calendar.DATE);
                                        _submited = false;
                                        String dataurl = server + "/BeautyWatch/getBeautyOfDayDetails1?day=" + day;
                                        get_urldata(dataurl);
                                    } catch (Exception ex) {
                                    }
                                    setPreviousState(Constant.STATE_MOD);

                                    break;
                                case 3:

                                    // A fresh Setting is built, so the settings screen opens in
                                    // its initial state.
                                    setting = null;
                                    setting = new Setting(this);
                                    this.setCurrentState(Constant.STATE_SETTING);
                                    break;

                                case 4:
                                    if (!imageLiked && this.getImageState() == 1 && showLike) {
                                        this.setCurrentState(Constant.STATE_LIKE_ACK);
                                        runtimeLikeCount = Integer.parseInt(runtimeLikeCount) + 1 + "";
                                        imageLiked = true;
                                        get_urldata(server + "/BeautyWatch/postLikeCount?hour=" + curr_hour + "&minute=" + curr_min);
                                    } else if (this.getImageState() == 1) {
                                        // already liked, or the count not in yet: nothing to do
                                    } else {
                                        this.setCurrentState(Constant.STATE_LIKE);
                                    }
                                    break;
                                case 5:
                                    this.setCurrentState(Constant.STATE_EXIT);
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                // Left soft key opens or closes the menu.
                if (keyCode == Constant.LEFT_SOFT_KEY) {
                    if (_showmenu) {
                        this._showmenu = false;
                    } else {
                        this._showmenu = true;
                    }
                }
                break;
            case Constant.STATE_MODEL_PROFILE:
                form.keyPressed(keyCode);
                break;

            case Constant.STATE_SETTING:
                setting.keyPressed(keyCode);
                break;

            case Constant.STATE_EXIT:
                // Left soft key ends the application. Right soft key returns to the terms if they
                // were refused, and otherwise goes home.
                if (keyCode == Constant.LEFT_SOFT_KEY) {

                    BeautyMidlet.exitApp();
                }
                if (keyCode == Constant.RIGHT_SOFT_KEY) {

                    this.setImageState(this.getImageState());
                    if (_tcCancel) {
                        this.setCurrentState(Constant.STATE_TC);
                    } else {
                        this.setCurrentState(Constant.STATE_MENU);
                    }
                }
                break;

            case Constant.STATE_SAVE_ACK:
                // Ok and select return home only after a successful save.
                if ((keyCode == Constant.LEFT_SOFT_KEY || (key == FIRE)) && !saveImage) {

                    _submited = false;
                    _showmenu = false;
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;

            case Constant.STATE_PMOD:

                // Same scrolling and view rules as the touch handler for this list, including
                // working out the date from the chosen entry.
                if (key == UP) {
                    if (drawIndex1 > 0) {
                        drawIndex1--;
                    } else {
                        selectPMODIndex--;
                        if (selectPMODIndex < 0) {
                            selectPMODIndex = 0;
                        }
                    }
                    _upkey = true;
                } else if (key == DOWN) {
                    selectPMODIndex++;
                    if (selectPMODIndex > PMOD_SIZE) {
                        selectPMODIndex = PMOD_SIZE;
                        if (selectPMODIndex + drawIndex1 != PMOD_LENGTH)
                            drawIndex1++;
                    }
                    _downkey = true;
                } else if (keyCode == Constant.LEFT_SOFT_KEY || key == FIRE) {
                    this.setCurrentState(Constant.STATE_PMOD_VIEW_ACK);
                    setGoHome(true);
                    _submited = false;
                    setModIcon(pmodIconImages[drawIndex1 + selectPMODIndex]);
                    cal = Calendar.getInstance();
                    cal.setTime(new Date(new Date().getTime() - (drawIndex1 + selectPMODIndex) * 86400000));
                    int dayOfMonth = cal.get(Calendar.DATE);
                    String dataurl = server + "/BeautyWatch/getBeautyOfDayDetails1?day=" + dayOfMonth;
                    get_urldata(dataurl);
                } else if (keyCode == Constant.RIGHT_SOFT_KEY) {
                    pmodIconImages = null;
                    pmodIconImages = new Image[7];
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;

            case Constant.STATE_MODEL:

                // Same scrolling and selection rules as the touch handler for the model list.
                if (key == UP) {
                    if (drawIndex3 > 0) {
                        drawIndex3--;
                    } else {
                        modelIndex--;
                        if (modelIndex < 0) {
                            modelIndex = 0;
                        }
                    }
                    _upkey = true;
                } else if (key == DOWN) {
                    modelIndex++;
                    if (modelIndex > MODEL_SIZE) {
                        modelIndex = MODEL_SIZE;
                        if (modelIndex + drawIndex3 != MODEL_LENGTH)
                            drawIndex3++;
                    }
                    _downkey = true;
                } else if (keyCode == Constant.LEFT_SOFT_KEY || key == FIRE) {
                    this.setCurrentState(Constant.STATE_MODEL_ACK_1);
                    current_image = null;
                    setGoHome(true);
                    _submited = false;
                    this.setImageState(2);
                    model = null;
                    model = new Image[MODEL_LENGTH + 1];
                    modelRuntimeId = modelID[modelIndex + drawIndex3];
                    drawIndex3 = 0;
                    modelIndex = 0;
                    String url = server + "/BeautyWatch/photo/JavaModelDir/" + modelRuntimeId + "/240x320/" + curr_hour + "_" + curr_min + ".png";
                    get_images(url, 0);
                } else if (keyCode == Constant.RIGHT_SOFT_KEY) {
                    model = null;
                    model = new Image[MODEL_LENGTH + 1];
                    drawIndex3 = 0;
                    modelIndex = 0;
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;

            case Constant.STATE_LIKE_ACK:
                // Unlike the touch Ok, this keeps the image source and does not reset the menu
                // row.
                if (keyCode == Constant.LEFT_SOFT_KEY) {

                    if (_submited) {
                        this.setImageState(this.getImageState());
                        this.setCurrentState(Constant.STATE_MENU);
                        _submited = false;
                    }
                }
                break;

            case Constant.STATE_LIKE:
                if (keyCode == Constant.LEFT_SOFT_KEY) {

                    this.setImageState(this.getImageState());
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;

            case Constant.STATE_APP_LIST:

                // Same navigation as the touch handler; APP_LENGTH equal to APP_SIZE - 1 keeps the
                // offset at 0.
                if (key == UP) {
                    if (appDrawIndex > 0) {
                        appDrawIndex--;
                    } else {
                        appIndex--;
                        if (appIndex < 0) {
                            appIndex = 0;
                        }
                    }
                } else if (key == DOWN) {
                    appIndex++;
                    if (appIndex >= APP_SIZE) {
                        appIndex = APP_SIZE - 1;
                        if (appIndex + appDrawIndex != APP_LENGTH)
                            appDrawIndex++;
                    }
                } else if (keyCode == Constant.LEFT_SOFT_KEY || (key == FIRE)) {
                    _submited = false;


                    try {

                        midlet.platformRequest(appmarketpath[appIndex + appDrawIndex]);
                    } catch (ConnectionNotFoundException ex) {
                    }
                    this.setCurrentState(Constant.STATE_MENU);
                } else if (keyCode == Constant.RIGHT_SOFT_KEY) {
                    // Icons are cleared in place here, whereas the touch Back replaces the array;
                    // either way they load again next time.
                    for (int i = 0; i < appIcon.length; i++) {
                        appIcon[i] = null;
                    }
                    appIndex = 0;
                    appDrawIndex = 0;
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;
            default:
        }
    }

    /**
     * Releases complete the terms choice and clear the held-arrow and select flags, so the normal
     * arrow images return.
     */
    protected void keyReleased(int keyCode) {
        super.keyReleased(keyCode);
        switch (this.getCurrentState()) {
            case Constant.STATE_TC:
                if (_tcCancel) {
                    _tcCancel = false;
                    this.setCurrentState(Constant.STATE_EXIT);
                }
                if (_tcAccept) {
                    _tcAccept = false;
                    setRecord("1");
                    this.setCurrentState(Constant.STATE_MENU);
                }
                break;
            case Constant.STATE_MENU:
                if (_upkey) {
                    _upkey = false;
                }
                if (_downkey) {
                    _downkey = false;
                }
                if (_firekey) {
                    _firekey = false;

                }
                break;
            case Constant.STATE_MODEL_PROFILE:
                form.keyReleased(keyCode);
                break;

            case Constant.STATE_PMOD:
                if (_upkey) {
                    _upkey = false;
                } else if (_downkey) {
                    _downkey = false;

                }
                break;

            case Constant.STATE_MODEL:
                if (_upkey) {
                    _upkey = false;
                } else if (_downkey) {
                    _downkey = false;

                }
                break;

            default: {
            }
            break;
        }
    }

    /**
     * Builds the profile form for bundled picture imageIndex from the InbuiltModel arrays, which
     * need an entry for each of the six indices. The like count is passed as the text "null".
     */
    private void set_model() throws IOException {

        String info = "City - " + InbuiltModel.mCity[imageIndex] + "\n" + "Gender - " + InbuiltModel.mGender[imageIndex] + "\n" + "Birthdate - " + InbuiltModel.mBirthdate[imageIndex] + "\n" + "Height - " + InbuiltModel.mHeight[imageIndex] + "\n" + "Body Type - " + InbuiltModel.mBodyType[imageIndex] + "\n" + "Blood Type - " + InbuiltModel.mBloodType[imageIndex] + "\n" + "Hobby - " + InbuiltModel.mHobby[imageIndex] + "\n" + "Occupation - " + InbuiltModel.mOccupation[imageIndex] + "\n" + "PR - " + InbuiltModel.mPR[imageIndex] + "\n" + "Email - " + InbuiltModel.mEmail[imageIndex] + "\n";
        form = null;
        form = new ModelDetail(InbuiltModel.mNickName[imageIndex], "null", getBeautyCanvasObject());
        form.setMessage(info);
    }

    /**
     * Reads the 12-hour clock. Calendar.HOUR gives 0..11, and 0 is turned into 12, so noon and
     * midnight both show as 12. callnextmodel is true only on the call that first sees a new
     * hour:minute. Because the constructor's call already records the start minute, the first
     * change comes at the next minute.
     */
    private void check_time() {
        // A Calendar of its own: the clock loop runs without pause, and replacing the shared cal
        // field would change the day that a download or a key handler is working out from it.
        Calendar cal = Calendar.getInstance();
        curr_hour = cal.get(Calendar.HOUR);
        if (curr_hour == 0)
            curr_hour = 12;
        curr_min = cal.get(Calendar.MINUTE);
        if ((temp_curr_hour == curr_hour && temp_curr_min == curr_min))
            callnextmodel = false;
        else {
            temp_curr_hour = curr_hour;
            temp_curr_min = curr_min;
            callnextmodel = true;
        }
    }

    /**
     * Pads each part to two digits, so 9:05 prints as 09:05, at the position InbuiltModel gives
     * for the shown bundled picture.
     */
    private void drawTime(Graphics g) {
        String hourText, minuteText;
        if (curr_hour <= 9) {
            hourText = "0" + curr_hour;
        } else {
            hourText = "" + curr_hour;
        }
        if (curr_min <= 9) {
            minuteText = "0" + curr_min;
        } else {
            minuteText = "" + curr_min;
        }
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setFont(f);
        g.setColor(0X000000);
        g.drawString(hourText + ":" + minuteText, InbuiltModel.timeX[imageIndex], InbuiltModel.timeY[imageIndex], 0);
    }

    /**
     * A missing record means the terms have not been accepted; any stored value counts as
     * accepted.
     */
    private void checkAgreement() {
        _agree = getRecord();
        if (_agree == null)
            _showAgreement = true;
        else
            _showAgreement = false;
    }

    /**
     * Opens the Agreement record store, creating it if absent. It returns null when the store has
     * no records, and otherwise record 1 as text. On a store error it returns whatever _agree
     * already holds.
     */
    private String getRecord() {
        try {
            agreement = RecordStore.openRecordStore("Agreement", true);
            if (agreement.getNumRecords() == 0) {
                agreement.closeRecordStore();
                return null;
            } else {
                byte[] bytes = agreement.getRecord(1);
                String record = new String(bytes, 0, bytes.length);
                _agree = record;
                agreement.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
        }
        return _agree;
    }

    /**
     * Record ids start at 1, so the first add creates record 1 and later calls overwrite it; the
     * store holds a single record.
     */
    public void setRecord(String s) {
        try {
            agreement = RecordStore.openRecordStore("Agreement", true);
            try {
                byte[] bytes = s.getBytes();
                if (agreement.getNumRecords() == 0) {
                    agreement.addRecord(bytes, 0, bytes.length);
                } else {
                    agreement.setRecord(1, bytes, 0, bytes.length);
                }
                agreement.closeRecordStore();
            } catch (RecordStoreException ex) {
            }
        } catch (RecordStoreException ex) {
        }
    }

    /**
     * Reads the field once into a local, because download threads can replace or clear it between
     * the null check and the draw. Until a picture arrives, it shows bundled picture 1 with
     * Loading.. at that picture's time position.
     */
    private void drawRealTimeModel(Graphics g) {
        Image current_image = this.current_image;
        if (current_image != null) {
            g.drawImage(current_image, this.getWidth() / 2 - current_image.getWidth() / 2, this.getHeight() / 2 - current_image.getHeight() / 2, 0);
        } else {
            g.drawImage(_modelImage[1], 0, 0, 0);
            text.drawText(g, "Loading..", InbuiltModel.timeX[1], InbuiltModel.timeY[1] + 5, 0, 0);
        }
    }

    /**
     * Centres the bundled picture; nothing is drawn if that picture failed to load.
     */
    private void drawModelImage(Graphics g) {
        if (_modelImage[imageIndex] != null) {
            g.drawImage(_modelImage[imageIndex], this.getWidth() / 2 - _modelImage[imageIndex].getWidth() / 2, this.getHeight() / 2 - _modelImage[imageIndex].getHeight() / 2, 0);
        }
    }

    /**
     * The menu button sits at the bottom left. When the menu is open, its six rows are stacked
     * directly above the button from top to bottom, with the highlighted row on the selected bar
     * and each label centred in its bar.
     */
    private void drawMenu(Graphics g) {

        g.drawImage(menu, 0, this.getHEIGHT() - menu.getHeight(), 0);
        int _menubg_Ypos = this.getHEIGHT() - menu.getHeight() - menuselectlist.getHeight() * menuString.length;

        if (_showmenu) {
            for (int i = 0; i < menuString.length; i++) {

                if (i == menuIndex) {
                    g.drawImage(menuselectlist, 0, _menubg_Ypos, 0);
                } else {
                    g.drawImage(menulist, 0, _menubg_Ypos, 0);
                }
                text.drawText(g, menuString[i], (menuselectlist.getWidth() - Text.textWidth(menuString[i], 0)) / 2, _menubg_Ypos + (menuselectlist.getHeight() - SMALL_FONT_STRIP.getHeight()) / 2, 0, 0);
                _menubg_Ypos = _menubg_Ypos + menuselectlist.getHeight();

            }
        }
    }

    /**
     * Each picture loads in its own try, so a missing file leaves only its own slots empty.
     * Picture i comes from /1_i.png and its icon from /im(i+1).png; index 0 uses /1_0.png and
     * /im1.png.
     */
    private void loadImageData() {
        for (int i = 0; i < imageindexlength; i++) {
            try {
                _modelImage[i] = Image.createImage("/1_" + i + ".png");
                demoArray[i] = "/1_" + i + ".png";
                _modelIcon[i] = Image.createImage("/im" + (i + 1) + ".png");
            } catch (IOException ex) {
            }
        }
        _loadfirsttime = true;
    }
    /**
     * True while a waiting screen is shown. It turns on the Home button and key, and a worker that
     * finds it cleared when it finishes leaves the current screen alone, since the user has gone
     * home.
     */
    private boolean goHome = false;

    /**
     * Shared popup for the waiting screens. Likes and saves show their own result. Other states
     * show Please Wait with a Home button until _submited is set; after that only the
     * previous-models state moves on from here, and the rest are moved by their worker thread.
     * Drawing Please Wait also sets goHome.
     */
    private void drawAcknowledgeScreen(Graphics g, int ack_type) {
        g.setColor(0XAEB4BD);
        g.fillRect(0, 0, this.getWIDTH(), this.getHEIGHT());
        g.drawImage(popup, (this.getWIDTH() - popup.getWidth()) / 2, (this.getHEIGHT() - popup.getHeight()) / 2, 0);
        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);
        g.setColor(0XFFFFFF);
        if (this.getCurrentState() == Constant.STATE_LIKE_ACK) {
            if (_submited) {
                g.drawString("Submited Sucessfully", this.getWIDTH() / 2 - f.stringWidth("Submited Sucessfully") / 2 - 1, this.getHEIGHT() / 2, 0);
                this.drawLeftButton(g, "ok");
            } else {
                this.setGoHome(true);
                g.drawString("Please Wait", this.getWIDTH() / 2 - f.stringWidth("Please Wait") / 2, this.getHEIGHT() / 2, 0);
                this.drawRightButton(g, "Home");
            }
        } else if (this.getCurrentState() == Constant.STATE_SAVE_ACK) {
            if (!saveImage) {
                g.drawString("Image Saved", this.getWIDTH() / 2 - f.stringWidth("Image Saved") / 2, this.getHEIGHT() / 2, 0);
                this.drawLeftButton(g, "Ok");
            } else {
                this.setGoHome(true);
                g.drawString("Not Saved", this.getWIDTH() / 2 - f.stringWidth("Not Saved") / 2, this.getHEIGHT() / 2, 0);
                this.drawRightButton(g, "Home");
            }
        } else if (!_submited) {
            this.setGoHome(true);
            g.drawString("Please Wait", this.getWIDTH() / 2 - f.stringWidth("please Wait") / 2, this.getHEIGHT() / 2, 0);
            this.drawRightButton(g, "Home");
        } else {
            switch (ack_type) {
                case Constant.STATE_PMOD_ACK:
                    this.setCurrentState(Constant.STATE_PMOD);
                    break;
                default:
                    break;
            }
            _submited = false;
        }
    }

    /**
     * Nearest-neighbour scaling with one draw per target pixel: the clip is cut to that pixel and
     * the whole source is drawn shifted so that source pixel (dx, dy) lands on it. Scaling 100
     * wide to 50, target x = 10 takes source column 20, drawn with the image placed at x = -10. A
     * 50 by 50 target takes 2,500 draws, and an immutable copy is returned.
     */
    private Image rescaleImage(Image image, int width, int height) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();

        Image newImage = Image.createImage(width, height);
        Graphics g = newImage.getGraphics();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                g.setClip(x, y, 1, 1);
                int dx = x * sourceWidth / width;
                int dy = y * sourceHeight / height;
                g.drawImage(image, x - dx, y - dy, Graphics.LEFT | Graphics.TOP);
            }
        }

        return Image.createImage(newImage);
    }

    /**
     * Draws four rows showing entries drawIndex1 to drawIndex1 + 3, with the highlight on row
     * selectPMODIndex. Name, date and like count are each skipped when null, empty or the text
     * "null"; a missing icon shows the placeholder.
     */
    private void drawPMODList(Graphics g) {
        g.setColor(0xAEB4BD);
        g.fillRect(0, 0, this.getWIDTH(), this.getHEIGHT());
        drawHeader(g, "Previous Models");
        int x = 0;
        int y = header.getHeight();
        int height = invitation_bar.getHeight();
        int iconX = 10;
        int iconY = header.getHeight() + 5;
        for (int i = 0; i <= PMOD_SIZE; i++) {
            if (selectPMODIndex == i) {
                g.drawImage(invitation_Selectedbar, x, y, 0);
            } else {
                g.drawImage(invitation_bar, x, y, 0);
            }
            if (pmodIconImages != null && pmodIconImages[i + drawIndex1] != null) {
                g.drawImage(pmodIconImages[i + drawIndex1], iconX, iconY, 0);
            } else {
                setDefaultProfileImage(g, iconX, iconY);
            }
            if (pmod_name != null && !"null".equals(pmod_name[i + drawIndex1]) && pmod_name[i + drawIndex1] != null && pmod_name[i + drawIndex1].length() != 0) {
                text.drawText(g, pmod_name[i + drawIndex1], this.getWIDTH() - Text.textWidth(pmod_name[i + drawIndex1], 0) - 10, iconY, 0, 0);
            }
            if (pmod_date != null && !"null".equals(pmod_date[i + drawIndex1]) && pmod_date[i + drawIndex1] != null && pmod_date[i + drawIndex1].length() != 0) {
                text.drawText(g, pmod_date[i + drawIndex1], this.getWIDTH() - Text.textWidth(pmod_date[i + drawIndex1], 0) - 10, iconY + likeSelected1.getHeight() + SMALL_FONT_STRIP.getHeight() + 2, 0, 0);
            }
            if (pmod_likecount != null && !"null".equals(pmod_likecount[i + drawIndex1]) && pmod_likecount[i + drawIndex1] != null && pmod_likecount[i + drawIndex1].length() != 0) {
                g.drawImage(likeSelected1, this.getWIDTH() - likeSelected1.getWidth() - Text.textWidth("-" + pmod_likecount[ i + drawIndex1], 0) - 10, iconY + SMALL_FONT_STRIP.getHeight(), 0);
                text.drawText(g, "-" + pmod_likecount[i + drawIndex1], this.getWIDTH() - Text.textWidth("-" + pmod_likecount[ i + drawIndex1], 0) - 10, iconY + SMALL_FONT_STRIP.getHeight() + 2 * this.getHEIGHT() / 100, 0, 0);
            }
            iconY = iconY + height;
            y = y + height;
        }
        // While an arrow is held, upArrow or downArrow is drawn; otherwise uponsel or dnonsel.
        if (_upkey) {
            g.drawImage(upArrow, this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        } else {
            g.drawImage(uponsel, this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        }
        if (_downkey) {
            g.drawImage(downArrow, this.getWIDTH() / 2 + downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        } else {
            g.drawImage(dnonsel, this.getWIDTH() / 2 + downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        }

        drawLeftButton(g, "View");
        drawRightButton(g, "Back");
    }

    /**
     * Plain popup with Please Wait and no button.
     */
    private void drawWaitScreen(Graphics g) {
        g.setColor(0XAEB4BD);
        g.fillRect(0, 0, this.getWIDTH(), this.getHEIGHT());
        g.drawImage(popup, (this.getWIDTH() - popup.getWidth()) / 2, (this.getHEIGHT() - popup.getHeight()) / 2, 0);

        Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(f);
        g.setColor(0XFFFFFF);
        g.drawString("Please Wait", this.getWIDTH() / 2 - f.stringWidth("Please Wait") / 2, this.getHEIGHT() / 2, 0);
    }

    /**
     * Placeholder for a missing icon: the profile background with Loading centred on it.
     */
    protected void setDefaultProfileImage(Graphics g, int x, int y) {
        g.drawImage(profile_pic, x, y, 0);
        text.drawText(g, "Loading", x + (profile_pic.getWidth() - Text.textWidth("Loading", 0)) / 2, y + (profile_pic.getHeight() - SMALL_FONT_STRIP.getHeight()) / 2, 0, 0);
    }

    protected BeautyCanvas getBeautyCanvasObject() {
        return this;
    }
    /**
     * Highest visible row index of the model list, which gives four rows of 60 pixels.
     */
    private int MODEL_SIZE = 3; //-- max index

    /**
     * Draws rows of 60 pixels for entries drawIndex3 to drawIndex3 + 3, each with its icon or the
     * placeholder, the nickname at the right, and the like count after the heart.
     */
    private void drawModelList(Graphics g) {

        int x = 0, y = header.getHeight(), height = 60, iconX = 10, iconY = header.getHeight() + 5;
        for (int i = 0; i <= MODEL_SIZE; i++) {
            if (modelIndex == i) {
                g.drawImage(invitation_Selectedbar, x, y, 0);
            } else {
                g.drawImage(invitation_bar, x, y, 0);
            }
            if (model[i + drawIndex3] != null) {
                g.drawImage(model[i + drawIndex3], iconX, iconY, 0);
            } else {
                setDefaultProfileImage(g, iconX, iconY);
            }
            text.drawText(g, modelNickName[i + drawIndex3], this.getWIDTH() - Text.textWidth(modelNickName[i + drawIndex3], 0) - 3 * this.getWIDTH() / 100, iconY, 0, 0);
            int likeX = this.getWIDTH() - Text.textWidth(" - " + modelLikeCount[i + drawIndex3], 0) - 3 * this.getWIDTH() / 100;
            text.drawText(g, " - " + modelLikeCount[i + drawIndex3], likeX, iconY + 2 * this.getHEIGHT() / 100 + SMALL_FONT_STRIP.getHeight() + (likeSelected1.getHeight() - SMALL_FONT_STRIP.getHeight()) / 2, 0, 0);
            g.drawImage(likeSelected1, likeX - likeSelected1.getWidth(), iconY + SMALL_FONT_STRIP.getHeight() + 2 * this.getHEIGHT() / 100, 0);
            iconY = iconY + height;
            y = y + height;
        }
        if (_upkey) {
            g.drawImage(upArrow, this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        } else {
            g.drawImage(uponsel, this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        }
        if (_downkey) {
            g.drawImage(downArrow, this.getWIDTH() / 2 + downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        } else {
            g.drawImage(dnonsel, this.getWIDTH() / 2 + downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        }

        drawLeftButton(g, "View");
        drawRightButton(g, "Back");
    }

    /**
     * Requests the details of the model chosen for image state 2; Download parses the reply in the
     * model-data state set by the caller.
     */
    private void callModelData() {
        String url = server + "/BeautyWatch/getModelListById?BeautyId=" + modelRuntimeId;
        get_urldata(url);
    }

    /**
     * Badge at the top right. After a like, the selected heart is drawn 1% of the height lower
     * than the plain heart, and the count text starts at the plain heart's horizontal middle.
     */
    private void drawLikeImage(Graphics g) {
        if (imageLiked) {
            g.drawImage(likeSelected, this.getWIDTH() - like.getWidth() - 2 * this.getWIDTH() / 100, 3 * this.getHEIGHT() / 100, 0);
        } else {
            g.drawImage(like, this.getWIDTH() - like.getWidth() - 2 * this.getWIDTH() / 100, 2 * this.getHEIGHT() / 100, 0);
        }
        text.drawText(g, runtimeLikeCount, this.getWIDTH() - like.getWidth() / 2 - 2 * this.getWIDTH() / 100, 3 * this.getHEIGHT() / 100 + (like.getHeight() - SMALL_FONT_STRIP.getHeight()) / 2, 0, 0);

    }
    private long time;
    boolean inbuiltProfile = false;
    /**
     * True once the like count for the shown real-time picture has arrived; both the badge and the
     * like action need it.
     */
    protected boolean showLike = false;
    private boolean imageLiked = false;
    private boolean serverFlag = false;
    private int APP_SIZE;

    public int getImageState() {
        return imageState;
    }

    public void setImageState(int imageState) {
        this.imageState = imageState;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public int getPreviousState() {
        return previousState;
    }

    public void setPreviousState(int previousState) {
        this.previousState = previousState;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public Image getModIcon() {
        return _modIcon;
    }

    public void setModIcon(Image modIcon) {
        _modIcon = modIcon;
    }

    /**
     * Notice shown when Like is chosen while the home picture is not the real-time one.
     */
    private void drawlikeScreen(Graphics g) {
        g.setColor(0XAEB4BD);
        g.fillRect(0, 0, this.getWIDTH(), this.getHEIGHT());
        g.drawImage(popup, (this.getWIDTH() - popup.getWidth()) / 2, (this.getHEIGHT() - popup.getHeight()) / 2, 0);
        String messageLine[] = new String[2];
        messageLine[0] = "You can like only  ";
        messageLine[1] = "realtime images";
        int lineY = 55;
        for (int i = 0; i < messageLine.length; i++) {
            text.drawText(g, messageLine[i], (this.getWIDTH() - Text.textWidth(messageLine[i], 1)) / 2, (this.getHEIGHT() - popup.getHeight()) / 2 + lineY, 0, 1);
            lineY = lineY + 20;
        }
        this.drawLeftButton(g, "Ok");
    }
    /**
     * Starts at 2 and is replaced by the server count minus one when the app list arrives.
     */
    private int APP_LENGTH = 2; //-- max length
    private int appIndex;
    private int appDrawIndex;
    /**
     * Scaled app icons, indexed like appName.
     */
    protected Image[] appIcon = new Image[10];

    /**
     * Draws APP_SIZE rows of 60 pixels starting at appDrawIndex. Each icon is centred vertically
     * in its bar, or the placeholder is drawn 25 pixels above the bar's middle.
     */
    private void drawAppList(Graphics g) {
        int x = 0, y = header.getHeight(), height = 60, iconX = 10;
        for (int i = 0; i < APP_SIZE; i++) {
            if (appIndex == i) {
                g.drawImage(invitation_Selectedbar, x, y, 0);
            } else {
                g.drawImage(invitation_bar, x, y, 0);
            }
            if (appIcon[i + appDrawIndex] != null) {
                g.drawImage(appIcon[i + appDrawIndex], iconX, y + (invitation_bar.getHeight() - appIcon[i + appDrawIndex].getHeight()) / 2, 0);
            } else {
                setDefaultProfileImage(g, iconX, y + invitation_bar.getHeight() / 2 - 25);
            }
            text.drawText(g, appName[i + appDrawIndex], this.getWIDTH() - Text.textWidth(appName[i + appDrawIndex], 0) - 3 * this.getWIDTH() / 100, y + (invitation_bar.getHeight() - SMALL_FONT_STRIP.getHeight()) / 2, 0, 0);
            y = y + height;
        }
        if (_upkey) {
            g.drawImage(upArrow, this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        } else {
            g.drawImage(uponsel, this.getWIDTH() / 2 - downArrow.getWidth() - downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        }
        if (_downkey) {
            g.drawImage(downArrow, this.getWIDTH() / 2 + downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        } else {
            g.drawImage(dnonsel, this.getWIDTH() / 2 + downArrow.getWidth() / 2, this.getHEIGHT() - downArrow.getHeight(), 0);
        }
    }

    /**
     * Like count text of the shown real-time picture, and the restrictd value from the same reply.
     */
    private String runtimeLikeCount, imgDownloadCheck;
    private byte[] pratik;
    // The bytes of current_image, which the save action writes out.
    private byte[] current_pratik;

    public boolean isGoHome() {
        return goHome;
    }

    public void setGoHome(boolean goHome) {
        this.goHome = goHome;
    }

    public void inneractiveOnReceiveAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnFailedToReceiveAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnClickAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnSkipAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void inneractiveOnReceiveDefaultAd() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Background text request. Once the reply is in, it parses it according to the screen current
     * when the thread ran, fills shared fields, builds the profile form or list data, and moves to
     * the result screen only if goHome is still set. A failed request gives the text "null"
     * through String.valueOf, which fails JSON parsing, so the waiting screen stays.
     */
    private class Download implements Runnable {

        private String url;

        public Download(String url) {
            this.url = url;
        }

        public void run() {

            try {
                switch (getCurrentState()) {
                    case Constant.STATE_DOWNLOAD_REALTIME_IMAGE: {
                        // Any non-empty reply marks the request done and disables the Home button.
                        String response = String.valueOf(getStringFromUrl(url)).trim();
                        if (response.length() > 0) {
                            setGoHome(false);
                            _submited = true;
                        }
                        break;
                    }

                    // Details of the shown real-time picture. The profile form is built from
                    // beautyDetails and the state changes first; the icon for the shown minute is
                    // then downloaded on this thread and set on the form.
                    case Constant.STATE_RUNTIME_IMAGE_DATA_ACK: {
                        String response = String.valueOf(getStringFromUrl(url)).trim();
                        if (response.length() > 0) {
                            JSONObject json = new JSONObject(response);
                            JSONObject jObject = json.getJSONObject("beautyDetails");
                            String imgruntime_beautydailyId = jObject.getString("id").trim();
                            String imgruntime_nickName = jObject.getString("nickName").trim();
                            String imgruntime_firstname = jObject.getString("firstName").trim();
                            String imgruntime_lastName = jObject.getString("lastName").trim();
                            String imgruntime_city = jObject.getString("city").trim();
                            String imgruntime_gender = jObject.getString("gender").trim();
                            String imgruntime_birthday = jObject.getString("birthDate").trim();
                            String imgruntime_height = jObject.getString("height").trim();
                            String imgruntime_bodyType = jObject.getString("bodyType").trim();
                            String imgruntime_bloodType = jObject.getString("bloodType").trim();
                            String imgruntime_hobby = jObject.getString("hobby").trim();
                            String imgruntime_profession = jObject.getString("occupation").trim();
                            String imgruntime_pr = jObject.getString("pr").trim();
                            String imgruntime_email = jObject.getString("email").trim();
                            String imgruntime_likecount = jObject.getString("likeCount").trim();

                            try {
                                String info = "City - " + imgruntime_city + "\n" + "Gender - " + imgruntime_gender + "\n" + "Birthday - " + imgruntime_birthday + "\n" + "Height - " + imgruntime_height + "\n" + "Body Type - " + imgruntime_bodyType + "\n" + "Blood Type - " + imgruntime_bloodType + "\n" + "Hobby - " + imgruntime_hobby + "\n" + "Occupation - " + imgruntime_profession + "\n" + "PR - " + imgruntime_pr + "\n" + "Email - " + imgruntime_email + "\n";
                                form = null;
                                form = new ModelDetail(imgruntime_nickName, imgruntime_likecount, getBeautyCanvasObject());

                                form.setMessage(info);
                                if (isGoHome()) {
                                    setCurrentState(Constant.STATE_MODEL_PROFILE);
                                }
                                setGoHome(false);

                                _submited = true;

                                setModIcon(null);
                                // The icon file is named by minute only; minute 7 gives
                                // small/l/7.png.
                                String iconUrl = server + "/BeautyWatch/photo/model/small/l/" + temp_minute + ".png";
                                setModIcon(getImageFromUrl(iconUrl));
                                form.set_img(getModIcon());
                            } catch (Exception exIn) {
                            }
                        }
                        break;
                    }

                    // Fills names, dates and counts from models in order, index 0 first, into the
                    // seven slots, then shows the list and starts the icon downloads. The url
                    // given to get_images is not used in that state.
                    case Constant.STATE_PMOD_ACK: {
                        String response = String.valueOf(getStringFromUrl(url)).trim();
                        if (response.length() > 0 && isGoHome()) {

                            JSONObject json = new JSONObject(response);
                            JSONArray jObject = json.getJSONArray("models");
                            for (int i = 0; i < jObject.length(); i++) {
                                JSONObject item = jObject.getJSONObject(i);
                                pmod_name[i] = item.getString("name").trim();
                                pmod_date[i] = item.getString("date").trim();
                                pmod_likecount[i] = item.getString("likeCount").trim();
                            }

                            setCurrentState(Constant.STATE_PMOD);
                            setGoHome(false);
                            get_images("alex", 7);

                            _submited = true;


                        }
                        break;
                    }

                    // Builds the profile of the chosen previous model. The date is worked out
                    // again from the selection before the selection is reset to the top, and the
                    // icon download then runs under the profile state.
                    case Constant.STATE_PMOD_VIEW_ACK: {
                        String response = String.valueOf(getStringFromUrl(url)).trim();
                        if (response.length() > 0) {
                            JSONObject json = new JSONObject(response);
                            JSONObject jObject = json.getJSONObject("model");
                            String imgruntime_firstname = jObject.getString("firstName").trim();
                            String imgruntime_lastName = jObject.getString("lastName").trim();
                            String imgruntime_nickName = jObject.getString("nickName").trim();
                            String imgruntime_city = jObject.getString("city").trim();
                            String imgruntime_gender = jObject.getString("gender").trim();
                            String imgruntime_birthday = jObject.getString("birthDate").trim();
                            String imgruntime_height = jObject.getString("height").trim();
                            String imgruntime_bodyType = jObject.getString("bodyType").trim();
                            String imgruntime_bloodType = jObject.getString("bloodType").trim();
                            String imgruntime_hobby = jObject.getString("hobby").trim();
                            String imgruntime_profession = jObject.getString("occupation").trim();
                            String imgruntime_pr = jObject.getString("pr").trim();
                            String imgruntime_email = jObject.getString("email").trim();
                            String imgruntime_likecount = jObject.getString("likeCount").trim();

                            String details = "City - " + imgruntime_city + "\n" + "Gender - " + imgruntime_gender + "\n" + "Birthdate - " + imgruntime_birthday + "\n" + "Height - " + imgruntime_height + "\n" + "Body Type - " + imgruntime_bodyType + "\n" + "Blood Type - " + imgruntime_bloodType + "\n" + "Hobby - " + imgruntime_hobby + "\n" + "Occupation - " + imgruntime_profession + "\n" + "PR - " + imgruntime_pr + "\n" + "Email - " + imgruntime_email + "\n";
                            form = null;
                            form = new ModelDetail(imgruntime_nickName, imgruntime_likecount, getBeautyCanvasObject());
                            form.setMessage(details);
                            if (isGoHome()) {
                                setPreviousState(Constant.STATE_PMOD);
                                setCurrentState(Constant.STATE_MODEL_PROFILE);
                                _modFlag = true;
                            }
                            setGoHome(false);
                            _submited = true;

                            setModIcon(null);
                            cal = null;
                            cal = Calendar.getInstance();
                            cal.setTime(new Date(new Date().getTime() - (drawIndex1 + selectPMODIndex) * 86400000));
                            int data = cal.get(Calendar.DATE);
                            String modelUrl = server + "/BeautyWatch/photo/modeloftheday/small/l/" + data + "/6.png";
                            selectPMODIndex = 0;
                            drawIndex1 = 0;
                            get_images(modelUrl, 0);

                        }

                        break;
                    }

                    // Fills id, nickname and like count for each model in the reply, then switches
                    // to the list. The icon thread loads icon i from folder i + 1 while the list
                    // stays shown.
                    case Constant.STATE_MODEL_ACK: {
                        int modelCount = 0;
                        String response = String.valueOf(getStringFromUrl(url)).trim();
                        if (response.length() > 0) {
                            JSONObject json = new JSONObject(response);
                            JSONArray jObject = json.getJSONArray("beautyDetails");
                            modelCount = jObject.length();
                            for (int i = 0; i < modelCount; i++) {
                                JSONObject item = jObject.getJSONObject(i);
                                modelID[i] = item.getString("beautyId");
                                modelNickName[i] = item.getString("nickName");
                                modelLikeCount[i] = item.getString("likeCount");
                            }


                            if (isGoHome()) {
                                setCurrentState(Constant.STATE_MODEL);
                                setGoHome(false);
                            }

                            get_images("robin", modelCount);

                        }

                        break;
                    }

                    // Profile of the model chosen for image state 2. Its icon is fetched here on
                    // this thread, from the model's id folder, before _submited is set.
                    case Constant.STATE_MODEL_DATA_ACK: {
                        String response = String.valueOf(getStringFromUrl(url)).trim();
                        if (response.length() > 0) {
                            JSONObject json = new JSONObject(response);
                            JSONObject jObject = json.getJSONObject("beautyDetails");
                            String imgruntime_firstname = jObject.getString("firstName").trim();
                            String imgruntime_lastName = jObject.getString("lastName").trim();
                            String _modNameNick = jObject.getString("nickName").trim();
                            String _modCity = jObject.getString("city").trim();
                            String _modGender = jObject.getString("gender").trim();
                            String _modBirthdate = jObject.getString("birthDate").trim();
                            String _modHeight = jObject.getString("height").trim();
                            String _modBodytype = jObject.getString("bodyType").trim();
                            String _modBloodType = jObject.getString("bloodType").trim();
                            String _modHobby = jObject.getString("hobby").trim();
                            String _modOccupation = jObject.getString("occupation").trim();
                            String _modPR = jObject.getString("pr").trim();
                            String _modEmail = jObject.getString("email").trim();
                            String _modLikeCount = jObject.getString("likeCount").trim();

                            String details = "City - " + _modCity + "\n" + "Gender - " + _modGender + "\n" + "Birthdate - " + _modBirthdate + "\n" + "Height - " + _modHeight + "\n" + "Body Type - " + _modBodytype + "\n" + "Blood Type - " + _modBloodType + "\n" + "Hobby - " + _modHobby + "\n" + "Occupation - " + _modOccupation + "\n" + "PR - " + _modPR + "\n" + "Email - " + _modEmail + "\n";
                            form = null;
                            form = new ModelDetail(_modNameNick, _modLikeCount, getBeautyCanvasObject());
                            form.setMessage(details);
                            if (isGoHome()) {
                                setCurrentState(Constant.STATE_MODEL_PROFILE);
                                setPreviousState(Constant.STATE_MODEL_DATA_ACK);
                            }
                            setGoHome(false);

                            setModIcon(null);
                            String url1 = server + "/BeautyWatch/photo/modeloftheday/small/l/" + modelRuntimeId + "/6.png";

                            setModIcon(getImageFromUrl(url1));

                            form.set_img(getModIcon());
                            _submited = true;

                        }
                        break;
                    }

                    // Any non-blank reply to the like post counts as success and enables Ok.
                    case Constant.STATE_LIKE_ACK: {
                        String response = getStringFromUrl(url);
                        if (response != null && response.trim().length() > 0) {
                            _submited = true;
                        }
                        break;
                    }

                    // Model of the day. The fields are used without trimming, unlike the other
                    // profile replies. The icon for today's day of month is loaded by a
                    // Download_img thread; day 14 gives small/l/14/6.png.
                    case Constant.STATE_MOD_ACK: {
                        String _parseStr = String.valueOf(getStringFromUrl(url));
                        if (_parseStr.length() > 0) {
                            JSONObject json = new JSONObject(_parseStr);
                            JSONObject jObject = json.getJSONObject("model");
                            String imgruntime_firstname = jObject.getString("firstName");
                            String imgruntime_lastName = jObject.getString("lastName");
                            String _modNameNick = jObject.getString("nickName");
                            String _modCity = jObject.getString("city");
                            String _modGender = jObject.getString("gender");
                            String _modBirthdate = jObject.getString("birthDate");
                            String _modHeight = jObject.getString("height");
                            String _modBodytype = jObject.getString("bodyType");
                            String _modBloodType = jObject.getString("bloodType");
                            String _modHobby = jObject.getString("hobby");
                            String _modOccupation = jObject.getString("occupation");
                            String _modPR = jObject.getString("pr");
                            String _modEmail = jObject.getString("email");
                            String _modLikeCount = jObject.getString("likeCount");

                            String details = "City - " + _modCity + "\n" + "Gender - " + _modGender + "\n" + "Birthdate - " + _modBirthdate + "\n" + "Height - " + _modHeight + "\n" + "Body Type - " + _modBodytype + "\n" + "Blood Type - " + _modBloodType + "\n" + "Hobby - " + _modHobby + "\n" + "Occupation - " + _modOccupation + "\n" + "PR - " + _modPR + "\n" + "Email - " + _modEmail + "\n";
                            form = null;
                            form = new ModelDetail(_modNameNick, _modLikeCount, getBeautyCanvasObject());
                            form.setMessage(details);
                            if (isGoHome()) {
                                setCurrentState(Constant.STATE_MODEL_PROFILE);
                            }
                            cal = Calendar.getInstance();
                            int day = cal.get(Calendar.DATE);
                            setGoHome(false);
                            _submited = true;
                            String iconurl = server + "/BeautyWatch/photo/modeloftheday/small/l/" + day + "/6.png";
                            get_images(iconurl, 0);

                        }
                        break;
                    }

                    // Fills name, icon URL and market link for each app in the reply, then shows
                    // the list. The icon thread scales each icon to 50 by 50 while the list state
                    // is current.
                    case Constant.STATE_APP_ACK: {
                        String response = String.valueOf(getStringFromUrl(url));
                        if (response.length() > 0) {
                            JSONObject json = new JSONObject(response);
                            JSONArray jObject = json.getJSONArray("application");
                            int appCount = jObject.length();
                            // APP_SIZE and APP_LENGTH follow the server count and bound the list
                            // drawing and navigation.
                            APP_SIZE = appCount;
                            APP_LENGTH = appCount - 1;
                            for (int j = 0; j < appCount; j++) {
                                JSONObject item = jObject.getJSONObject(j);
                                appName[j] = item.getString("name");
                                appiconpath[j] = item.getString("iconpath");
                                appmarketpath[j] = item.getString("javamarketpath");
                            }

                            if (isGoHome()) {
                                setCurrentState(Constant.STATE_APP_LIST);
                            }
                            setGoHome(false);
                            _submited = true;
                            get_images("robin", appCount);


                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
            }

        }

        /**
         * Runs the request on a new thread so the caller, usually an input handler, returns at
         * once.
         */
        public void start() {
            Thread thread = new Thread(this);
            try {
                thread.start();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Starts a Download_img thread. What it fetches and where it stores the result depend on the
     * state when it runs, and for the list states the url is not used.
     */
    protected void get_images(String url, int count) {
        Download_img downloader = new Download_img(url, count);
        downloader.start();
    }

    /**
     * Background image fetcher keyed on the current state. It fetches one image for the home
     * picture or a profile icon, or a batch for the previous-models, model and app lists. Errors
     * are dropped.
     */
    private class Download_img implements Runnable {

        private String url;
        private int count;
        private Image image = null;

        public Download_img() {
        }

        public Download_img(String url, int cnt) {
            this.url = url;
            count = cnt;
        }

        public void run() {
            try {
                switch (getCurrentState()) {
                    // Home picture: its PNG bytes are kept with it for saving, and temp_hour and
                    // temp_minute record the time it belongs to.
                    case Constant.STATE_MENU:
                        image = null;
                        image = getImageFromUrl(url);
                        current_image = image;
                        current_pratik = pratik;
                        image = null;
                        temp_hour = curr_hour;
                        temp_minute = curr_min;
                        break;
                    case Constant.STATE_MODEL_PROFILE:
                        image = null;
                        // The old icon is cleared first, so the profile has none while the new one
                        // downloads.
                        setModIcon(null);

                        image = getImageFromUrl(url);
                        setModIcon(image);
                        form.set_img(getModIcon());
                        image = null;
                        break;
                    case Constant.STATE_MOD:
                        image = null;
                        setModIcon(null);

                        image = getImageFromUrl(url);
                        setModIcon(image);
                        form.set_img(getModIcon());
                        image = null;
                        break;
                    case Constant.STATE_PMOD:
                    case Constant.STATE_PMOD_ACK:
                        // Seven icons: for i = 0..6, the icon from i days before today, each under
                        // the folder for that day of month.
                        for (int i = 0; i <= PMOD_LENGTH; i++) {
                            cal = null;
                            image = null;
                            cal = Calendar.getInstance();
                            cal.setTime(new Date(new Date().getTime() - i * 86400000));
                            pmodDay = cal.get(Calendar.DATE);
                            image = getImageFromUrl(server + "/BeautyWatch/photo/modeloftheday/small/l/" + pmodDay + "/6.png");
                            pmodIconImages[i] = image;
                            image = null;
                        }
                        break;
                    case Constant.STATE_MODEL_ACK:
                    case Constant.STATE_MODEL:
                        // The loop stops as soon as the user leaves the model list, so no further
                        // icons load.
                        for (int i = 0; i < count && getCurrentState() == Constant.STATE_MODEL; i++) {
                            model[i] = getImageFromUrl((server + "/BeautyWatch/photo/modeloftheday/small/l/" + (i + 1)) + "/6.png");

                        }
                        break;
                    // Picture of the chosen model. The state goes home only if the user is still
                    // waiting, and the menu is closed either way.
                    case Constant.STATE_MODEL_ACK_1:
                        image = null;

                        image = getImageFromUrl(url);
                        current_image = image;
                        current_pratik = pratik;
                        image = null;
                        if (isGoHome()) {
                            setCurrentState(Constant.STATE_MENU);
                            setGoHome(false);
                        }

                        _showmenu = false;
                        break;
                    case Constant.STATE_MODEL_DATA_ACK:
                        image = null;
                        setModIcon(null);
                        image = getImageFromUrl(server + "/BeautyWatch/photo/modeloftheday/small/l/" + modelRuntimeId + "/6.png");
                        setModIcon(image);
                        image = null;
                        break;
                    case Constant.STATE_APP_LIST:
                        for (int i = 0; i < count; i++) {
                            // A failed icon download makes rescaleImage throw, which ends the
                            // batch at that icon.
                            appIcon[i] = rescaleImage(getImageFromUrl(appiconpath[i]), 50, 50);
                        }
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
            }
            // Asks for memory to be reclaimed once the images have been handed over.
            System.gc();
        }

        public void start() {
            Thread thread = new Thread(this);
            try {
                thread.start();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Starts a Download thread for the url. The caller sets the state first, since that picks how
     * the reply is parsed.
     */
    protected void get_urldata(String url) {
        Download detail_downloader = new Download(url);
        detail_downloader.start();

    }

    /**
     * Writes the PNG bytes in pratik to a new file named location + name + random number + _1.png;
     * BW_12345 with 500039 gives BW_12345500039_1.png. The saveImage flag is cleared only after
     * the write. A null image or null bytes, an existing file, or no file API leaves the flag set
     * and records the failure in finalRoot and filename.
     */
    private boolean saveImage(String location, String name, Image img, byte[] pratik) {
        OutputStream os = null;
        try {
            try {

                int[] pixels = new int[img.getHeight() * img.getWidth()];
                img.getRGB(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                byte[] imageBytes = pratik;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                for (int i = 0; i < pixels.length; i++) {
                    baos.write(pixels[i]);
                }
                baos.close();
                // A location that is null or the text "null" is replaced by the first file-system
                // root as a file URL.
                if ("null".equals(location) || location == null) {
                    Enumeration drives = FileSystemRegistry.listRoots();
                    String root = (String) drives.nextElement();
                    location = "file:///" + root;
                }
                finalRoot = location;
                m_hFile = null;
                // Grows by 10 on every save, raising the lower bound of the random suffix.
                randomMinimum = randomMinimum + 10;
                // The file is created before it is opened for writing; create fails if the name
                // already exists.
                m_hFile = (FileConnection) Connector.open(location + name + GenerateRandomNumber(randomMinimum, 1000000) + "_1.png", Connector.READ_WRITE);
                m_hFile.create();
                os = m_hFile.openOutputStream();
                os.write(imageBytes);
                os.close();
                m_hFile.close();
                saveImage = false;
            } catch (Exception e) {
                finalRoot = "Handset Not Supported";
                filename = "Null";
            }
            return false;
        } finally {
            // Closed on failure too; closing a closed connection has no effect.
            try {
                if (os != null) {
                    os.close();
                }
                if (m_hFile != null) {
                    m_hFile.close();
                }
            } catch (IOException ce) {
            }
        }
    }

    /**
     * Maps a random int into min..max inclusive as result % (max - min + 1) + min. With min 20 and
     * max 1,000,000 the modulus is 999,981, so a draw of 1,000,000 gives 19 + 20 = 39.
     */
    private int GenerateRandomNumber(int min, int max) {
        Random random = new Random();
        int result = Math.abs(random.nextInt());
        if (result < 0) {
            result = -result;
        }
        return (result % ((max - min) + 1)) + min;
    }

    /**
     * Starts a RunTimeThread so the clock loop is not held up by the download.
     */
    protected void getRunTimeImage(String url) {
        RunTimeThread runtimeThread = new RunTimeThread(url);
        runtimeThread.start();
    }

    /**
     * Fetches the real-time picture for a new minute and keeps its bytes for saving, then reads
     * the like count for the current hour and minute from likedetails. showLike turns on only when
     * that reply parses, and imageLiked resets for the new picture.
     */
    private class RunTimeThread implements Runnable {

        private Image img;
        private String url;

        public RunTimeThread(String imageUrl) {
            this.url = imageUrl;
        }

        public void run() {
            // A failed download leaves img null, so the home screen falls back to the Loading
            // view.
            img = getImageFromUrl(url);
            try {

                current_image = img;
                current_pratik = pratik;
                temp_hour = curr_hour;
                temp_minute = curr_min;

                // _loadingData is set before the like request, so the realtime-download screen can
                // move on even if the count fails.
                _loadingData = true;
                String likeData = getDataFromUrl(server + "/BeautyWatch/getLikeCountDetails?hour=" + curr_hour + "&minute=" + curr_min);
                JSONObject json = new JSONObject(likeData);
                JSONObject jsonObj = json.getJSONObject("likedetails");
                runtimeLikeCount = jsonObj.getString("likecount");
                imageLiked = false;
                imgDownloadCheck = jsonObj.getString("restrictd");
                showLike = true;
            } catch (JSONException ex) {
            } catch (IOException ex) {
            }
            img = null;
            System.gc();
        }

        private void start() {
            Thread t = new Thread(this);
            t.start();
        }
    }

    /**
     * Wraps getDataFromUrl and returns null instead of throwing on any failure.
     */
    protected String getStringFromUrl(String url) {
        String result = null;
        try {
            result = getDataFromUrl(url);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * The bytes of the latest download stay in the shared pratik field; where the image is shown,
     * they are kept with it in current_pratik.
     */
    protected Image getImageFromUrl(String url) {
        Image img = null;
        try {
            String imageData = getDataFromUrl(url);
            // getDataFromUrl turns each byte into a char of the same value 0..255, and ISO-8859-1
            // maps each such char back to one byte, so the original PNG bytes return: 0x89 becomes
            // U+0089 and then 0x89 again. The string length therefore equals the byte count. Any
            // failure returns null.
            pratik = imageData.getBytes("ISO-8859-1");
            img = Image.createImage(pratik, 0, imageData.length());
        } catch (Exception e) {

        }
        return img;
    }

    /**
     * Reports a click on screen id, together with the IMEI, using addId 2 and click=1. The reply
     * goes through Download, which treats it according to the current state.
     */
    private void onClickImpression(int id) {
        serverFlag = true;
        String url = server + "/BeautyWatch/postIMEIDetails?userId="
                + imeiNo + "&city=Mumbai" + "&platformId=4" + "&screenId=" + id + "&addId="
                + 2 + "&click=1";
        get_urldata(url);
    }

    /**
     * Reports a screen impression for screen id, together with the IMEI, using addId 0 and
     * impression=1, through the same Download path.
     */
    private void onScreenImpression(int id) {
        serverFlag = true;
        String url = server + "/BeautyWatch/postIMEIDetails?userId="
                + imeiNo + "&city=Mumbai" + "&platformId=4" + "&screenId=" + id + "&addId="
                + 0 + "&impression=1";
        get_urldata(url);
    }

    /**
     * Reads the whole body into a string, one char per byte. With a known Content-Length it makes
     * exactly that many reads and drops any that hit end of stream; with -1 it reads until end of
     * stream. The stream and connection are closed on both success and failure, and I/O errors
     * propagate.
     */
    protected String getDataFromUrl(String url) throws IOException {

        StringBuffer buffer = new StringBuffer();
        HttpConnection connection = (HttpConnection) Connector.open(url);
        InputStream input = null;
        try {
            input = connection.openInputStream();

            long len = connection.getLength();

            if (len != -1) {
                for (int i = 0; i < len; i++) {

                    int ch;
                    if ((ch = input.read()) != -1) {
                        buffer.append((char) ch);
                    }
                }
            } else {
                int ch;
                while ((ch = input.read()) != -1) {
                    buffer.append((char) ch);
                }
            }
        } finally {
            // Closed on a read error too.
            if (input != null) {
                input.close();
            }
            connection.close();
        }
        return buffer.toString();
    }

    /**
     * Header bar at the top, with the title centred in the big font strip.
     */
    protected void drawHeader(Graphics g, String s) {
        g.drawImage(header, 0, 0, 0);
        text.drawText(g, s, (this.getWIDTH() - Text.textWidth(s, 1)) / 2,
                (header.getHeight() - BIG_FONT_STRIP.getHeight()) / 2, 0, 1);
    }

    /**
     * Button at the bottom left with its label centred; the touch handlers test x against button
     * width for this button.
     */
    protected void drawLeftButton(Graphics g, String s) {
        g.drawImage(button, 0, getHEIGHT() - button.getHeight(), 0);
        text.drawText(g, s, (button.getWidth() - Text.textWidth(s, 1)) / 2, getHEIGHT() - button.getHeight() / 2 - BIG_FONT_STRIP.getHeight() / 2, 0, 1);

    }

    /**
     * Button at the bottom right; rightButtonX and buttonY give the same origin the touch hit
     * tests use.
     */
    protected void drawRightButton(Graphics g, String s) {
        g.drawImage(button, rightButtonX(), buttonY(), 0);
        text.drawText(g, s, rightButtonX() + (button.getWidth() - Text.textWidth(s, 1)) / 2, buttonY() + (button.getHeight() - BIG_FONT_STRIP.getHeight()) / 2, 0, 1);

    }

    /**
     * Drops the downloaded picture, the list icons and the profile icon, and resets the
     * previous-models scroll. It runs when Home is used, so the next visit downloads them again.
     */
    public void releaseResources() {
        current_image = null;
        pmodIconImages = null;
        pmodIconImages = new Image[7];
        model = null;
        model = new Image[MODEL_LENGTH + 1];
        setModIcon(null);
        selectPMODIndex = 0;
        drawIndex1 = 0;
    }

    /**
     * Left edge of the bottom-right button; drawing and hit tests share it, so the button and its
     * touch area stay aligned.
     */
    protected int rightButtonX() {
        return this.getWIDTH() - button.getWidth();
    }

    /**
     * Top edge of the bottom buttons.
     */
    protected int buttonY() {
        return this.getHEIGHT() - button.getHeight();
    }

    /**
     * Reads a JAR resource fully in 1 KB chunks and returns its bytes, or null when the resource
     * cannot be read. A save uses it to write a bundled picture's original PNG bytes.
     */
    public byte[] loadFromApp(String imgPath) {
        byte[] imgBytes = null;
        ByteArrayOutputStream baos = null;
        InputStream in = null;
        try {
            baos = new ByteArrayOutputStream();
            in = getClass().getResourceAsStream(imgPath);
            byte[] buffer = new byte[1024];
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
            imgBytes = baos.toByteArray();
        } catch (Exception ex) {
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                    baos = null;
                } catch (Exception ex) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                    in = null;
                } catch (Exception ex) {
                }
            }
        }
        return imgBytes;
    }
}
