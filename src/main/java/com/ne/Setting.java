/*
 * Shows a "more" menu as a three-column grid of eight image cells, plus the screens each entry
 * opens. It draws, navigates and dispatches for the grid through a shared BeautyCanvas, which
 * supplies the screen size, images, header and button drawing, the app state and network calls.
 * The field sState picks what paint does and how keys and touches are read; 10 means the grid, any
 * other value is the index of the entry chosen. For HOME and REAL TIME, paint changes BeautyCanvas
 * state instead of drawing. HELP, ABOUT US and TERM & CONDITION build LCDUI Forms and make them
 * current, and commandAction returns to BeautyCanvas with sState back at 10.
 */
package com.ne;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * Also listens for the Back command on each Form it builds, so it can return to the grid.
 */
public class Setting extends Canvas implements CommandListener
{
	// 10 = "more" menu grid, otherwise the index of the chosen menu entry
	private int sState = 10;
	/**
	 * Shared canvas that every method reads and changes: its dimensions, images, flags and current
	 * state; it is also where the display returns after a Form.
	 */
	private BeautyCanvas bCanvas;
	/**
	 * The entry order matches the sState values used elsewhere: HOME 0, REAL TIME 1, MODEL 2, APPS
	 * 3, HELP 4, FACEBOOK 5, ABOUT US 6, TERM & CONDITION 7. Only the length is used here; the
	 * grid draws bCanvas.moreImage[i], not these labels.
	 */
	private String moreMenu[] = { "HOME", "REAL TIME", "MODEL", "APPS",
			   "HELP", "FACEBOOK", "ABOUT US","TERM & CONDITION"};
	/**
	 * Highlighted grid cell, kept in 0..7; its row is sIndex / 3 and its column sIndex % 3.
	 */
	private int sIndex = 0;
	private Form aboutUs;
	/**
	 * One Back command shared by whichever Form was built last; each build replaces it, and
	 * commandAction compares by reference against the current object.
	 */
	private Command cmdBack;
	private Form help;
	private Form TC;

	
	/**
	 * Only stores the canvas; sState starts at 10, so the first paint shows the grid.
	 */
	public Setting(BeautyCanvas canvas)
	{
		bCanvas = canvas;		
		
	}

	protected void paint(Graphics g)
	{		

		g.setColor(174, 180, 189);
		// The background uses BeautyCanvas's size, not this canvas's getWidth/getHeight.
		g.fillRect(0, 0, bCanvas.getWIDTH(), bCanvas.getHEIGHT());

		switch (sState)
		{
		

		case 10:
			drawMoreMenu(g);
			break;

		case 5:
			bCanvas.drawHeader(g, "FACEBOOK");
			bCanvas.drawRightButton(g, "Back");
			break;

		case 4:
			// Each call builds a fresh help Form and makes it current, replacing any earlier one.
			drawHelpForm();
			break;

		case 6:
			drawForm();
			break;
			
		case 7:
			drawTCForm();
			break;
			
		case 0:
			// HOME works in two steps when an image is loaded: the first paint only drops
			// current_image, and a later paint, now with current_image null, resets the image
			// state and returns to the main menu.
			if(bCanvas.current_image != null) {
            	bCanvas.current_image = null;
			}else {
				bCanvas.setImageState(0);
				bCanvas.setCurrentState(Constant.STATE_MENU);
			}
			break;
			
		case 1:
			// A download starts only when the image state is 0 or 2. The state is set to 1 right
			// away, so a repaint while sState is still 1 takes the else branch and returns to the
			// menu instead of fetching again.
			if(bCanvas.getImageState() == 0 || bCanvas.getImageState() == 2) {
				bCanvas.showLike = false;
				bCanvas._loadingData = false;
				bCanvas.current_image = null;
				bCanvas.setImageState(1);
				bCanvas.setCurrentState(Constant.STATE_DOWNLOAD_REALTIME_IMAGE);
				// The file name is the current hour value, an underscore and the minute value,
				// with a .png extension.
				String imgPath = BeautyCanvas.server + "/BeautyWatch/photo/model/240x320/" + bCanvas.curr_hour + "_" + bCanvas.curr_min+".png";
				bCanvas.getRunTimeImage(imgPath);
			}
			else {
				bCanvas.setCurrentState(Constant.STATE_MENU);
			}
			break;
		}
	}

