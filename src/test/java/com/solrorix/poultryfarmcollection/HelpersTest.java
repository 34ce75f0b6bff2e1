package com.solrorix.poultryfarmcollection;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.fragments.BaseFragment;
import com.solrorix.poultryfarmcollection.listeners.MyTouchListener;
import com.solrorix.poultryfarmcollection.pojo.CylinderData;
import com.solrorix.poultryfarmcollection.printerHelper.PrinterHelper;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture printing, the cylinder PDF report and the draggable view. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() throws Exception {
        PreferenceUtils.preferenceUtils = null;
        MainActivity.farmerManager = null;
        MainActivity.traderManager = null;
        MainActivity.billManager = null;
        MainActivity.billItemManager = null;
        MainActivity.supervisorManager = null;
        MainActivity.mReceiverService = null;
        Constant.WHICH_SCREEN = "";
        Field db = Class.forName("com.solrorix.poultryfarmcollection.dbhelper.DbHelper").getDeclaredField("dbHelper");
        db.setAccessible(true);
        db.set(null, null);
    }

    /**
     * A 16x3 picture: row 0 black at x 0..3, row 1 white, row 2 black at x 7, 8 and 15. The rest
     * is left transparent, which prints as paper. Width 13 is rounded up to 16.
     */
    @Test
    public void printPictureGivesRasterBytesOfItsPixels() {
        Bitmap bitmap = Bitmap.createBitmap(16, 3, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 4; x++) bitmap.setPixel(x, 0, Color.BLACK);
        for (int x = 0; x < 16; x++) bitmap.setPixel(x, 1, Color.WHITE);
        bitmap.setPixel(7, 2, Color.BLACK);
        bitmap.setPixel(8, 2, Color.BLACK);
        bitmap.setPixel(15, 2, Color.BLACK);

        // Threshold, plain: one GS v 0 command per line, 2 bytes wide, 1 dot high, MSB = leftmost.
        byte[] plain = PrinterHelper.POS_PrintPicture(bitmap, 13, 1, 0);
        assertArrayEquals(bytes(
                0x1D, 0x76, 0x30, 0, 2, 0, 1, 0, 0xF0, 0x00,
                0x1D, 0x76, 0x30, 0, 2, 0, 1, 0, 0x00, 0x00,
                0x1D, 0x76, 0x30, 0, 2, 0, 1, 0, 0x01, 0x81), plain);

        // Dithering, compressed: the white tail byte of row 0 is cut, the blank row becomes ESC J 1.
        byte[] compressed = PrinterHelper.POS_PrintPicture(bitmap, 16, 0, 1);
        assertArrayEquals(bytes(
                0x1D, 0x76, 0x30, 0, 1, 0, 1, 0, 0xF0,
                0x1B, 0x4A, 1,
                0x1D, 0x76, 0x30, 0, 2, 0, 1, 0, 0x01, 0x81), compressed);
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    /** A fragment of the app that calls the protected report writer. */
    public static class ReportFragment extends BaseFragment {
        void report(ArrayList<CylinderData> rows) throws Exception {
            createPdf("cyl_", rows);
        }
    }

    @Test
    public void createPdfWritesLandscapeCylinderReport() throws Exception {
        PreferenceUtils.getInstance().setPrintHeader("Green Farm");
        PreferenceUtils.getInstance().setPrintSubHeader1("Main Road");
        PreferenceUtils.getInstance().setPrintFooter1("Thank you");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReportFragment fragment = new ReportFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "report").commitNow();

        CylinderData row = new CylinderData();
        row.setScaleId(3);
        row.setCylinderNo(42);
        row.setSlnNo(7);
        row.setEmptyCylinderWeight(45.0);
        row.setActualGas(55.5);
        row.setCylinderRefillDate("2018-10-20 10:00:00");
        row.setCylinderDueDate("2018-11-21 10:00:00");
        row.setCylinderLastHpTest("2018-10-01 10:00:00");
        row.setCylinderNextHpTest("2018-11-01 10:00:00");
        row.setLowGasAlert(50);
        row.setDateTime("2018-10-20 10:00:00");
        ArrayList<CylinderData> rows = new ArrayList<>();
        rows.add(row);
        File dir = Utils.getStorageDirectory("PDF");
        fragment.report(rows);
        shadowOf(Looper.getMainLooper()).idle();

        File[] files = dir.listFiles((d, name) -> name.startsWith("cyl_") && name.endsWith(".pdf"));
        assertNotNull(files);
        assertEquals(1, files.length);
        PdfReader reader = new PdfReader(files[0].getAbsolutePath());
        assertEquals(90, reader.getPageRotation(1));
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        assertTrue(text, text.startsWith("Green Farm\nMain Road\n"));
        assertTrue(text, text.contains("\nReport\n"));
        assertTrue(text, text.contains("Scale Cylin Sl. Empt Actu Curre Total Gas Cylin Cylin Last Next Low Date\n"));
        // The row, its dates rewritten from yyyy-MM-dd HH:mm:ss to dd/MM/yyyy (wrapped in the cells).
        assertTrue(text, text.contains("3 42 7 45.0 55.5 0.0 0.0 0.0 20/10 21/11 01/10 01/11 50.0 20/10\n"
                + "/2018 /2018 /2018 /2018 /2018"));
        assertTrue(text, text.contains("Thank you"));
        assertEquals(files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    /** Down and up in place, or with slight jitter, is a click; a drag moves the view, inside the bounds only, with no click. */
    @Test
    public void touchListenerClicksOrDrags() {
        List<View> clicks = new ArrayList<>();
        MyTouchListener listener = new MyTouchListener(RuntimeEnvironment.getApplication(), 0, 0, 1000, 1000, clicks::add);
        View view = new View(RuntimeEnvironment.getApplication());
        view.setX(10);
        view.setY(10);

        assertTrue(listener.onTouch(view, event(0, MotionEvent.ACTION_DOWN, 100, 100)));
        assertTrue(listener.onTouch(view, event(80, MotionEvent.ACTION_UP, 100, 100)));
        assertEquals(1, clicks.size());
        assertEquals(view, clicks.get(0));

        // 300 ms later the finger is 100 px away, past the 20 dp threshold: the view follows it.
        listener.onTouch(view, event(0, MotionEvent.ACTION_DOWN, 100, 100));
        listener.onTouch(view, event(300, MotionEvent.ACTION_MOVE, 200, 250));
        assertEquals(110f, view.getX(), 0.01f);
        assertEquals(160f, view.getY(), 0.01f);
        // Past the right bound (less than 50 px from maxWidth) the view stays where it was.
        listener.onTouch(view, event(400, MotionEvent.ACTION_MOVE, 980, 250));
        assertEquals(110f, view.getX(), 0.01f);
        listener.onTouch(view, event(500, MotionEvent.ACTION_UP, 980, 250));
        assertEquals(1, clicks.size());

        // A press held past 150 ms that jitters a few px (far from the view's corner) is a click.
        listener.onTouch(view, event(0, MotionEvent.ACTION_DOWN, 100, 100));
        listener.onTouch(view, event(300, MotionEvent.ACTION_MOVE, 105, 103));
        listener.onTouch(view, event(400, MotionEvent.ACTION_UP, 105, 103));
        assertEquals(2, clicks.size());
        assertEquals(110f, view.getX(), 0.01f);
    }

    private static MotionEvent event(long time, int action, float x, float y) {
        return MotionEvent.obtain(1000, 1000 + time, action, x, y, 0);
    }
}
