package com.solrorix.poultryfarmcollection.printerHelper;

/**
 * ESC/POS command bytes. The arrays carry the command prefix followed by parameter slots that
 * PrinterHelper fills in before sending (e.g. ESC_a_n[2] = alignment), so the arrays are shared
 * and rewritten on every use.
 */
public class ESCCmd {

    /** Carriage return */
    public static byte[] CR = {0x0d};

    /** Line feed */
    public static byte[] LF = {0x0a};

    /** ESC a n : justification, n = 0 left, 1 centre, 2 right */
    public static byte[] ESC_a_n = {0x1b, 0x61, 0x00};

    /** ESC $ nL nH : absolute print position, (nL + nH * 256) dots from the line start */
    public static byte[] ESC_dollors_nL_nH = {0x1b, 0x24, 0x00, 0x00};

    /** GS ! n : character size, width factor in the high nibble, height factor in the low one */
    public static byte[] GS_exclamationmark_n = {0x1d, 0x21, 0x00};

    /** ESC M n : character font, n = 0 font A, 1 font B */
    public static byte[] ESC_M_n = {0x1b, 0x4d, 0x00};

    /** GS E n : emphasized (bold) mode, n = 0 off, 1 on */
    public static byte[] GS_E_n = {0x1d, 0x45, 0x00};

    /** ESC - n : underline, n = 0 off, 1 one dot, 2 two dots */
    public static byte[] ESC_line_n = {0x1b, 0x2d, 0x00};

    /** FS - n : underline for Kanji/Chinese characters, n = 0 off, 1 one dot, 2 two dots */
    public static byte[] FS_line_n = {0x1c, 0x2d, 0x00};

    /** ESC { n : upside-down printing, n = 0 off, 1 on */
    public static byte[] ESC_lbracket_n = {0x1b, 0x7b, 0x00};

    /** GS B n : white/black reverse printing, n = 0 off, 1 on */
    public static byte[] GS_B_n = {0x1d, 0x42, 0x00};

    /** ESC V n : 90 degree clockwise rotation, n = 0 off, 1 on */
    public static byte[] ESC_V_n = {0x1b, 0x56, 0x00};

    /** ESC 9 n : character code table */
    public static byte[] ESC_9_n = {0x1b, 0x39, 0x00};
}
