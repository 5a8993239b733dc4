/*
 * Plain mutable holder with public fields and no constructor, so entries are filled field by field
 * after creation; number starts at 0 and the strings at null.
 */
package com.midevex.dreamyphotos;

/**
 * One gallery entry. In the folder list fileName is the folder's name, filePath its first image
 * and number its image count; in the image grid fileName is the image's full path.
 */
public class PhotoFile {
    public int number;
    public String fileName;
    public String filePath;
}