	protected void keyPressed(int keyCode){			
		
		super.keyPressed(keyCode);
		// getGameAction maps keypad and arrow keys to game actions, so the grid accepts both, for
		// example Canvas.RIGHT or KEY_NUM6.
		int key = this.getGameAction(keyCode);
		
		switch (sState)
		{
		case 2:
			// In state 2 the left soft key returns to the grid; the other states below use the
			// right soft key.
			if(keyCode == Constant.LEFT_SOFT_KEY) {
				sState = 10;
			}
			break;

		case 3:
			if(keyCode == Constant.RIGHT_SOFT_KEY) {
				sState = 10;
			}
			break;

		case 5:
			if(keyCode == Constant.RIGHT_SOFT_KEY) {
				sState = 10;
			}		
			break;

		case 4:
			if(keyCode == Constant.RIGHT_SOFT_KEY) {
				sState = 10;
			}			
			break;

		case 6:
			if(keyCode == Constant.RIGHT_SOFT_KEY) {
				sState = 10;
			}			
			break;

		case 10:
			// the menu is a grid of three columns
			if (key == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
				// Moves right through the entries in reading order, wrapping from 7 back to 0.
				sIndex++;
				if (sIndex >= moreMenu.length) {
					sIndex = 0;
				}
			} else if (key == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
				// Wraps from 0 to the last entry, 7.
				sIndex--;
				if (sIndex < 0) {
					sIndex = moreMenu.length - 1;
				}
			}else if (key == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
				// DOWN adds one row. From 4 or 5 the target 7 or 8 is pulled back to 6, and from 6
				// or 7 it wraps to the top row. For example, 5 + 3 = 8 becomes 6.
				sIndex = sIndex + 3;
				if( sIndex == 7 ||  sIndex == 8) {
					sIndex = 6;
				}else if( sIndex >= 9) {
					sIndex = sIndex - 9;
				}
			}else if (key == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
				// Any move up from the top row lands on entry 6 (length 8 minus 2); for example 1
				// - 3 = -2 becomes 6.
				sIndex = sIndex - 3;
				if (sIndex < 0) {
					sIndex = moreMenu.length - 2;
				}
			}
	
			// left soft key or fire selects the highlighted entry
			if (keyCode == Constant.LEFT_SOFT_KEY || key == Canvas.FIRE) {				
				// Entries 0, 1, 4, 6 and 7 are acted on by paint on the next repaint; FACEBOOK,
				// MODEL and APPS are handled right here.
				sState = sIndex;
				if(sState == 5) {
					// If platformRequest throws, setCurrentState(Constant.STATE_MENU) is skipped and sState stays 5,
					// so paint then shows the FACEBOOK header with a Back button.
					try	{
						bCanvas.midlet.platformRequest(BeautyCanvas.server + "/test/beauty_watch/");
						bCanvas.setCurrentState(Constant.STATE_MENU);
					} catch (ConnectionNotFoundException ce) {
					}
				}else if(sState == 2) {
					// The ACK state is set before get_urldata is called, with setGoHome(true) in
					// between.
					bCanvas.setCurrentState(Constant.STATE_MODEL_ACK);
					bCanvas.setGoHome(true);
					bCanvas.get_urldata(BeautyCanvas.server + "/BeautyWatch/getModelList?");
				} else if(sState == 3) {
					bCanvas.appIcon = null;
					// A new array replaces any icons from an earlier visit before the
					// application details are fetched.
					bCanvas.appIcon = new Image[10];
					bCanvas.setCurrentState(Constant.STATE_APP_ACK);
					bCanvas.setGoHome(true);
					bCanvas.get_urldata(BeautyCanvas.server + "/BeautyWatch/getApplicationDetails?applicationName=BeautyWatch");
				} 
			}
			// right soft key goes back
			if(keyCode == Constant.RIGHT_SOFT_KEY) {
				// Passes the current image state back unchanged before returning to the main menu.
				bCanvas.setImageState(bCanvas.getImageState());	
				bCanvas.setCurrentState(Constant.STATE_MENU);
			}
			break;
		}
		// Runs after every key in every sState, so any key press clears these two BeautyCanvas
		// fields.
		bCanvas._showmenu = false;
		bCanvas.menuIndex = 0;

	}

