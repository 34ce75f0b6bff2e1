package com.solrorix.poultryfarmcollection.utils;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImportDatabase {
    InputStream ips;

    public ImportDatabase(InputStream pips) {
        ips = pips;
    }

    /**
     * Replaces the database file at Constant.DBPath with the whole stream, then closes the stream
     * given to the constructor. Errors are only printed and can leave the file partly written.
     */
    public void copyDataBase() {
        try {
            // Path to the database file
            String outFileName = Constant.DBPath;
            OutputStream myOutput = new FileOutputStream(outFileName);
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // Stops when read returns -1 at end of stream.
            while ((length = ips.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
                Log.e("In-copyDataBase", "while : " + buffer);
            }
            //Close the streams
            ips.close();
            myOutput.flush();
            myOutput.close();
            Log.e("In-copyDataBase", "databaseOutputStream");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
