/*
 * Shows one model's profile on a full-screen canvas: a header chosen by the BeautyCanvas's
 * previous state, the model icon or a default picture, the title and like count, and below them
 * description text. setMessage wraps the text into lineStr. paint draws those lines from startLine
 * until it nears the screen bottom and records in lineEnd where it stopped, so the key and pointer
 * handlers know whether scrolling down can go further. The right soft key or a tap on the right
 * button returns to the menu and resets flags shared on BeautyCanvas. In the model-of-the-day
 * view, the left soft key, FIRE or a tap on the left button opens the previous models, fetching
 * them from the server first when firsttimepmodimage is false.
 */
package com.ne;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ModelDetail extends Canvas {

	/**
	 * Wrapped description lines; only indices below lineCount hold text after setMessage.
	 */
	private String[] lineStr = null;
		
	private BeautyCanvas bCanvas = null;
		
	/**
	 * startLine is the first line drawn, lineEnd is one past the last line the latest paint drew,
	 * and endLine holds the total line count that lineEnd is compared with.
	 */
	private int lineCount, startLine, endLine, lineEnd, strHeight;

	/**
	 * Starting capacity of lineStr; nextLine doubles it when it fills.
	 */
	private static final int ARRAY_SIZE = 100;

	private String title;
	
	/**
	 * Set while an arrow is pressed and cleared on release, so paint shows the highlighted arrow
	 * image rather than the plain one.
	 */
	private boolean up_flag = false;
	
	private boolean down_flag = false;
	
	private Image model_img_icon;
	
	private String likeCount;
	
	/**
	 * Number of description bar rows tiled below the profile band, whether or not that many text
	 * lines fit.
	 */
	private int TOTAL_LINES = 14;

	public ModelDetail(String titleString,String likecount, BeautyCanvas beautyCanvas)
			throws IOException {
		this.setFullScreenMode(true);
		title = titleString;
		likeCount = likecount;
		bCanvas = beautyCanvas;
	}// End of constructor.

	public void paint(Graphics g) {
		int hgt, wdt, i;
		int currentY;
		int hgtLimit = 20;

		g.setColor(231, 233, 234);
		// The whole screen is filled first so that nothing from the previous frame shows through.
		g.fillRect(0, 0, bCanvas.getWIDTH(), bCanvas.getHEIGHT());

		switch (bCanvas.getPreviousState()) {
		case Constant.STATE_MENU:
		case Constant.STATE_MODEL_DATA_ACK:
			bCanvas.drawHeader(g, "Model Profile");
			break;
		case Constant.STATE_MOD:
			bCanvas.drawHeader(g, "Model of the Day");
			break;
		case Constant.STATE_PMOD:
			bCanvas.drawHeader(g, "Previous Model");
			break;
		default:
			break;
		}
		
		g.drawImage(bCanvas.profile_back, 0, bCanvas.header.getHeight(), 0);

		// Centres the icon in the profile band, 3% of the width from the left; the default picture
		// is centred as if it were 50 pixels tall, so with a band 80 tall it starts 15 below the
		// header.
		if(bCanvas.getModIcon() != null)
		g.drawImage(bCanvas.getModIcon(), 3 * bCanvas.getWIDTH() / 100,
				bCanvas.header.getHeight()
						+ (bCanvas.profile_back.getHeight() - bCanvas.getModIcon().getHeight()) / 2, 0);
		else
			bCanvas.setDefaultProfileImage(g, 3 * bCanvas.getWIDTH() / 100,
				bCanvas.header.getHeight()
						+ (bCanvas.profile_back.getHeight() - 50) / 2);
		
		// The literal text "null" counts as no title, and nothing is drawn; the title is
		// right-aligned with a margin of 5% of the width.
		if(!"null".equals(title)){
		// A bundled model's title sits lower: 6% of screen height below the header, not 3%.
		if(bCanvas.inbuiltProfile)
		bCanvas.text.drawText(g, title,
				bCanvas.getWIDTH() - Text.textWidth(title, 0) - 5 * bCanvas.getWIDTH() / 100,
				bCanvas.header.getHeight() + 6
						* bCanvas.getHEIGHT() / 100, 0, 0);
		else
			bCanvas.text.drawText(g, title,
					bCanvas.getWIDTH() - Text.textWidth(title, 0) - 5 * bCanvas.getWIDTH() / 100,
					bCanvas.header.getHeight() + 3
							* bCanvas.getHEIGHT() / 100, 0, 0);
		}
		
		if(!"null".equals(likeCount)){
			// wdt is the right edge less a 5% margin; the like count is right-aligned to it, and
			// the like icon sits just left of that text.
			wdt = bCanvas.getWIDTH() - 5 * bCanvas.getWIDTH() / 100;
		bCanvas.text.drawText(g, " - "+likeCount,
				wdt - Text.textWidth(" - "+likeCount, 0),
				bCanvas.header.getHeight() + 50
				* bCanvas.profile_back.getHeight()/100 + (bCanvas.likeSelected1.getHeight() - bCanvas.SMALL_FONT_STRIP.getHeight())/2, 0, 0);
		
		g.drawImage(bCanvas.likeSelected1, wdt - bCanvas.likeSelected1.getWidth() - Text.textWidth(" - "+likeCount, 0),
				bCanvas.header.getHeight() + 30 * bCanvas.profile_back.getHeight()/100 + bCanvas.SMALL_FONT_STRIP.getHeight(), 0);
		}
		
		// hgt is where the description area starts, just below the profile band.
		hgt = bCanvas.header.getHeight() + bCanvas.profile_back.getHeight();

		for (i = 0; i < TOTAL_LINES; i++) {
			g.drawImage(bCanvas.discriptionBar, 0, hgt + i
					* bCanvas.discriptionBar.getHeight(), 0);
		}

		// Offsets the first text row so the font strip is centred within one bar.
		currentY = hgt + (bCanvas.discriptionBar.getHeight() - bCanvas.SMALL_FONT_STRIP.getHeight())/2;
		// Before setMessage fills any lines, no text and no arrows are drawn.
		if (lineCount != 0) {
			strHeight = bCanvas.discriptionBar.getHeight();
			i = startLine;
			// Stops before a row would reach within 20 pixels of the bottom: with height 320,
			// currentY 280 and rows 20 tall, 300 < 300 fails and the loop ends.
			while (i < lineCount
					&& (currentY + strHeight) < (bCanvas.getHEIGHT() - hgtLimit)) {
				bCanvas.text.drawText(g, lineStr[i],3 * bCanvas.getWIDTH() / 100, currentY,
						0, 0);
				currentY += strHeight;
				i++;
			}

			// The scroll handlers allow moving down only while endLine is greater than this value.
			lineEnd = i;

			// Both arrows are placed using downArrow's size: the up arrow 1.5 widths left of
			// centre and the down arrow half a width right of it, on the bottom edge.
			if (up_flag)
				g.drawImage(bCanvas.upArrow, bCanvas.getWIDTH()/ 2 - ( 3 * bCanvas.downArrow.getWidth() / 2),
						bCanvas.getHEIGHT() - bCanvas.downArrow.getHeight(), 0);
			else
				g.drawImage(bCanvas.uponsel, bCanvas.getWIDTH()/ 2 - ( 3 * bCanvas.downArrow.getWidth() / 2),
						bCanvas.getHEIGHT() - bCanvas.downArrow.getHeight(), 0);

			if (down_flag)
				g.drawImage(bCanvas.downArrow, bCanvas.getWIDTH()/ 2 + bCanvas.downArrow.getWidth() / 2,
						bCanvas.getHEIGHT() - bCanvas.downArrow.getHeight(), 0);
			else
				g.drawImage(bCanvas.dnonsel, bCanvas.getWIDTH()/ 2 + bCanvas.downArrow.getWidth() / 2,
						bCanvas.getHEIGHT() - bCanvas.downArrow.getHeight(), 0);

			switch (bCanvas.getPreviousState()) {
			case Constant.STATE_MENU:
			case Constant.STATE_MODEL_DATA_ACK:
				bCanvas.drawRightButton(g, "Back");

				break;
			case Constant.STATE_MOD:
				bCanvas.drawRightButton(g, "Back");
				g.drawImage(bCanvas.button, 0, bCanvas.getHEIGHT()
						- bCanvas.button.getHeight(), 0);
				g.drawImage(bCanvas.PreM_button, (bCanvas.button.getWidth()-bCanvas.PreM_button.getWidth())/2,
						bCanvas.getHEIGHT() - bCanvas.button.getHeight(), 0);
				break;
			case Constant.STATE_PMOD:
				bCanvas.drawRightButton(g, "Back");
				break;
			default:
				break;
			}
		}// End of if.

		// Draws the soft buttons even when there is no text; in the model-of-the-day view it adds
		// a left button with the previous-model label centred on it.
		switch (bCanvas.getPreviousState()) {
		case Constant.STATE_MENU:
		case Constant.STATE_MODEL_DATA_ACK:
			bCanvas.drawRightButton(g, "Back");

			break;
		case Constant.STATE_MOD:
			bCanvas.drawRightButton(g, "Back");
			g.drawImage(bCanvas.button, 0, bCanvas.getHEIGHT()
					- bCanvas.button.getHeight(), 0);
			g.drawImage(bCanvas.PreM_button, (bCanvas.button.getWidth()-bCanvas.PreM_button.getWidth())/2,
					bCanvas.getHEIGHT() - bCanvas.button.getHeight(), 0);
			break;
		case Constant.STATE_PMOD:
			bCanvas.drawRightButton(g, "Back");
			break;
		default:
			break;
		}
		
	}// End of paint.
	
	
	

	/**
	 * Word-wraps msg. tempWidth adds up the width of the word being read, and curWidth is the
	 * width of the line up to its last space. Once their sum passes stdWidth, the word moves to a
	 * new line if the line has a space; otherwise the word is cut at that character. Example:
	 * stdWidth 100, curWidth 40 and a word reaching 65 gives 105, so the word starts the next
	 * line.
	 */
	protected void setMessage(String msg) {

		int counter, stdWidth, tempWidth, curWidth;
		char[] strData;
		counter = tempWidth = curWidth = 0;
		// The width of one "M" plus 10 pixels is kept free at the right.
		stdWidth = bCanvas.getWIDTH() - Text.textWidth("M", Font.STYLE_PLAIN) - 10;
	
		boolean space = false;

		// Each new message starts scrolled to the top.
		startLine = 0;

		lineStr = new String[ARRAY_SIZE];
		lineCount = 0;
		lineStr[lineCount] = "";
		strData = msg.toCharArray();

		for (int i = 0; i < strData.length; i++) {
			tempWidth += bCanvas.text.charWidth(strData[i], Font.STYLE_PLAIN);
			// Each CR and each LF ends a line, so a CR LF pair leaves an empty line between them.
			if (strData[i] == '\r' || strData[i] == '\n') {
				lineStr[lineCount] += new String(strData, counter, i
						- counter);
				nextLine("");
				counter = i + 1;
				tempWidth = curWidth = 0;
			} else if (strData[i] == '\\') {
				// A backslash starts a new line; the escape sequence itself is skipped.
				lineStr[lineCount] += new String(strData, counter, i
						- counter);
				nextLine("");
				// If the backslash is the last character, counter passes the end, so the final
				// append below adds nothing.
				i = i + 1;
				tempWidth = curWidth = 0;
				counter = i + 1;
			} else if (strData[i] == ' ') {
				// The text up to and including the space joins the line, and curWidth is measured
				// again on the whole line.
				lineStr[lineCount] += new String(strData, counter, i
						- counter)
						+ " ";
				curWidth = Text.textWidth(lineStr[lineCount],
						Font.STYLE_PLAIN);
				
				tempWidth = 0;
				counter = i + 1;
				space = true;
			} else if (tempWidth + curWidth > stdWidth) {
				if(space){
					nextLine(new String(strData, counter, i - counter));
					space = false;
				}else{
					lineStr[lineCount] += new String(strData, counter, i
						- counter);
					nextLine("");
				}
				// The character that overflowed begins the next word, so its width seeds tempWidth
				// and counter points back at it.
				tempWidth = bCanvas.text.charWidth(strData[i],
						Font.STYLE_PLAIN);
				curWidth = Text.textWidth(lineStr[lineCount],
						Font.STYLE_PLAIN);
				
				counter = i;
			}
		}
		// The text after the last space or break ends the last line.
		if (counter < strData.length) {
			lineStr[lineCount] += new String(strData, counter, strData.length - counter);
		}
		// Turns the index of the last line into a count; an empty message gives one empty line.
		lineCount += 1;
		endLine = lineCount;
	}// End of setMessage.

	/**
	 * Moves to the next line and stores its starting text; when the array is full it doubles, for
	 * example from 100 to 200 slots.
	 */
	private void nextLine(String text) {
		lineCount += 1;
		if (lineCount >= lineStr.length) {
			String[] grown = new String[lineStr.length * 2];
			System.arraycopy(lineStr, 0, grown, 0, lineStr.length);
			lineStr = grown;
		}
		lineStr[lineCount] = text;
	}

	/**
	 * The right soft key leads back to the menu from every known state. From the menu,
	 * firsttimepmodimage is also cleared. From the model of the day or a previous model,
	 * pmodIconImages is replaced with a new array of seven. After a data acknowledgement,
	 * firsttimepmodimage is left as it is.
	 */
	protected void keyPressed(int keyCode) {
		int key = getGameAction(keyCode);
		if (keyCode == Constant.RIGHT_SOFT_KEY) {
			switch (bCanvas.getPreviousState()) {

			case Constant.STATE_MENU:	
				bCanvas.firsttimepmodimage = false;
				bCanvas.setModIcon(null);
				bCanvas.setGoHome(false);
				bCanvas._firekey = false;
				bCanvas.inbuiltProfile = false;
				bCanvas.setCurrentState(Constant.STATE_MENU);	
				break;
			case Constant.STATE_MOD:
				
			case Constant.STATE_PMOD:

				bCanvas.pmodIconImages = null;
				bCanvas.pmodIconImages = new Image[7];
				bCanvas._firekey = false;
				bCanvas.setModIcon(null);
				bCanvas.setGoHome(false);
				bCanvas.firsttimepmodimage= false;
				bCanvas.inbuiltProfile = false;
				bCanvas.setCurrentState(Constant.STATE_MENU);
				break;
			case Constant.STATE_MODEL_DATA_ACK:
				
				bCanvas.setModIcon(null);
				bCanvas.setGoHome(false);
				bCanvas._firekey = false;
				bCanvas.inbuiltProfile = false;
			bCanvas.setCurrentState(Constant.STATE_MENU);
				break;
			default:
				break;
			}
		}
		// Acts only in the model-of-the-day view: when firsttimepmodimage is false it shows the
		// acknowledgement state and requests the previous models from the server, otherwise it
		// goes straight to the previous-model view.
		if (keyCode == Constant.LEFT_SOFT_KEY || key == Canvas.FIRE) {
			if (bCanvas.getPreviousState() == Constant.STATE_MOD) {

				if(!bCanvas.firsttimepmodimage){
				
			bCanvas.setCurrentState(Constant.STATE_PMOD_ACK);
			bCanvas.setGoHome(true);

		String preModString = BeautyCanvas.server + "/BeautyWatch/getPreviousModelDetails1";
				
			bCanvas.get_urldata(preModString);
				}else{
					bCanvas.setCurrentState(Constant.STATE_PMOD);
				}
			}
		}

		// Scrolls two lines at a time; startLine moves in even steps from zero, so the
		// greater-than-zero check keeps it from going negative.
		if (key == Canvas.DOWN) {
			if (endLine > lineEnd)
				startLine += 2;
			down_flag = true;
		} else if (key == Canvas.UP) {
			if (startLine > 0)
				startLine -= 2;
			up_flag = true;
		}
		// Every key press also clears these shared menu flags on BeautyCanvas.
		BeautyCanvas.menuIndex = 0;
		bCanvas._submited= false;
		bCanvas._modFlag = false;
		bCanvas._showmenu = false;
	}// End of KeyPressed.
	
	
	
	/**
	 * Clears only one flag per release, and the up flag is cleared first.
	 */
	protected void keyReleased(int keyCode) {

		super.keyReleased(keyCode);
		if (up_flag)
			up_flag = false;
		else if (down_flag)
			down_flag = false;

	}// End of keyReleased.


	/**
	 * Hit areas match where paint puts the arrows horizontally but sit 5 pixels higher; the first
	 * area is the up arrow, the second the down arrow.
	 */
	protected void pointerPressed(int x, int y) {
		if (x > bCanvas.getWIDTH()/ 2 - bCanvas.downArrow.getWidth()- bCanvas.downArrow.getWidth()/2
					&& x < bCanvas.getWIDTH()/ 2 - bCanvas.downArrow.getWidth()- bCanvas.downArrow.getWidth()/2 +bCanvas.downArrow.getWidth()
					&& y > (bCanvas.getHEIGHT() - bCanvas.downArrow.getHeight())- 5
					&& y < (bCanvas.getHEIGHT() - bCanvas.downArrow.getHeight())- 5 + bCanvas.downArrow.getHeight()) {
						if (startLine > 0)
							startLine -= 2;
						down_flag = false;
						up_flag = true;
						return;
					}
		if (x > bCanvas.getWIDTH()/2 + bCanvas.downArrow.getWidth()/2
				&& x < bCanvas.getWIDTH()/2 + bCanvas.downArrow.getWidth()/2 + bCanvas.downArrow.getWidth()
				&& y > (bCanvas.getHEIGHT() - bCanvas.downArrow.getHeight())- 5
				&& y < (bCanvas.getHEIGHT() - bCanvas.downArrow.getHeight())- 5 + bCanvas.downArrow.getHeight()) {
					if (endLine > lineEnd)
						startLine += 2;
					up_flag = false;
					down_flag = true;
					return;
				}
		// Reached only when a tap misses both arrows.
		BeautyCanvas.menuIndex = 0;
		bCanvas._submited= false;
		bCanvas._modFlag = false;
		bCanvas._showmenu = false;
	}// End of pointerpressed.

	protected void pointerReleased(int x, int y) {

		super.pointerReleased(x, y);

		if (up_flag)
			up_flag = false;
		else if (down_flag)
			down_flag = false;
		
		// A tap right of the right button's left edge and below the button top does the same as
		// the right soft key.
		if (x > bCanvas.rightButtonX() && y > bCanvas.buttonY()) {

			switch (bCanvas.getPreviousState()) {

			case Constant.STATE_MENU:	
				bCanvas.firsttimepmodimage = false;
				bCanvas.setModIcon(null);
				bCanvas.setGoHome(false);
				bCanvas._firekey = false;
				bCanvas.inbuiltProfile = false;
				bCanvas.setCurrentState(Constant.STATE_MENU);	
				break;
			case Constant.STATE_MOD:
				
			case Constant.STATE_PMOD:
				bCanvas.pmodIconImages = null;
				bCanvas.pmodIconImages = new Image[7];
				bCanvas._firekey = false;
				bCanvas.setModIcon(null);
				bCanvas.setGoHome(false);
				bCanvas.inbuiltProfile = false;
				bCanvas.firsttimepmodimage= false;
				bCanvas.setCurrentState(Constant.STATE_MENU);
				break;
			case Constant.STATE_MODEL_DATA_ACK:
				
				bCanvas.setModIcon(null);
				bCanvas.setGoHome(false);
				bCanvas._firekey = false;
				bCanvas.inbuiltProfile = false;
			bCanvas.setCurrentState(Constant.STATE_MENU);
				break;
			default:
				break;
			}
		}
		
		// A tap over the left button does what the left soft key does, except that it also
		// replaces pmodIconImages before the server request.
		if(x < bCanvas.button.getWidth() && y > bCanvas.buttonY() ){
			if (bCanvas.getPreviousState() == Constant.STATE_MOD) {

				if(!bCanvas.firsttimepmodimage){
					
				bCanvas.setCurrentState(Constant.STATE_PMOD_ACK);
				bCanvas.setGoHome(true);

					bCanvas.pmodIconImages = null;
					bCanvas.pmodIconImages = new Image[7];

				String preModString = BeautyCanvas.server + "/BeautyWatch/getPreviousModelDetails1";
				
				bCanvas.get_urldata(preModString);
				}else{
					bCanvas.setCurrentState(Constant.STATE_PMOD);
				}
			}
		}
	}// End of pointerReleased.

	protected void set_img(Image icon) {
		model_img_icon = icon;
	}

}// End of ModelDetail
