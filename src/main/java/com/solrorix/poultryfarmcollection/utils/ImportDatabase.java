package com.solrorix.poultryfarmcollection.utils;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImportDatabase {
    InputStream inputStream;

    public ImportDatabase(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Replaces the database file at Constant.DBPath with the whole stream, then closes the stream
     * given to the constructor. Returns false when an error stops the copy, which can leave the
     * file partly written.
     */
    public boolean copyDataBase() {
        // Path to the database file
        String outFileName = Constant.DBPath;
        try (InputStream input = inputStream; OutputStream myOutput = new FileOutputStream(outFileName)) {
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // Stops when read returns -1 at end of stream.
            while ((length = input.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
                Log.e("In-copyDataBase", "while : " + buffer);
            }
            //Flush the output; the try closes both streams
            myOutput.flush();
            Log.e("In-copyDataBase", "databaseOutputStream");
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
