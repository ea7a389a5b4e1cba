/*
 * Reads a whole file into memory by copying it through a 1024-byte buffer into a growing byte
 * stream, and the String form wraps the path in a File. A missing path or a directory gives an
 * empty array rather than an exception.
 */
package com.jalnevo.commons.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {


    public static byte[] readFileToBinary(File file) throws IOException {

        if(!file.exists() || !file.isFile()){
            return new byte[0];
        }

        byte[] bArray = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int count = 0;
        try (FileInputStream ins = new FileInputStream(file)) {
            while((count = ins.read(bArray)) != -1 ){
                bos.write(bArray, 0, count);
            }
        }
        return bos.toByteArray();
    }

    public static byte[] readFileToBinary(String sfile) throws IOException {

        return readFileToBinary(new File(sfile));
    }

}