	/**
	 * Touch works like the keys, but a press only highlights a grid cell; opening it happens in
	 * pointerReleased. Back areas are hit-tested against the button positions BeautyCanvas
	 * reports.
	 */
	protected void pointerPressed(int x, int y){
		
		super.pointerPressed(x, y);
				
		switch (sState)
		{
		case 2:
			if(x>bCanvas.rightButtonX() && y>bCanvas.buttonY()){
				sState = 10;
			}
			break;

		case 3:
			if(x>bCanvas.rightButtonX() && y>bCanvas.buttonY()){
				sState = 10;
			}
			break;

		case 5:
			if(x>bCanvas.rightButtonX() && y>bCanvas.buttonY()){
				sState = 10;
			}
			break;

		case 4:
			if(x>bCanvas.rightButtonX() && y>bCanvas.buttonY()){
				sState = 10;
			}
			break;

		case 6:
			// In state 6 the left-button area, rather than the right one, returns to the grid.
			if(x<bCanvas.button.getWidth() && y>bCanvas.buttonY()){
				sState = 10;
			}
			break;

		case 10:
			// Cells are w by h, where w and h are the size of moreImage[0], starting below the
			// header; both bounds are exclusive, so a tap exactly on an edge picks no cell.
			// Example with header 40, w 80, h 60: a tap at (100, 120) falls in row 1 (100..160)
			// and column 1 (80..160), so sIndex becomes 4.
			if((y>bCanvas.header.getHeight()) && (y<(bCanvas.header.getHeight()+bCanvas.moreImage[0].getHeight()) )){
				if((x>0) && (x<bCanvas.moreImage[0].getWidth() )){
					sIndex = 0;
				}else if((x>bCanvas.moreImage[0].getWidth()) && (x<(2*bCanvas.moreImage[0].getWidth()) )){
					sIndex = 1;
				}else if((x>2*bCanvas.moreImage[0].getWidth()) && (x<(3*bCanvas.moreImage[0].getWidth()) )){
					sIndex = 2;
				}
			}else if((y>(bCanvas.header.getHeight()+bCanvas.moreImage[0].getHeight())) && (y<(bCanvas.header.getHeight()+2*bCanvas.moreImage[0].getHeight()) )){
				if((x>0) && (x<bCanvas.moreImage[0].getWidth() )){
					sIndex = 3;
				}else if((x>bCanvas.moreImage[0].getWidth()) && (x<(2*bCanvas.moreImage[0].getWidth()) )){
					sIndex = 4;
				}else if((x>2*bCanvas.moreImage[0].getWidth()) && (x<(3*bCanvas.moreImage[0].getWidth()) )){
					sIndex = 5;
				}
			}else if ((y>bCanvas.header.getHeight()+2*bCanvas.moreImage[0].getHeight()) && (y<(bCanvas.header.getHeight()+3*bCanvas.moreImage[0].getHeight()) )) {
				// The third row has only two cells, 6 and 7. The next test is a plain if, but the
				// two x ranges do not overlap, so at most one of them matches.
				if((x>0) && (x<bCanvas.moreImage[0].getWidth() )) {
					sIndex = 6;
				}if((x>bCanvas.moreImage[0].getWidth()) && (x<(2*bCanvas.moreImage[0].getWidth()) )){
					sIndex = 7;
				}
			}else if((x<bCanvas.button.getWidth()&& y>bCanvas.buttonY()))
						{
							// Clears _submited for presses in the left-button area below the grid
							// rows.
							bCanvas._submited = false;
			}
			// Checked after the grid tests, so a tap in the right-button area returns to the main
			// menu even in grid state.
			if(x>bCanvas.rightButtonX() && y>bCanvas.buttonY()){
				bCanvas.setImageState(bCanvas.getImageState());	
				bCanvas.setCurrentState(Constant.STATE_MENU);
			}
			
			break;

		}
		bCanvas._showmenu = false;
		bCanvas.menuIndex = 0;
	}
	/**
	 * Does not check sState. A release in the left-button area opens whichever entry sIndex holds
	 * at that moment, so press-to-highlight followed by release-on-Select opens that entry.
	 */
	protected void pointerReleased(int x, int y){		
		bCanvas._submited = false;
		// releasing on the left button opens the highlighted entry
		if(x<bCanvas.button.getWidth() && y>bCanvas.buttonY()){
			switch (sIndex)
			{
			case 0:
				// Unlike HOME in paint, this clears the image and returns to the menu in one step.
				if(bCanvas.current_image != null) {
					bCanvas.current_image = null;
				}
				bCanvas.setImageState(0);	
				bCanvas.setCurrentState(Constant.STATE_MENU);
				break;
			case 6:
				sState = 6;
				break;
			case 7:
				sState = 7;
				break;
			case 4: 
				sState = 4;
				break;
			case 5:
				// Any exception is swallowed and the menu state is set anyway, while the key path
				// leaves sState at 5 when platformRequest fails.
				try	{
					bCanvas.midlet.platformRequest(BeautyCanvas.server + "/test/beauty_watch/");
				} catch (Exception ex) {
				}
				bCanvas.setCurrentState(Constant.STATE_MENU);
				break;
				
			case 1:
				if(bCanvas.getImageState() == 0 || bCanvas.getImageState() == 2) {
					bCanvas.showLike = false;
					// This path also calls setGoHome(true), which the paint path for REAL TIME
					// does not.
					bCanvas.setGoHome(true);
					bCanvas._loadingData = false;
					bCanvas.current_image = null;
					bCanvas.setImageState(1);
					bCanvas.setCurrentState(Constant.STATE_DOWNLOAD_REALTIME_IMAGE);
					String imgPath = BeautyCanvas.server + "/BeautyWatch/photo/model/240x320/" + bCanvas.curr_hour + "_" + bCanvas.curr_min+".png";
					bCanvas.getRunTimeImage(imgPath);
				}
				else {
					bCanvas.setCurrentState(Constant.STATE_MENU);
				}
				break;
	
			case 2:
				bCanvas.setGoHome(true);
				bCanvas.setCurrentState(Constant.STATE_MODEL_ACK);
				bCanvas.get_urldata(BeautyCanvas.server + "/BeautyWatch/getModelList?");
				break;
	
			case 3:
				// Unlike the key path, this does not replace bCanvas.appIcon before the
				// application details are fetched.
				bCanvas.setCurrentState(Constant.STATE_APP_ACK);
				bCanvas.setGoHome(true);
				bCanvas.get_urldata(BeautyCanvas.server + "/BeautyWatch/getApplicationDetails?applicationName=BeautyWatch");
				break;
			}
			// After any release on the left button, the highlight goes back to HOME.
			sIndex = 0;
		}

	}
	
