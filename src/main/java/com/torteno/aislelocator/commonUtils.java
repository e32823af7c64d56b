/*
 * Writes a string to the app-private file text.txt, replacing earlier contents; any failure is
 * swallowed.
 */
package com.torteno.aislelocator;

import android.app.Activity;
import android.content.Context;

import java.io.FileOutputStream;

public class commonUtils extends Activity{


    public void WriteFile(Context context, String strData) {
        try {
            FileOutputStream fos = openFileOutput("text.txt", Context.MODE_PRIVATE);
            fos.write(strData.getBytes());
            fos.close();
        }
        catch (Exception e){

        }
    }


}
