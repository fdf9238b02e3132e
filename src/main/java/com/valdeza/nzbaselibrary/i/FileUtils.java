/*
 * Copies bytes into a file from either a caller's stream or another file, in 1024-byte chunks
 * until read returns -1. Both methods return true on success and false for any exception while
 * opening, reading or writing. Both close their streams again in finally and log close failures
 * through Logger instead of throwing.
 */
package com.valdeza.nzbaselibrary.i;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

    /**
     * The caller's inputStream is closed here on success and on failure, so it cannot be read
     * afterwards. A destFile that cannot be opened for writing makes the constructor throw, giving
     * false.
     */
    public static boolean copyStream(InputStream inputStream, File destFile) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destFile);
            int count = 0;
            byte[] bytes = new byte[1024];
            while (true){

                count = inputStream.read(bytes);
                if(-1 != count){
                    fileOutputStream.write(bytes,0,count);
                }else{
                    break;
                }
            }
            // Errors while closing here return false; the finally block then repeats these calls.
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }catch (Exception e){
            // The finally block still runs before this false is returned and closes whatever was
            // opened.
            return false;
        }finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                }catch (Exception e){
                    Logger.error("FileUtils","fileInputStream.close."+e);
                }
            }
            if(fileOutputStream != null){
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }catch (Exception e){
                    Logger.error("FileUtils","fileOutputStream.close."+e);
                }
            }
        }

        return true;
    }

    /**
     * Same copy loop as copyStream, but it opens both files itself. A failure after destFile is
     * opened can leave it partly written.
     */
    public static boolean copyFile(File srcFile,File destFile){

        // Kept null until opened so finally closes only streams that exist; if srcFile cannot be
        // opened, destFile is never created.
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {

            fileInputStream = new FileInputStream(srcFile);
            fileOutputStream = new FileOutputStream(destFile);
            int count = 0;
            byte[] bytes = new byte[1024];
            while (true){

                count = fileInputStream.read(bytes);
                if(-1 != count){
                    fileOutputStream.write(bytes,0,count);
                }else{
                    break;
                }
            }
            // Closing inside the try makes close errors return false; the second close in finally
            // does nothing more for file streams.
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        }catch (Exception e){
            return false;
        }finally {
            if(fileInputStream != null){
                try {
                    fileInputStream.close();
                }catch (Exception e){
                    Logger.error("FileUtils","fileInputStream.close."+e);
                }
            }
            if(fileOutputStream != null){
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }catch (Exception e){
                    Logger.error("FileUtils","fileOutputStream.close."+e);
                }
            }
        }

        return true;
    }
}
