/*
 * Copies all bytes from an input stream to an output stream through a 1024-byte buffer; neither
 * stream is closed or flushed, so the caller keeps ownership of both.
 */
package com.torvirel.ediignowslide.LazyLoader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static void CopyStream(InputStream is, OutputStream os) {
        final int buffer_size=1024;
        try{
            byte[]bytes=new byte[buffer_size];
            for(;;) {
                //Read bytes from input stream
                int count=is.read(bytes, 0, buffer_size);
                // Only -1 ends the loop; each shorter read writes just its own count.
                if(count==-1)
                    break;
                //Write bytes to output stream
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){}
    }
}
