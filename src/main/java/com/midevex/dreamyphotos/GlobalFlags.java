/*
 * One static boolean, shared by every screen of the process and false until set.
 */
package com.midevex.dreamyphotos;

/**
 * Flags shared between screens. DisplayGallerys clears flag when it opens.
 */
public class GlobalFlags {
    public static boolean flag;
}