	/**
	 * Only passes to Canvas; all work happens on press.
	 */
	protected void keyReleased(int keyCode){
		
		super.keyReleased(keyCode);
		
	}
	
	/**
	 * Draws cells left to right, advancing x by each image's width, and starts a new row at
	 * indices 3 and 6.
	 */
	private void drawMoreMenu(Graphics g)
	{		
		
		int x = 0;
		int y = bCanvas.header.getHeight();
		bCanvas.drawHeader(g, "MORE");
		bCanvas.drawLeftButton(g, "Select");
		bCanvas.drawRightButton(g, "Back");
		
		int columns = 3;
		// Any exception, for example from a missing image, ends the loop silently and leaves the
		// cells already drawn on screen.
		try{ 
			for (int i = 0; i < moreMenu.length; i++) {
				if(i == sIndex) {
					// The condition is false only for a nonzero multiple of 3 (i = 3 or 6), that
					// is, a cell that starts a new row; for every other i it is true.
					if( (i % columns == 0) && (i == 0) || !((i % columns == 0) && (i != 0))) { 						
						// The selection image is drawn before the cell image at the same spot, so
						// the cell image lands on top of it.
						g.drawImage(bCanvas.selectionButton,x,y+1,Graphics.TOP|Graphics.LEFT);
					}
					else {
						// For a row-start cell y has not yet been advanced, so the highlight is
						// placed one row (moreImage height) lower at x = 0, where the cell is
						// about to be drawn.
						g.drawImage(bCanvas.selectionButton,0,y+bCanvas.moreImage[i].getHeight()+1,Graphics.TOP|Graphics.LEFT);
					}
				}
				if( (i % columns == 0) && (i == 0) || !((i % columns == 0) && (i != 0))) { 
					g.drawImage(bCanvas.moreImage[i], x, y, Graphics.TOP|Graphics.LEFT);
					x = x + bCanvas.moreImage[i].getWidth();								
				}else {	
					// The row step always uses moreImage[0]'s height, while the x advance uses
					// each cell's own width.
					y = y + bCanvas.moreImage[0].getHeight();
					x = 0;	
					g.drawImage(bCanvas.moreImage[i], x, y, Graphics.TOP|Graphics.LEFT);
					x = x + 	bCanvas.moreImage[i].getWidth();
				}
			}
		}catch (Exception e){}

	}
	
