/*
 * Holds one book index entry, a page number and its text, shown by the index list.
 */
package de.ralrelio.meersebookreader;

public class BIndex {
    int pageNo;
    String indexText;

    public BIndex(int pageNo, String indexText) {
        this.pageNo = pageNo;
        this.indexText = indexText;
    }


    /**
     * Leaves pageNo at 0 and indexText null.
     */
    public BIndex(){

    }

    public int getPageNo() {
        return pageNo;
    }

    public String getIndexText() {
        return indexText;
    }
}
