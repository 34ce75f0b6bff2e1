package com.solrorix.poultryfarmcollection.printerHelper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The picture steps of PrinterHelper.POS_PrintPicture: scale the bitmap, turn it grey, make it
 * black and white (ordered dithering or one threshold) and turn each pixel line into ESC/POS
 * raster bytes. In the black/white arrays true is a black (printed) dot, stored row by row.
 */
public class ImageProcessing {

    /**
     * 16x16 Bayer matrix with the values 0..255, built from the 2x2 one
     * (M2n = [[4Mn, 4Mn + 2], [4Mn + 3, 4Mn + 1]]).
     */
    private static final int[][] BAYER_16 = new int[16][16];

    static {
        int size = 1;
        while (size < 16) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    int value = BAYER_16[y][x] * 4;
                    BAYER_16[y][x] = value;
                    BAYER_16[y][x + size] = value + 2;
                    BAYER_16[y + size][x] = value + 3;
                    BAYER_16[y + size][x + size] = value + 1;
                }
            }
            size *= 2;
        }
    }

    /**
     * Grey level below which a pixel is black in format_K_threshold.
     */
    private static final int THRESHOLD = 128;

    /**
     * Largest dot feed of ESC J n.
     */
    private static final int MAX_FEED = 255;

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Grey level 0 (black) to 255 (white) of each ARGB pixel, from the luminance
     * 0.299 R + 0.587 G + 0.114 B. A transparent pixel counts as paper, so it is blended over white.
     */
    public static byte[] GrayImage(int[] pixels) {
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int a = (pixels[i] >>> 24) & 0xff;
            int r = (pixels[i] >> 16) & 0xff;
            int g = (pixels[i] >> 8) & 0xff;
            int b = pixels[i] & 0xff;
            int luminance = (r * 299 + g * 587 + b * 114) / 1000;
            gray[i] = (byte) ((luminance * a + 255 * (255 - a)) / 255);
        }
        return gray;
    }

    /**
     * Ordered dithering: a pixel is black when its grey is below the matrix cell's threshold. The
     * thresholds run 1..255, so grey 0 is always black and grey 255 always white.
     */
    public static void format_K_dither16x16(int width, int height, byte[] gray, boolean[] bw) {
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int threshold = 1 + BAYER_16[y & 15][x & 15] * 254 / 255;
                bw[index] = (gray[index] & 0xff) < threshold;
                index++;
            }
        }
    }

    /**
     * One threshold for the whole picture: grey below 128 is black.
     */
    public static void format_K_threshold(int width, int height, byte[] gray, boolean[] bw) {
        for (int i = 0; i < width * height; i++) {
            bw[i] = (gray[i] & 0xff) < THRESHOLD;
        }
    }

    /**
     * One "GS v 0 m xL xH yL yH d1...dk" raster command per pixel line: x = width / 8 bytes, y = 1
     * dot line, and in each byte the leftmost pixel is the highest bit. width must be a multiple
     * of 8 (PrinterHelper rounds it up).
     */
    public static byte[] eachLinePixToCmd(boolean[] bw, int width, int mode) {
        int bytesPerLine = width / 8;
        int height = bw.length / width;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            writeRasterLine(out, mode, lineBytes(bw, width, y), bytesPerLine);
        }
        return out.toByteArray();
    }

    /**
     * The compressed form, still plain ESC/POS: a run of blank (all white) lines becomes one
     * "ESC J n" dot feed of n lines (n up to 255, longer runs take several), and each other line is
     * a one-line "GS v 0 0" raster command cut after its last byte with a black dot, since the
     * white bytes at the right end print nothing. The picture comes out the same as
     * eachLinePixToCmd with mode 0.
     */
    public static byte[] eachLinePixToCompressCmd(boolean[] bw, int width) {
        int height = bw.length / width;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int blankLines = 0;
        for (int y = 0; y < height; y++) {
            byte[] line = lineBytes(bw, width, y);
            int used = line.length;
            while (used > 0 && line[used - 1] == 0) {
                used--;
            }
            if (used == 0) {
                blankLines++;
                continue;
            }
            writeFeed(out, blankLines);
            blankLines = 0;
            writeRasterLine(out, 0, line, used);
        }
        writeFeed(out, blankLines);
        return out.toByteArray();
    }

    /**
     * Packs pixel line y into width / 8 bytes, leftmost pixel in the highest bit.
     */
    private static byte[] lineBytes(boolean[] bw, int width, int y) {
        byte[] line = new byte[width / 8];
        for (int x = 0; x < width; x++) {
            if (bw[y * width + x]) {
                line[x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return line;
    }

    private static void writeRasterLine(ByteArrayOutputStream out, int mode, byte[] line, int count) {
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(mode);
        out.write(count % 256);
        out.write(count / 256);
        out.write(1);
        out.write(0);
        out.write(line, 0, count);
    }

    private static void writeFeed(ByteArrayOutputStream out, int lines) {
        while (lines > 0) {
            int n = Math.min(lines, MAX_FEED);
            out.write(0x1B);
            out.write(0x4A);
            out.write(n);
            lines -= n;
        }
    }
}