	/**
	 * Rebuilt on every call, with a new Back command that replaces cmdBack; this Setting listens
	 * for that command.
	 */
	private void drawForm() {
		aboutUs = null;
		cmdBack = null;

		aboutUs = new Form("");
		cmdBack = new Command("back", Command.BACK, 1);

		String aboutusHeading = "Acme Apps Group\n\n";
		String aboutusDescription = "\n\nAcme Apps is trendsetter in the mobile VAS and web based solutions space. Though the company was established in 2009, it has a Japanese lineage, that is 23 years old. It is a part of the Japanese conglomerate, Example Holdings which is mainly engaged in the mobile contents business. The company operates in diversified business segments that span across the mobile and web content and solutions space.\n\nThe Solution segment provides consulting services and it is engaged in the planning, development, operation and management of mobile business. Since inception Acme Apps has been achieving continuous and substantial growth. The company has developed a strong eco system of publishers, operators, device manufacturers and corporate clients and has devised myriad mobile and web solutions in partnership with them.\n\nProducts developed by Acme Apps have seen continued success together with in the media & entertainment, and solutions arena. The company has six subsidiaries and one associated company.\n\nProduct Developed By : Acme Apps Group";
		
		// bCanvas.aboutus goes first, above the heading, the centred logo and the description.
		aboutUs.append(bCanvas.aboutus);
		aboutUs.addCommand(cmdBack);
		aboutUs.append(aboutusHeading);
		aboutUs.append(new ImageItem("", bCanvas.logo,ImageItem.LAYOUT_CENTER, null));
		
		StringItem sIteam = new StringItem(null, aboutusDescription);
		// LAYOUT_SHRINK with LAYOUT_LEFT lets the description item take its minimum width, aligned
		// to the left.
		sIteam.setLayout(Item.LAYOUT_SHRINK | Item.LAYOUT_LEFT);
		aboutUs.append(sIteam);
	
		aboutUs.setCommandListener(this);
		Display.getDisplay(bCanvas.midlet).setCurrent(aboutUs);
	}
	
	
	/**
	 * Each heading is appended directly before its matching text, in pairs from helpHeadings[0]
	 * through helpHeadings[5].
	 */
	private void drawHelpForm() {
		
		String []helpHeadings = {"\n\nHOME SCREEN:", "\nPROFILE:", "\nSAVE:", "\nRANKING:", "\nMORE:", "\nMORE APP:"};
		String homeScreen = "\nEvery minute the photographs of beautiful women will fade out and will automatically reload again with the present time on your phone, you can touch at screen to view full screen image. You can give like to your favourite model to climb her up for model of the day.\n";
		String profile = "\nYou can view profile of your favourite model.\n";
		String save = "\nYou can save images of your model for your Screen Wallpaper.\n";
		String ranking = "\nIt will show the Top Rank model for the day, and also you can view last 7 days top ranked model while pressing PreM icon at right top of the screen.\n";
		String more = "\nWhile choosing more button from home you will get more entertaining options, like you can switch to real time mode to browse new images every minute from server by pressing real time button, and you can choose your favourite model to show all images of her own at your mobile screen while selecting model.\n";
		String moreApp = "\nYou will also get download link of other Apps developed by company.\n";

		help = null;
		cmdBack = null;
		help = new Form("");
		
		cmdBack = new Command("Back", Command.BACK, 1);
		// bCanvas.help is placed at the top, before the Back command and the text.
		help.append(bCanvas.help);
		help.addCommand(cmdBack);
		
		help.append(helpHeadings[0]);
		help.append(homeScreen);
		help.append(helpHeadings[1]);
		help.append(profile);
		help.append(helpHeadings[2]);
		help.append(save);
		help.append(helpHeadings[3]);
		help.append(ranking);
		help.append(helpHeadings[4]);
		help.append(more);
		help.append(helpHeadings[5]);
		help.append(moreApp);
		help.setCommandListener(this);
		Display.getDisplay(bCanvas.midlet).setCurrent(help);
	}
	
