/*
 * Draws bitmap text by cutting each glyph out of a horizontal strip image held by the canvas. A
 * glyph is found by a linear search of a table of character codes, and its x offset and width in
 * the strip come from the same index in two parallel tables. drawText copies each slice with
 * drawRegion and moves a pen right by the glyph width plus two. textWidth and charWidth measure
 * with the same tables, so wrapText (breaking per character) and wrapTextBIG (breaking per word)
 * can choose line breaks before drawing each piece through drawText.
 */
package com.ne;

import javax.microedition.lcdui.Graphics;

public class Text {
    /**
     * The three SMALL_FONT tables are parallel: index j gives a character code, its glyph width,
     * and its x offset in the small strips. They must stay the same length and in the same order,
     * because only the first match in the code table is used.
     */
    private static final int SMALL_FONT_CHARACTER[] ={65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 33, 40, 41, 44, 46, 45, 39, 34, 124, 92, 47, 61, 37, 35, 36, 126, 43, 60, 62, 63, 58, 59, 91, 93, 123, 125, 64, 94, 95, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57};
    private static final int SMALL_FONT_WIDTH[] = {7, 6, 7, 7, 6, 5, 7, 7, 1, 5, 7, 6, 7, 7, 7, 6, 7, 7, 6, 7, 7, 7, 11, 7, 7, 7, 5, 5, 4, 5, 5, 4, 5, 5, 1, 2, 5, 1, 9, 5, 5, 5, 5, 3, 5, 3, 5, 5, 9, 5, 5, 5, 1, 3, 3, 1, 1, 3, 1, 3, 1, 3, 3, 6, 9, 7, 5, 6, 5, 5, 5, 5, 1, 1, 2, 2, 3, 3, 11, 5, 7, 5, 3, 5, 5, 5, 5, 5, 5, 5, 5};
    /**
     * Each slice is drawn as width + 2 pixels wide, starting at its position. For example, entry 0
     * starts at 0 with width 7, so its slice is 9 wide, and entry 1 starts at 10.
     */
    private static final int SMALL_FONT_POSITION[] = {0, 10, 21, 32, 44, 54, 63, 75, 86, 91, 100, 110, 120, 131, 143, 154, 164, 176, 187, 197, 207, 217, 227, 240, 250, 259, 269,279, 288, 297, 306, 314, 321, 330, 340, 344, 350, 359, 364, 378, 387, 396, 406, 415, 422, 430,436, 445, 452, 464, 471, 478, 487, 492, 498, 505, 510, 515, 522,528, 534, 538, 544, 549, 560,572, 582, 592, 601, 611, 620, 629, 639, 644, 650, 654, 659,667, 673, 687, 694, 704, 714, 723, 733, 742, 751, 761, 770,780, 789};

