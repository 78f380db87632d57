/*
 * Serializable key/value pair, so a list of book metadata can be carried in an Intent extra.
 */
package de.ralrelio.meersebookreader;

import java.io.Serializable;

public class BookInfo implements Serializable {

    String key;
    String value;

    BookInfo(String key, String value){
        this.key = key;
        this.value = value;
    }

}
