/*
 * Holds one bookmark, a page number and its text, shown by the bookmark list.
 */
package de.ralrelio.meersebookreader;

public class BMark {
    int pageNo;
    String bmText;


    public BMark(int pageNo, String bmText) {
        this.pageNo = pageNo;
        this.bmText = bmText;
    }

    /**
     * Leaves pageNo at 0 and bmText null.
     */
    public BMark(){

    }

    public int getPageNo(){
        return pageNo;
    }

    public String getBmText(){
        return bmText;
    }
}
