/*
 * Builds byte arrays to send to a printer: line feeds, alignment, styled text, and bitmaps turned
 * into raster commands through ImageProcessing. Text settings are written into index 2 of static
 * command arrays in ESCCmd and then joined by byteArraysToBytes, so those arrays carry values from
 * one call to the next. Each POS_ method logs a caught exception under the tag "Pos" and returns
 * null instead of throwing.
 */
package com.solrorix.poultryfarmcollection.printerHelper;

import android.graphics.Bitmap;
import android.util.Log;

public class PrinterHelper {

    public static int nPrintWidth = 384;
    /**
     * These are the only arguments POS_S_Align accepts; it rejects anything outside 0 to 2.
     */
    public static final int LEFT	= 0;
    public static final int MIDDLE	= 1;
    public static final int RIGHT	= 2;

    /**
     * Concatenates the inner arrays in order. One pass sums their lengths to size the result, and
     * a second copies the bytes across. An empty outer array gives a zero-length result. A null
     * inner array throws, and the POS_ callers turn that into null.
     */
    public static byte[] byteArraysToBytes(byte[][] data)
    {
        int length	= 0;
        for(int i=0;i<data.length;i++)
        {
            length		+= data[i].length;
        }
        byte[] send	= new byte[length];
        int k		= 0;
        for(int i=0;i<data.length;i++)
        {
            for(int j=0;j<data[i].length;j++)
            {
                send[k++]	= data[i][j];
            }
        }
        return send;
    }

    /**
     * Joins ESCCmd.CR, then ESCCmd.LF, into a new array.
     */
    public static byte[] POS_FeedLine()
    {
        byte[] temp;

        try
        {
            temp	= byteArraysToBytes(new byte[][]{ESCCmd.CR,
                    ESCCmd.LF});
            return temp;
        } catch (Exception e) {
            Log.i("Pos", e.toString());
            return null;
        }
    }
    /**
     * Writes nalign into index 2 of ESCCmd.ESC_a_n and returns that same array rather than a copy,
     * so a later call changes bytes already returned. Send them before aligning again. Values
     * outside 0 to 2 return null.
     */
    public static byte[] POS_S_Align(int nalign)
    {
        byte temp[];
        try
        {
            if ((nalign < 0 || nalign> 2))
            {
                throw new Exception("invalid args");
            }
            temp = ESCCmd.ESC_a_n;
            temp[2] = (byte)nalign;
            return temp;
        }catch (Exception e) {
            Log.i("Pos", e.toString());
            return null;
        }
    }
    public static byte[] POS_S_TextOut(String pszString,
                                       int nOrgx, int nWidthTimes, int nHeightTimes, int nFontType, int nFontStyle)