	/**
	 * Builds the terms Form from bCanvas.tc followed by the nine text blocks in the order they are
	 * declared, then makes it current.
	 */
	private void drawTCForm() {
		String tc_Text2 = "\n\n"+
		"1.Welcome to our Beauty Watch App. If you continue to browse and " +
		"use this Beauty Watch App, you are agreeing to comply with and be " +
		"bound by the following terms and conditions of use, which together " +
		"with our privacy policy govern [business name]\u2019s relationship with " +
		"you in relation to this Beauty Watch App. If you disagree with any" +
		" part of these terms and conditions, please do not use our Beauty " +
		"Watch App. " +
		"The term Acme Apps or \u2018us\u2019 or \u2018we\u2019 refers to the owner" +
		" of the Beauty Watch App . The term \u2018you\u2019 refers to the user or " +
		"viewer of our Beauty Watch App.\n" +
		"\nThe use of this Beauty Watch App is subject to the following " +
		"terms of use:\n" +		
		"\n2.The content of the pages of this Beauty Watch App is for your " +
		"general information and use only. It is subject to change without " +
		"notice.\n" +
		"Neither we nor any third parties provide any warranty or guarantee" +
		" as to the accuracy, timeliness, performance, completeness or " +
		"suitability of the information and materials found or offered on " +
		"this Beauty Watch App for any particular purpose. You acknowledge " +
		"that such information and materials may contain inaccuracies or " +
		"errors and we expressly exclude liability for any such inaccuracies " +
		"or errors to the fullest extent permitted by law.\n" +
		"\n3.Your use of any information or materials on this Beauty Watch " +
		"App is entirely at your own risk, for which we shall not be liable. " +
		"It shall be your own responsibility to ensure that any products, " +
		"services or information available through this Beauty Watch App " +
		"meet your specific requirements.\n" + 
		"\nThis Beauty Watch App contains material which is owned by or " +
		"licensed to us. This material includes, but is not limited to, the " +
		"design, layout, look, appearance and graphics. Reproduction is " +
		"prohibited other than in accordance with the copyright notice, " +
		"which forms part of these terms and conditions.\n" +			
		"\n4.All trademarks reproduced in this Beauty Watch App, which are " +
		"not the property of, or licensed to the operator, are acknowledged " +
		"on the Beauty Watch App.\n" + 
		"\nUnauthorized use of this Beauty Watch App may give rise to a " +
		"claim for damages and/or be a criminal offence.\n" +                  
		"\nFrom time to time, this Beauty Watch App may also include links " +
		"to other Beauty Watch Apps. These links are provided for your " +
		"convenience to provide further information. They do not signify " +
		"that we endorse the Beauty Watch App(s). We have no responsibility " +
		"for the content of the linked Beauty Watch App(s).\n" +			
		"\nYour use of this Beauty Watch App and any dispute arising out of " +
		"such use of the Beauty Watch App is subject to the laws of land.";
		
		String tc_Text3 = "\n\n"+
		"5.Sharing Your Content and Information:";
		
		String tc_Text4 = "\n\n"+
		"1.For content that is covered by intellectual property rights, like " +
		"photos and videos, you grant us a non-exclusive, transferable, " +
		"sub-licensable, royalty-free, worldwide license to use any IP " +
		"content that you post on or in connection with Beauty Watch, " +
		"This IP License ends when you delete your IP content or your " +
		"account unless your content has been shared with others, and " +
		"they have not deleted it.\n" + 
		"\n2.When you delete IP content, it is deleted in a manner similar " +
		"to emptying the recycle bin on a computer. However, you understand" +
		" that removed content may persist in backup copies for a " +
		"reasonable period of time (but will not be available to others). " +
		"\n\n3.When you use an application, the application may ask for your " +
		"permission to access your content and information as well as content" +
		" and information that others have shared with you. " +
		" We require applications to respect your privacy, and your " +
		"agreement with that application will control how the application " +
		"can use, store, and transfer that content and information." +
		"When you publish content or information using the Public setting, " +
		"it means that you are allowing everyone, including people off of " +
		"Beauty Watch, to access and use that information, and to " +
		"associate it with you (i.e., your name and profile picture).\n" + 
		"\n4.We always appreciate your feedback or other suggestions about " +
		"Beauty Watch, but you understand that we may use them without " +
		"any obligation to compensate you for them (just as you have no " +
		"obligation to offer them).";
		
		
		String tc_Text5 = "\n\n"+
		"Mobile and Other Devices:";	
		
		String tc_Text6 = "\n\n"+
		"1.We currently provide our mobile services for free, but please be " +
		"aware that your carrier's normal rates and fees, such as text " +
		"messaging fees, will still apply.\n"+
		"\n2.In the event you change or deactivate your mobile telephone " +
		"number, you will update your account information on Beauty Watch " +
		"within 48 hours to ensure that your messages are not sent to the" +
		" person who acquires your old number.\n" +
		"\nYou provide consent and all rights necessary to enable users to" +
		" sync (including through an application) their devices with any " +
		"information that is visible to them on Beauty Watch.";
		
		String tc_Text7 = "\n"+
	    "Limitation on Liability:";
		
		String tc_Text8 = "In No event will sampleapp.example be liable to you or any third person for any indirect, consequential, exemplary, incidental, special or punitive damages, including also lost profits arising from your use of the Site or the sampleapp.example Service, even if sampleapp.example has been advised of the possibility of such damages. Notwithstanding anything to the contrary contained herein, sampleapp.example\u2019s liability to you for any cause whatsoever, and regardless of the form of the action, will at all times be limited to the amount paid, if any, by you to sampleapp.example, for the Service during the term of membership.";
		
		String tc_Text9 = "\n"+
	    "Disputes:";
		
		String tc_Text10 = "If there is any dispute about or involving the App/Site and/or the Service, by using the App/Site, you unconditionally agree that all such disputes and/or differences will be governed by the laws of India and shall be subject to the exclusive jurisdiction of the Competent Courts in Mumbai, India only.";

		// A new Form replaces any earlier one, so commandAction only matches the Form built most
		// recently.
		TC = null;
		TC = new Form("");
		TC.append(bCanvas.tc);
		cmdBack = null;
		cmdBack = new Command("Back", Command.BACK, 1);
		TC.addCommand(cmdBack);
		
		TC.append(tc_Text2);
		TC.append(tc_Text3);
		TC.append(tc_Text4);
		TC.append(tc_Text5);
		TC.append(tc_Text6);
		TC.append(tc_Text7);
		TC.append(tc_Text8);
		TC.append(tc_Text9);
		TC.append(tc_Text10);
		TC.setCommandListener(this);
		Display.getDisplay(bCanvas.midlet).setCurrent(TC);
	}
	
    /**
     * Only the Back command from one of the three current Forms matches; it resets sState to 10
     * and shows BeautyCanvas again. The three checks are separate ifs, but d can equal only one of
     * the Forms.
     */
    public void commandAction(Command c, Displayable d){
    	
        if ((d == aboutUs) && (c == cmdBack)) { 
        	sState = 10;
			Display.getDisplay(bCanvas.midlet).setCurrent(bCanvas);
        }if ((d == help) && (c == cmdBack)) { 
        	sState = 10;
			Display.getDisplay(bCanvas.midlet).setCurrent(bCanvas);
        }if ((d == TC) && (c == cmdBack)) { 
        	sState = 10;
			Display.getDisplay(bCanvas.midlet).setCurrent(bCanvas);
        }
    }

}
