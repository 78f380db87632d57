/*
 * Static shortcuts for user messages: a short toast that is also echoed to standard output, and an
 * alert with a single OK button whose null listener leaves it only closing the dialog.
 */
package de.ralrelio.meersebookreader;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class Helper {

    public static void Toaster(Context context, String toastMessage){

        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();

        System.out.println(toastMessage);

    }

    public static void Alert(Context context, String message){
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();

    }

}
