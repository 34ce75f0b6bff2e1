/*
 * Shared base for the app's fragments. It keeps a reference to the hosting MainActivity and
 * forwards header, listener, reconnection and logout requests to it. It also shows colored
 * snackbars and a reusable progress dialog, builds a landscape PDF report of cylinder readings,
 * and switches screens through FragmentUtils. The activity field is set in onAttach and refilled
 * lazily by getContext and getMainActivity, and each forwarding method does nothing while that
 * field is null. Navigation compares against the static Constant.WHICH_SCREEN, which subclasses
 * set in onCreateView, so a request for the screen already on display is skipped.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.listeners.WeightListener;
import com.solrorix.poultryfarmcollection.pojo.CylinderData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.FragmentUtils;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;
import com.solrorix.poultryfarmcollection.widget.TSnackBar.TSnackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPage;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaseFragment extends Fragment {

    /**
     * Host activity. It stays null until onAttach or a lazy lookup fills it, and every header and
     * listener forwarder below checks it before use.
     */
    private MainActivity activity;
    private ProgressDialog progressDialog;

    /**
     * Uses the attach context when it is a MainActivity. Otherwise it casts getActivity() instead,
     * and that cast throws ClassCastException if the host is a different activity type.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        } else {
            activity = (MainActivity) getActivity();
        }
    }

    /**
     * Looks up and caches the MainActivity on first use. If the cast fails, the exception is
     * logged and the application context is returned, so callers still get a Context; the field
     * stays null and the lookup is retried on the next call. While detached, getActivity() is
     * null, so the result is null too.
     */
    @Override
    public Context getContext() {
        Context activity;
        try {
            if (this.activity == null) {
                this.activity = (MainActivity) getActivity();
            }
            activity = this.activity;
        } catch (Exception e) {
            e.printStackTrace();
            activity = App.getAppContext();
        }
        return activity;
    }

    /**
     * Same lazy lookup as getContext, but a failed cast returns whatever is cached (null if
     * nothing is) instead of falling back to the application context.
     */
    public MainActivity getMainActivity() {
        try {
            if (activity == null) {
                activity = (MainActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }


    /**
     * This and the forwarders below read the field directly instead of calling getMainActivity.
     * Before onAttach they are silent no-ops and never trigger a lookup.
     */
    public void startReconnectionHandler() {
        if (activity != null) {
            activity.startReconnectionHandler();
        }
    }

    public void setTitleOnHeader(String title) {
        if (activity != null) {
            activity.setTitleOnHeader(title);
        }
    }

    public void showMenuOnHeader() {
        if (activity != null) {
            activity.showMenuOnHeader();
        }
    }

    public void showBackOnHeader() {
        if (activity != null) {
            activity.showBackOnHeader();
        }
    }

    public void hideBackFromHeader() {
        if (activity != null) {
            activity.hideBackFromHeader();
        }
    }

    public void showConnectionStatusOnHeader() {
        if (activity != null) {
            activity.showConnectionStatusOnHeader();
        }
    }

    public void hideConnectionStatusFromHeader() {
        if (activity != null) {
            activity.hideConnectionStatusFromHeader();
        }
    }

    public void showDeleteAllOnHeader() {
        if (activity != null) {
            activity.showDeleteAllOnHeader();
        }
    }

    public void hideDeleteAllFromHeader() {
        if (activity != null) {
            activity.hideDeleteAllFromHeader();
        }
    }

    public void setDeleteAllClickListener(View.OnClickListener clickListener) {
        if (activity != null) {
            activity.setDeleteAllClickListener(clickListener);
        }
    }

    public void showReconnectOnHeader() {
        if (activity != null) {
            activity.showReconnectOnHeader();
        }
    }

    public void hideReconnectFromHeader() {
        if (activity != null) {
            activity.hideReconnectFromHeader();
        }
    }

    public void showCloseHeader() {
        if (activity != null) {
            activity.showCloseHeader();
        }
    }

    public void hideCloseOnHeader() {
        if (activity != null) {
            activity.hideCloseOnHeader();
        }
    }

    public void setCloseClickListener(View.OnClickListener clickListener) {
        if (activity != null) {
            activity.setCloseClickListener(clickListener);
        }
    }

    public void setWeightListener(WeightListener weightListener) {
        if (activity != null) {
          activity.setWeightListener(weightListener);
        }
    }

    public void performLogout() {
        if (activity != null) {
            activity.performLogout();
        }
    }

    /**
     * Appends one newline per unit of the preference's line feed count, which is read again on
     * every loop test. A count of 3 yields "\n\n\n", and zero or a negative count yields the empty
     * string.
     */
    protected String getLineFeed() {
        String lineFeed = "";
        for (int i = 0; i < PreferenceUtils.getInstance().getLineFeedCount(); i++) {
            lineFeed += "\n";
        }
        return lineFeed;
    }

    /**
     * Failure variants use the red color resource and success variants use the lime green one. The
     * single-argument overloads anchor on this fragment's root view, and the others let the caller
     * pick the anchor view.
     */
    public void showSnackbarFailed(String showMsg) {
        showSnackbar(getView(), showMsg, getResources().getColor(R.color.Red_button));
    }

    public void showSnackbarFailed(View parentView, String showMsg) {
        showSnackbar(parentView, showMsg, getResources().getColor(R.color.Red_button));
    }

    public void showSnackbarSuccess(String showMsg) {
        showSnackbar(getView(), showMsg, getResources().getColor(R.color.LimeGreen));
    }

    public void showSnackbarSuccess(View parentView, String showMsg) {
        showSnackbar(parentView, showMsg, getResources().getColor(R.color.LimeGreen));
    }

    /**
     * Centers the bar horizontally only when its layout params are FrameLayout params. Any other
     * params type throws inside the inner try, so the color and show steps still run. The outer
     * handlers catch both Exception and Error, so any failure here is only logged and never
     * reaches the caller.
     */
    public void showSnackbar(View parentView, String showMsg, int color) {
        try {
            TSnackbar snackbar = TSnackbar.make(parentView, showMsg, TSnackbar.LENGTH_SHORT);
            View snackbarView = snackbar.getView();
            try {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                snackbarView.setLayoutParams(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            snackbarView.setBackgroundColor(color);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Page event that writes the current orientation into each page's Rotate entry as that page
     * starts. Changing the orientation later affects only pages started after the change.
     */
    public class Rotate extends PdfPageEventHelper {
        /**
         * PORTRAIT by default, which leaves pages unrotated.
         */
        protected PdfNumber orientation = PdfPage.PORTRAIT;

        public void setOrientation(PdfNumber orientation) {
            this.orientation = orientation;
        }

        @Override
        public void onStartPage(PdfWriter writer, Document document) {
            writer.addPageDictEntry(PdfName.ROTATE, orientation);
        }
    }

    /**
     * Writes the report into the PDF subfolder of the storage directory and then toasts its
     * absolute path. Content order is a bold header, up to four subheaders, a report title, a
     * 14-column table, and up to four footers, with blank paragraphs as spacers. Every exception
     * raised while building is caught below, so the declared checked exceptions never propagate,
     * and callers see only the alert dialog on failure.
     */
    protected void createPdf(String prefix, ArrayList<CylinderData> cylinderDatas) throws FileNotFoundException, DocumentException {
        File myFile = null;
        OutputStream output = null;
        try {
            // Create time stamp
            Date date = new Date();
            // The name is the prefix, then a yyyyMMdd_HHmmss timestamp, then ".pdf". Two reports
            // with the same prefix made within the same second get the same name, and
            // FileOutputStream overwrites the earlier file.
            String fileName = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss").format(date) + ".pdf";

            myFile = new File(Utils.getStorageDirectory(Constant.PDF_SUB_FOLDER), fileName);
            output = new FileOutputStream(myFile);

            // Step 1 create document
            Document document = new Document();

            // Step 2 creat pdfwriter instance
            PdfWriter writer = PdfWriter.getInstance(document, output);
            Rotate event = new Rotate();
            writer.setPageEvent(event);

            // This is set before the document opens, which starts the first page, so all pages
            // come out landscape.
            event.setOrientation(PdfPage.LANDSCAPE);

            // Step 3 Open the Document
            document.open();

            //Initialize:
            String header = PreferenceUtils.getInstance().getPrintHeader();
            String subHeader1 = PreferenceUtils.getInstance().getPrintSubHeader1();
            String subHeader2 = PreferenceUtils.getInstance().getPrintSubHeader2();
            String subHeader3 = PreferenceUtils.getInstance().getPrintSubHeader3();
            String subHeader4 = PreferenceUtils.getInstance().getPrintSubHeader4();

            String footer1 = PreferenceUtils.getInstance().getPrintFooter1();
            String footer2 = PreferenceUtils.getInstance().getPrintFooter2();
            String footer3 = PreferenceUtils.getInstance().getPrintFooter3();
            String footer4 = PreferenceUtils.getInstance().getPrintFooter4();

            //Paragraph header
            Font headerFont = FontFactory.getFont("Helvetica-Bold", 25, BaseColor.BLACK);
            // The main header is always added, even when its text is empty. Only the subheaders
            // and footers are skipped when empty.
            Paragraph docHeader = new Paragraph(header, headerFont);
            docHeader.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(docHeader);

            //Paragraph subHeader
            Font subHeaderFont = FontFactory.getFont("Helvetica", 20, BaseColor.BLACK);
            // Each subheader is added only when its preference is non-empty. Setting only
            // subheaders 1 and 3 prints two centered lines with no gap between them.
            if (!subHeader1.equals("")) {
                Paragraph docSubHeader = new Paragraph(subHeader1, subHeaderFont);
                docSubHeader.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(docSubHeader);
            }

            if (!subHeader2.equals("")) {
                Paragraph docSubHeader = new Paragraph(subHeader2, subHeaderFont);
                docSubHeader.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(docSubHeader);
            }

            if (!subHeader3.equals("")) {
                Paragraph docSubHeader = new Paragraph(subHeader3, subHeaderFont);
                docSubHeader.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(docSubHeader);
            }

            if (!subHeader4.equals("")) {
                Paragraph docSubHeader = new Paragraph(subHeader4, subHeaderFont);
                docSubHeader.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(docSubHeader);
            }

            //Paragraph empty
            document.add(new Paragraph(" "));

            //Paragraph title
            Font titleFont = FontFactory.getFont("Helvetica-Bold", 18, BaseColor.BLACK);
            Paragraph docTitle = new Paragraph(getString(R.string.report), titleFont);
            docTitle.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(docTitle);

            //Paragraph empty
            document.add(new Paragraph(" "));

            //Paragraph empty
            document.add(new Paragraph(" "));

            //Creating Table Items
            //Items table creation
            PdfPTable tableItems = new PdfPTable(14);
            // The 14 columns match the 14 heading cells and the 14 cells added per CylinderData.
            // PdfPTable fills cells left to right and starts a new row after every 14th cell, so a
            // mismatch would shift every later value into the wrong column. With an empty list,
            // only the heading row is printed.
            tableItems.setWidthPercentage(100); //Width
            tableItems.setHorizontalAlignment(Element.ALIGN_LEFT); //Alignment

            //Cell of Table
            PdfPCell itemCellHeading = tableItems.getDefaultCell();
            // getDefaultCell returns the table's template cell, and addCell(Phrase) copies its
            // border, alignment and padding into each new cell. These settings must therefore be
            // applied before the first heading is added.
            itemCellHeading.setBorder(PdfPCell.BOX); //Border
            itemCellHeading.setHorizontalAlignment(Element.ALIGN_CENTER); //Alignment
            itemCellHeading.setPadding(5.0f); //Padding
            Font fontItemHeading = new Font(Font.FontFamily.HELVETICA, 10f, Font.BOLD, GrayColor.BLACK);

            tableItems.addCell(new Phrase(getString(R.string.scale_id), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.cylinder_no), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.sln_no), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.empty_cylinder_weight), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.actual_gas), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.current_gas), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.total_cylinder_wight), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.gas_percentage), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.cylinder_refill_date), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.cylinder_due_date), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.cylinder_last_hp_test), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.cylinder_next_hp_test), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.low_gas_alert), fontItemHeading));
            tableItems.addCell(new Phrase(getString(R.string.date_time), fontItemHeading));

            Font itemFont = new Font(Font.FontFamily.HELVETICA, 10f, Font.NORMAL, GrayColor.BLACK);
            // This is the same template cell as itemCellHeading, so heading and data cells share
            // border, alignment and padding and differ only by font (bold 10 pt versus normal 10
            // pt).
            PdfPCell itemCell = tableItems.getDefaultCell();
            itemCell.setBorder(PdfPCell.BOX); //Border
            itemCell.setHorizontalAlignment(Element.ALIGN_CENTER); //Alignment
            itemCell.setPadding(5.0f); //Padding
            for (CylinderData cylinderData : cylinderDatas) {
                // Non-date values become text by concatenation with "", which follows
                // String.valueOf rules, so a null reference would print as "null".
                tableItems.addCell(new Phrase("" + cylinderData.getScaleId(), itemFont));
                tableItems.addCell(new Phrase("" + cylinderData.getCylinderNo(), itemFont));
                tableItems.addCell(new Phrase("" + cylinderData.getSlnNo(), itemFont));
                tableItems.addCell(new Phrase("" + cylinderData.getEmptyCylinderWeight(), itemFont));
                tableItems.addCell(new Phrase("" + cylinderData.getActualGas(), itemFont));
                tableItems.addCell(new Phrase("" + cylinderData.getCurrentGas(), itemFont));
                tableItems.addCell(new Phrase("" + cylinderData.getTotalCylinderWeight(), itemFont));
                tableItems.addCell(new Phrase("" + cylinderData.getGasPercentage(), itemFont));
                // Each date column, including the final date-time column, is converted from the
                // stored DB_DATE_TIME_FORMAT to the display DATE_FORMAT by Utils.getDateInFormat.
                tableItems.addCell(new Phrase(Utils.getDateInFormat(cylinderData.getCylinderRefillDate(), Constant.DB_DATE_TIME_FORMAT, Constant.DATE_FORMAT), itemFont));
                tableItems.addCell(new Phrase(Utils.getDateInFormat(cylinderData.getCylinderDueDate(), Constant.DB_DATE_TIME_FORMAT, Constant.DATE_FORMAT), itemFont));
                tableItems.addCell(new Phrase(Utils.getDateInFormat(cylinderData.getCylinderLastHpTest(), Constant.DB_DATE_TIME_FORMAT, Constant.DATE_FORMAT), itemFont));
                tableItems.addCell(new Phrase(Utils.getDateInFormat(cylinderData.getCylinderNextHpTest(), Constant.DB_DATE_TIME_FORMAT, Constant.DATE_FORMAT), itemFont));
                tableItems.addCell(new Phrase("" + cylinderData.getLowGasAlert(), itemFont));
                tableItems.addCell(new Phrase(Utils.getDateInFormat(cylinderData.getDateTime(), Constant.DB_DATE_TIME_FORMAT, Constant.DATE_FORMAT), itemFont));
            }

            // Added only after every row is filled, so the table sits between the title block and
            // the footers.
            document.add(tableItems);

            //Paragraph empty
            document.add(new Paragraph(" "));

            //Paragraph empty
            document.add(new Paragraph(" "));

            //Paragraph footer
            Font footerFont = FontFactory.getFont("Helvetica", 18, BaseColor.BLACK);
            // Footers use the same rule as subheaders: each is printed centered in 18 pt Helvetica
            // only when non-empty.
            if (!footer1.equals("")) {
                Paragraph docFooter = new Paragraph(footer1, footerFont);
                docFooter.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(docFooter);
            }

            if (!footer2.equals("")) {
                Paragraph docFooter = new Paragraph(footer2, footerFont);
                docFooter.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(docFooter);
            }

            if (!footer3.equals("")) {
                Paragraph docFooter = new Paragraph(footer3, footerFont);
                docFooter.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(docFooter);
            }

            if (!footer4.equals("")) {
                Paragraph docFooter = new Paragraph(footer4, footerFont);
                docFooter.setAlignment(Paragraph.ALIGN_CENTER);
                document.add(docFooter);
            }

            // Step 5 Close the Document
            document.close();

            // Reached only after document.close() returns, so the toasted path names a finished
            // file.
            Utils.ShowToast(getMainActivity(), "" + myFile.getAbsolutePath());

        } catch (Exception e) {
            e.printStackTrace();
            // The stream is closed and the partial file removed, then the alert is shown.
            try {
                if (output != null) output.close();
            } catch (Exception ignored) {
            }
            if (myFile != null) myFile.delete();
            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.alert), getString(R.string.something_went_wrong));
        }
    }

    /**
     * The dialog is built once on the host activity, made non-cancelable, and reused on later
     * calls. If building or showing it fails, the exception is only logged and no dialog appears.
     */
    protected void showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getMainActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.please_wait));
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only when the dialog exists and is showing, so calling this before showProgress or
     * twice in a row does nothing.
     */
    protected void hideProgress() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing())
                    progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home is loaded through loadFragmentInRoot, and every other goto below uses
     * loadFragmentInBackstack. Each is skipped when WHICH_SCREEN already names the target class,
     * and each passes the field activity directly, not getMainActivity().
     */
    protected void gotoHomeFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(HomeFragment.class.getName())) {
            FragmentUtils.loadFragmentInRoot(activity, R.id.fl_fragment_container, HomeFragment.class, bundle);
        }
    }

    protected void gotoStartTransactionFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(StartTransactionFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, StartTransactionFragment.class, bundle);
        }
    }

    protected void gotoTransactionFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(TransactionFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, TransactionFragment.class, bundle);
        }
    }

    protected void gotoProfileFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(ProfileFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, ProfileFragment.class, bundle);
        }
    }

    protected void gotoHistoryFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(HistoryFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, HistoryFragment.class, bundle);
        }
    }

    protected void gotoHistoryDetailFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(HistoryDetailFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, HistoryDetailFragment.class, bundle);
        }
    }

    protected void gotoSettingsFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(SettingsFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, SettingsFragment.class, bundle);
        }
    }

    protected void gotoCompanyDetailFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(CompanyDetailFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, CompanyDetailFragment.class, bundle);
        }
    }
}