    {
        byte[] temp	= null;
        try
        {
            // The origin must fit in two bytes, both size multipliers must lie in 0 to 7, and the
            // font type must lie in 0 to 4. nFontStyle is not range-checked; only the bits read
            // below matter. A null or empty string also ends in null.
            if ((nOrgx > 65535) || (nOrgx < 0) || (nWidthTimes > 7) || (nWidthTimes < 0) ||
                    (nHeightTimes > 7) ||(nHeightTimes < 0) || (nFontType < 0) || (nFontType > 4) ||
                    (pszString.length() == 0))
            {
                throw new Exception("invalid args");
            }
            // Splits nOrgx into a low byte and then a high byte: 300 gives 44 and 1.
            ESCCmd.ESC_dollors_nL_nH[2]	= (byte)(nOrgx%256);
            ESCCmd.ESC_dollors_nL_nH[3]	= (byte)(nOrgx/256);
            byte fsize[] ={0x00, 0x10, 0x20, 0x30,0x40, 0x50, 0x60, 0x70};
            byte stimes[]=	{0x00, 0x01, 0x02, 0x03,0x04, 0x05, 0x06, 0x07};

            // The width multiplier goes in the high nibble and the height in the low one: width 1
            // and height 2 give 0x10 + 0x02 = 0x12.
            ESCCmd.GS_exclamationmark_n[2]	= (byte)(fsize[nWidthTimes] + stimes[nHeightTimes]);
            temp		   = ESCCmd.ESC_M_n;
            // Types 0 and 1 are written into the shared ESC_M_n. Types 2 to 4 pass validation but
            // emit no font-select bytes.
            if (nFontType == 0 || nFontType == 1)
            {
                temp[2]   = (byte)nFontType;
            }
            else
            {
                temp	  = new byte[]{};
            }
            // Style flags are bits of nFontStyle: bit 3 feeds GS_E_n, bits 7 and 8 feed both
            // ESC_line_n and FS_line_n, bit 9 feeds ESC_lbracket_n, bit 10 feeds GS_B_n, and bit
            // 12 feeds ESC_V_n. For example, 0x88 gives GS_E_n 1, both line arrays 1 and the rest
            // 0.
            ESCCmd.GS_E_n[2]= (byte)((nFontStyle >> 3) & 0x01);
            ESCCmd.ESC_line_n[2]= (byte)((nFontStyle >> 7) & 0x03);
            ESCCmd.FS_line_n[2]= (byte)((nFontStyle >> 7) & 0x03);
            ESCCmd.ESC_lbracket_n[2]= (byte)((nFontStyle >> 9) & 0x01);
            ESCCmd.GS_B_n[2]= (byte)((nFontStyle >> 10) & 0x01);
            ESCCmd.ESC_V_n[2]= (byte)((nFontStyle >> 12) & 0x01);
            ESCCmd.ESC_9_n[2]= (byte)1;
            byte[]	pbString= pszString.getBytes();
            byte[] send;
            // Every setting precedes the text bytes, which come last.
            send = byteArraysToBytes(new byte[][]{
                    ESCCmd.ESC_dollors_nL_nH,
                    ESCCmd.GS_exclamationmark_n,
                    temp,
                    ESCCmd.GS_E_n,
                    ESCCmd.ESC_line_n,
                    ESCCmd.FS_line_n,
                    ESCCmd.ESC_lbracket_n,
                    ESCCmd.GS_B_n,
                    ESCCmd.ESC_V_n,
                    ESCCmd.ESC_9_n,
                    pbString
            });
            return send;
        }catch (Exception e) {
            Log.i("Pos", e.toString());
            return null;
        }

    }
    /**
     * nMode 0 dithers and any other mode thresholds. nAlgorithm 0 encodes plain per-line commands,
     * and any other value encodes the compressed form.
     */
    public static byte[] POS_PrintPicture(Bitmap mBitmap, int nWidth,
                                          int nMode, int nAlgorithm)
    {
        try
        {
            byte[] data	= null;
            try
            {
                // Rounds the width up to a multiple of 8: 380 becomes 384, and 384 stays 384.
                nWidth		= (nWidth + 7)/8*8;
                // Keeps the aspect ratio with integer division: a 200 by 100 bitmap at width 384
                // gets height 192. A zero-width bitmap throws ArithmeticException, which is caught
                // below and returns null.
                int height	= mBitmap.getHeight()*nWidth/mBitmap.getWidth();
                int[] pixels = new int[nWidth*height];
                Bitmap resizeBitmap = ImageProcessing.resizeImage(mBitmap, nWidth, height);
                resizeBitmap.getPixels(pixels,0,nWidth,0,0,nWidth,height);
                byte[] graypixels = ImageProcessing.GrayImage(pixels);
                boolean[] bwPic = new boolean[nWidth*height];
                if(nMode == 0)
                {
                    ImageProcessing.format_K_dither16x16(nWidth, height, graypixels,bwPic);
                }
                else
                {
                    ImageProcessing.format_K_threshold(nWidth, height, graypixels, bwPic);
                }
                if (nAlgorithm == 0)
                    data	= ImageProcessing.eachLinePixToCmd(bwPic, nWidth, 0);
                else
                    data	= ImageProcessing.eachLinePixToCompressCmd(bwPic, nWidth);
            }catch (Exception e) {
                Log.i("Pos", e.toString());
                return null;
            }
            return data;
        }
        finally
        {
        }
    }
    /**
     * Runs the same steps as POS_PrintPicture on the same arguments.
     */
    public static byte[] POS_PrintPicture_InternalPrinter(Bitmap mBitmap, int nWidth,
                                                          int nMode, int nAlgorithm)
    {
        try
        {
            byte[] data	= null;
            try
            {
                nWidth		= (nWidth + 7)/8*8;
                int height	= mBitmap.getHeight()*nWidth/mBitmap.getWidth();
                int[] pixels = new int[nWidth*height];
                Bitmap resizeBitmap = ImageProcessing.resizeImage(mBitmap, nWidth, height);
                resizeBitmap.getPixels(pixels,0,nWidth,0,0,nWidth,height);
                byte[] graypixels = ImageProcessing.GrayImage(pixels);
                boolean[] bwPic = new boolean[nWidth*height];
                if(nMode == 0)
                {
                    ImageProcessing.format_K_dither16x16(nWidth, height, graypixels,bwPic);
                }
                else
                {
                    ImageProcessing.format_K_threshold(nWidth, height, graypixels, bwPic);
                }
                if (nAlgorithm == 0)
                    data	= ImageProcessing.eachLinePixToCmd(bwPic, nWidth, 0);
                else
                    data	= ImageProcessing.eachLinePixToCompressCmd(bwPic, nWidth);
            }catch (Exception e) {
                Log.i("Pos", e.toString());
                return null;
            }
            return data;
        }
        finally
        {
        }
    }
}