    /**
     * Same parallel layout as the small tables, with offsets into the big strip.
     */
    private static final int BIG_FONT_CHARACTER[] = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80,81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111 ,112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 33, 40, 41, 44, 46, 45, 39, 34, 124, 92,47, 61, 37, 35, 36, 126, 43, 60, 62, 63, 58, 59, 91, 93, 123, 125, 64, 94, 95, 48, 49,50, 51, 52, 53, 54, 55, 56, 57};
    private static final int BIG_FONT_WIDTH[] = {9, 9, 10, 10, 9, 8, 10, 9, 1, 6, 9, 7, 11, 9, 10, 9, 10, 9, 9, 9, 9, 9, 15,11, 9, 9, 7, 7, 6, 7, 7, 4, 7, 6, 1, 3, 7, 1, 11, 6, 7, 7, 7, 4, 6, 4, 6, 7, 11, 7,7, 7, 1, 3, 3, 1, 1, 4, 1, 3, 1, 4, 4, 7, 12, 9, 7, 8, 7, 7, 7, 7, 1, 1, 3, 3, 5, 5, 13,7, 9, 7, 4, 7, 7, 8, 7, 7, 7, 7, 5};
    private static final int BIG_FONT_POSITION[] = {0, 14, 28, 44, 59, 73, 86, 101, 116, 122, 133, 147, 159,176, 190, 205, 219, 234, 249, 262, 275, 289, 302, 321, 335, 347, 360, 372, 385, 396, 408, 419, 427, 440, 451, 456, 464, 475, 482, 498,509, 521, 533, 546, 554, 564, 572, 582, 593, 607, 617, 627, 639, 647, 655, 664, 671, 676, 686, 693,701, 706, 713, 722, 734, 750,763, 774, 788, 800, 812, 824, 836, 844, 851, 857, 864,872, 882, 900, 910, 923, 936, 948, 960, 971, 984, 996,1009,1021, 1033};

    /**
     * Supplies the strip images at draw time, so they must be loaded on the canvas before drawText
     * runs.
     */
    private BeautyCanvas bCanvas; //canvas containing all fonts

    public Text(BeautyCanvas bCan){
        try{
            bCanvas=bCan;
        }catch(Exception e){

        }
    }

    /**
     * This method draw a text on a canvas
     */
    public void drawText( Graphics g , String next ,int x, int y, int i ,int font ){
        // font selects the strip: 0 is small, 1 is big and 2 is the black small strip; any other
        // value draws nothing. A character not in the table is skipped without advancing. A space
        // has no glyph and only advances 4 pixels, or 8 in the big font.
        int temp=x;
        if (font==0){
            for (int sz=0; sz<next.length();sz++){
                if (next.charAt(sz)==' '){
                    temp=temp+4;
                }
                for (int j=0;j<SMALL_FONT_CHARACTER.length;j++){
                    if (SMALL_FONT_CHARACTER[j] ==next.charAt( sz )){
                      // The transform 0 and anchor 0 in MIDP mean an unrotated copy with (temp, y)
                      // as the top-left corner. The slice is the full strip height, so every glyph
                      // shares one baseline.
                      g.drawRegion(bCanvas.SMALL_FONT_STRIP,SMALL_FONT_POSITION[j],0,SMALL_FONT_WIDTH[j]+2,bCanvas.SMALL_FONT_STRIP.getHeight(),0,temp,y,0);
                      temp=temp+SMALL_FONT_WIDTH[j]+2;
                      break;
                    }
                }
            }
        }
        // Font 1 uses the big strip and its own tables with the same +2 advance rule.
        if (font==1){
            for (int sz=0; sz<next.length();sz++){
                if (next.charAt(sz)==' '){
                    temp=temp+8;
                }
                for (int j=0;j<BIG_FONT_CHARACTER.length;j++){
                    if (BIG_FONT_CHARACTER[j] ==next.charAt( sz )){
                        g.drawRegion(bCanvas.BIG_FONT_STRIP,BIG_FONT_POSITION[j],0,BIG_FONT_WIDTH[j]+2,bCanvas.BIG_FONT_STRIP.getHeight(),0,temp,y,0);
                        temp=temp+BIG_FONT_WIDTH[j]+2;
                      break;
                    }
                }
            }
        }
		// Font 2 reuses the small-font tables against a second strip, so that strip must have the
		// same glyph layout as SMALL_FONT_STRIP.
		if(font==2){
            for (int sz=0; sz<next.length();sz++){
                if (next.charAt(sz)==' '){
                    temp=temp+4;
                }
                for (int j=0;j<SMALL_FONT_CHARACTER.length;j++){
                    if (SMALL_FONT_CHARACTER[j] ==next.charAt( sz )){
                      g.drawRegion(bCanvas.SMALL_FONT_STRIP_BLACK,SMALL_FONT_POSITION[j],0,SMALL_FONT_WIDTH[j]+2,bCanvas.SMALL_FONT_STRIP_BLACK.getHeight(),0,temp,y,0);
                      temp=temp+SMALL_FONT_WIDTH[j]+2;
                      break;
                    }
                }
            }

		}
    }
    /** 
     * This method draws a text on a canvas but wraps the text if it goes outisde the specified width 
     */
    void wrapText(Graphics g,String str,int xpos,int ypos,int width,int hight,int flag)
    {
       // If the whole string fits, it is drawn in one call. Otherwise it is drawn one character at
       // a time so the line can break anywhere.
       if(textWidth(str,flag)>width)
       {
            int aw=0,ah=0;
            for(int cc=0;cc<str.length();cc++)
            {
                // Each character is drawn by its own call, so a space here draws nothing. Its
                // 4-pixel gap comes only from charWidth.
                drawText(g,""+str.charAt(cc),xpos+aw,ypos+ah,0,flag);
                aw=aw+charWidth(str.charAt(cc),flag);
          
            // The break is checked after drawing, so the character that crosses the width stays on
            // the current line. For example, with width 20 and three 9-pixel glyphs, aw goes 9,
            // 18, 27; the third glyph is drawn at 18 and the fourth goes to xpos one row down.
            if(aw>width)
            {
                aw=0;
				// Rows are 10 pixels apart for font 2 and 15 for the others.
				if(flag==2)
				{
					ah=ah+10;
				}
				else
				{
					ah=ah+15;
				}
            }

            }
      }
     else
        {
        drawText(g,str,xpos,ypos,0,flag);
        }

    }

	/**
	 * Draws a text wrapped at word boundaries (spaces) if it goes outside the specified width
	 */
	void wrapTextBIG(Graphics g,String str,int xpos,int ypos,int width,int hight,int flag)
    {
       // If the text fits it is drawn once. Otherwise it is split into words and each word is
       // placed by drawText.
       if(textWidth(str,flag)>width)
       {
           int aw=0,ah=0;
		   int i=0;
		   String nx;
		   while(i<str.length())
          {
			try{
				// When no space is left, indexOf returns -1 and substring throws. The catch then
				// takes the rest of the string as the last word.
				nx=str.substring(i,str.indexOf(" ",i));
			}
			catch(Exception e)
			{
				nx=str.substring(i,str.length());
			}
			// Skips the word and the one space after it. Two spaces in a row yield an empty word
			// that still adds a space gap.
			i=i+nx.length()+1;
               // aw marks the end of the current word plus its trailing space, so the word itself
               // starts at aw minus that sum. Spaces are never passed to drawText, so the gap is
               // always charWidth(' '), which is 4 pixels.
               aw=aw+textWidth(nx,flag)+charWidth(' ',flag);
            // For example, with width 50, words 30 and 20 wide and a 4-pixel space, aw becomes 34,
            // then 58. That is over 50 and over 24, so aw resets to 24 and the second word is
            // drawn at xpos, 15 pixels lower.
            if(aw>width && aw>textWidth(nx,flag)+charWidth(' ',flag))
            {
                // The word that moves down starts the new line, so it is drawn at xpos. A word
                // that already starts a line stays on it.
                aw=textWidth(nx,flag)+charWidth(' ',flag);
				if(flag==2)
				{
					ah=ah+15;
				}
				else
				{
					ah=ah+15;
				}
				drawText(g,nx,xpos+aw-(textWidth(nx,flag)+charWidth(' ',flag)),ypos+ah,0,flag);
            }
			else
			{
				drawText(g,nx,xpos+aw-(textWidth(nx,flag)+charWidth(' ',flag)),ypos+ah,0,flag);
			}

          }
      }
     else
        {
        drawText(g,str,xpos,ypos,0,flag);
        }

    }
     /**
      * Width of a string using the same per-glyph advances as drawText, but a space counts 4
      * pixels in every font. Unknown characters add 0, and font outside 0–2 returns 0.
      */
     public static int textWidth( String next ,int font ){
        // Pixel total built up across the string. It also stays 0 for an empty string.
        int temp=0;
        if (font==0){
            for (int sz=0; sz<next.length();sz++){
                if (next.charAt(sz)==' '){
                    temp=temp+4;
                }
                for (int j=0;j<SMALL_FONT_CHARACTER.length;j++){
                    if (SMALL_FONT_CHARACTER[j] ==next.charAt( sz )){
                      temp=temp+SMALL_FONT_WIDTH[j]+2;
                      break;
                    }
                }

            }

        }
        if (font==1){
            for (int sz=0; sz<next.length();sz++){
                if (next.charAt(sz)==' '){
                    temp=temp+4;
                }

                for (int j=0;j<BIG_FONT_CHARACTER.length;j++)
                {
                    if (BIG_FONT_CHARACTER[j] ==next.charAt( sz ))
                    {
                        temp=temp+BIG_FONT_WIDTH[j]+2;
                        break;
                    }
                }

            }


        }
		if(font==2){
            for (int sz=0; sz<next.length();sz++){
                if (next.charAt(sz)==' '){
                    temp=temp+4;
                }

                for (int j=0;j<SMALL_FONT_CHARACTER.length;j++){

                    if (SMALL_FONT_CHARACTER[j] ==next.charAt( sz ))
					{
                      temp=temp+SMALL_FONT_WIDTH[j]+2;
                      break;
                    }
                }

            }
		}
        
        return temp;
    }

       /**
        * One character measured by the same rules as textWidth: a space gives 4, a glyph gives its
        * width plus 2, and an unknown character or a font outside 0–2 gives 0. The wrap methods
        * add these values to keep their pen position in step with drawText.
        */
       public int charWidth( char c ,int font ){
		int temp=0;
		if(font==0){

        
                if (c==' '){
                    temp=temp+4;
                }
                for (int j=0;j<SMALL_FONT_CHARACTER.length;j++){
                    if (SMALL_FONT_CHARACTER[j] ==c){
                      temp=temp+SMALL_FONT_WIDTH[j]+2;
                      break;
                    }
                }
          
        }
        if(font==1){


                if (c==' '){
                    temp=temp+4;
                }

                for (int j=0;j<BIG_FONT_CHARACTER.length;j++)
                {
                    if (BIG_FONT_CHARACTER[j] ==c)
                    {
                        temp=temp+BIG_FONT_WIDTH[j]+2;
						break;
                    }
                }
				
           
        }
		if(font==2){
			
                if (c==' '){
                    temp=temp+4;
                }
               for(int j=0;j<SMALL_FONT_CHARACTER.length;j++){

                    if (SMALL_FONT_CHARACTER[j] ==c )
					{
                      temp=temp+SMALL_FONT_WIDTH[j]+2;
						break;
                    }
                }

            }


        
        // Only one branch can match, so at most one table value is added.
        return temp;
    }
}
