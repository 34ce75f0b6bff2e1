/*
 * Groups stateless static helpers that the screens share; the class keeps no fields. Most helpers
 * catch any exception, print its trace and fall back to a default such as false, 0, null, "" or no
 * dialog, so their failures show only in the log. Every custom dialog reuses the
 * dialog_server_detail layout: createDialog fills its texts and wires the no button, and the
 * confirm and password variants add their own yes handler before show. createFileAndShare picks
 * the CSV or PDF writer. Both writers take their rows from getBillDetails, getBillItemRows and
 * getBillTotals, so the two formats list the same values in the same order.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.DialogServerDetailBinding;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: network, JSON, keyboard, toasts, dialogs, number and date
 * formats, and the bill file that is saved and shared.
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, which counts as offline
            // here; a missing service or any exception also gives false.
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getJsonFromObject(Object object) {
        // Builds a new default Gson on each call, so @Expose marks are ignored, every
        // non-transient field is written and null fields are left out.
        return new Gson().toJson(object);
    }

    public static Object getObjectFromJson(String json, Class aClass) {
        // Takes a raw Class, so the caller has to cast the result. Nothing is caught here, so
        // malformed JSON throws Gson's JsonSyntaxException to the caller, while a null json gives
        // null.
        return new Gson().fromJson(json, aClass);
    }

    public static void hideSoftKeyboard(View view, Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the view's window token, so the view has to be attached; a failure such as a
            // null view is only logged.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ShowToast(Context context, String message) {
        // Like any Toast, this has to run on a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ShowToastForShortTime(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Alert with an OK button that only closes it.
     */
    public static void DefaultAlertDialog(Context context, String title, String message) {
        try {
            // Any failure while building or showing the dialog is only logged, so the caller gets
            // no sign that it did not appear.
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.ok), null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void DefaultAlertDialog(Context context, String title, String message, String buttonText,
                                          DialogInterface.OnClickListener onClickListener, boolean cancelable) {
        // AlertDialog closes itself after the positive button's listener runs. With cancelable
        // false, the back key and outside taps do not close it, so only the button does.
        try {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonText, onClickListener)
                    .setCancelable(cancelable)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes/no dialog on dialog_server_detail without its text fields. Either button closes the
     * dialog and then runs its listener.
     */
    public static void DefaultConfirmDialog(Context context, String title, String message,
                                            String yesText, final View.OnClickListener yesListener,
                                            String noText, View.OnClickListener noListener) {
        try {
            DialogServerDetailBinding binding = DialogServerDetailBinding.inflate(LayoutInflater.from(context));
            // Only the password field is hidden here, and createDialog hides the server url field.
            // That leaves the title, the message and the two buttons.
            binding.tilDialogPassword.setVisibility(View.GONE);
            // createDialog wires the no button, and the yes button is wired below because its
            // action differs between the confirm and password dialogs.
            final AlertDialog dialog = createDialog(context, binding, title, message, yesText, noText, noListener);
            binding.btnDialogYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // yesListener must not be null; a null one throws inside the click handler,
                    // outside this method's try.
                    yesListener.onClick(v);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the remove jali password.
     */
    public static void DefaultDialogPassword(Context context, String title, String message,
                                             String submitText, View.OnClickListener submitListener,
                                             String cancelText, View.OnClickListener cancelListener) {
        // The expected password is read from PreferenceUtils once, when the dialog is built, so a
        // change made while the dialog is open is not seen.
        showPasswordDialog(context, title, message, submitText, submitListener, cancelText, cancelListener,
                PreferenceUtils.getInstance().getRemoveJaliPassword());
    }

    /**
     * Asks the app admin password.
     */
    public static void DefaultDialogPasswordAdmin(Context context, String title, String message,
                                                  String submitText, View.OnClickListener submitListener,
                                                  String cancelText, View.OnClickListener cancelListener) {
        // As with the other password dialogs, the admin password is fixed when the dialog is
        // built.
        showPasswordDialog(context, title, message, submitText, submitListener, cancelText, cancelListener,
                PreferenceUtils.getInstance().getAppAdminPassword());
    }

    /**
     * Asks the supervisor password.
     */
    public static void DefaultDialogPasswordSupervisor(Context context, String title, String message,
                                                       String submitText, View.OnClickListener submitListener,
                                                       String cancelText, View.OnClickListener cancelListener) {
        // As with the other password dialogs, the supervisor password is fixed when the dialog is
        // built.
        showPasswordDialog(context, title, message, submitText, submitListener, cancelText, cancelListener,
                PreferenceUtils.getInstance().getSupervisorPassword());
    }

    /**
     * Submit closes the dialog and runs submitListener only when the typed text equals password.
     * An empty or wrong one sets the field's error and the dialog stays open.
     */
    private static void showPasswordDialog(final Context context, String title, String message,
                                           String submitText, final View.OnClickListener submitListener,
                                           String cancelText, View.OnClickListener cancelListener,
                                           final String password) {
        try {
            final DialogServerDetailBinding binding = DialogServerDetailBinding.inflate(LayoutInflater.from(context));
            final AlertDialog dialog = createDialog(context, binding, title, message, submitText, cancelText, cancelListener);
            binding.btnDialogYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed text is compared exactly, case included and without trimming, so a
                    // trailing space makes it wrong.
                    String typed = binding.edtDialogPassword.getText().toString();
                    // TextUtils.isEmpty treats only zero length as empty, so text of spaces alone
                    // goes on to the equals check.
                    if (TextUtils.isEmpty(typed)) {
                        binding.edtDialogPassword.setError(context.getString(R.string.plz_enter_password));
                    } else if (!typed.equals(password)) {
                        binding.edtDialogPassword.setError(context.getString(R.string.invalid_password));
                    } else {
                        // The dialog is dismissed before the listener runs, so the listener may
                        // open another dialog or leave the screen.
                        dialog.dismiss();
                        submitListener.onClick(v);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills dialog_server_detail's title, message and button texts, hides the server url field and
     * makes the no button close the dialog before running noListener.
     */
    private static AlertDialog createDialog(Context context, DialogServerDetailBinding binding, String title,
                                            String message, String yesText, String noText,
                                            final View.OnClickListener noListener) {
        binding.tvDialogTitle.setText(title);
        binding.tvDialogMessage.setText(message);
        // The server url field is hidden in every dialog built here, but the password field stays
        // visible unless the caller hides it.
        binding.tilDialogServerUrl.setVisibility(View.GONE);
        binding.btnDialogYes.setText(yesText);
        binding.btnDialogNo.setText(noText);
        // Uses create() rather than show(), so callers can attach the yes handler first and then
        // show the dialog themselves.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(binding.getRoot()).create();
        binding.btnDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // noListener must not be null; a null one throws inside the click handler, where
                // no catch applies.
                noListener.onClick(v);
            }
        });
        return dialog;
    }

    /**
     * Digits after the point between the two limits, rounded half up, with '.' and no grouping:
     * formatDecimal(3, 3, 12.5) gives "12.500".
     */
    public static String formatDecimal(int minFractionDigits, int maxFractionDigits, double value) {
        // Locale.US fixes '.' as the decimal mark whatever the device locale; grouping is off, so
        // 1234.5 never becomes "1,234.5".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setGroupingUsed(false);
        numberFormat.setMinimumFractionDigits(minFractionDigits);
        // The minimum pads trailing zeros and the maximum limits them: with 0 and 2, 12.5 gives
        // "12.5" and 12.0 gives "12".
        numberFormat.setMaximumFractionDigits(maxFractionDigits);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        return numberFormat.format(value);
    }

    /**
     * The value rounded to places decimals, kept as a number.
     */
    public static double formatDecimal(double value, int places) {
        // Delegates to round, so it returns a number, unlike the text-returning overload of the
        // same name.
        return round(value, places);
    }

    /**
     * Rounds half up on the decimal text of the value, so round(2.675, 2) gives 2.68.
     */
    public static double round(double value, int places) {
        // BigDecimal.valueOf goes through Double.toString, which is why 2.675 rounds up here. A
        // negative places value rounds to tens, hundreds and so on: round(1234, -2) gives 1200.
        // NaN or an infinity makes valueOf throw NumberFormatException.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getFormattedDate(Date date, String pattern) {
        // Creates a new SimpleDateFormat per call because that class is not thread-safe, and
        // Locale.ENGLISH keeps month and day names in English.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Whole minutes from start to end, both in pattern; 0 when either does not parse.
     */
    public static long getDifferenceInMinutes(String start, String end, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Integer division truncates toward zero: 09:00:00 to 09:02:59 gives 2, and the
            // reverse order gives -2. A null text throws inside the try and also yields 0. parse
            // reads only a leading match, so text after the pattern is ignored.
            return (format.parse(end).getTime() - format.parse(start).getTime()) / (60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The date text read with pattern; null when it does not parse.
     */
    public static Date getDateInFormat(String date, String pattern) {
        try {
            // A null date text also ends in the catch and returns null, so callers have to check
            // the result before use.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The date text rewritten from fromPattern to toPattern; "" when it does not parse.
     */
    public static String getDateInFormat(String date, String fromPattern, String toPattern) {
        try {
            // The text is parsed with fromPattern and then formatted with toPattern through
            // getFormattedDate, so month names come out in English.
            return getFormattedDate(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date), toPattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isEmailValid(String email) {
        // The whole text has to match, so surrounding spaces make it invalid. A null email throws
        // NullPointerException from matcher, since nothing is caught here.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static float dpToPx(Context context, float dp) {
        // Multiplies by the display density, so 16 dp is 32 px at density 2.0; the float is not
        // rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The app's folder in external storage with the given sub folder, made when absent.
     */
    public static File getStorageDirectory(String subFolder) {
        // Builds the path <external storage>/<APP_NAME>/<subFolder>. The folder is returned
        // whether or not mkdirs succeeds, and a later write into it then fails.
        File directory = new File(new File(Environment.getExternalStorageDirectory(), Constant.APP_NAME), subFolder);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Writes the bill as a PDF or a CSV file, by the report file type setting, and offers it to
     * the apps that can take it. The file is named after the bill id, so saving the same bill again
     * replaces it.
     */
    public static void createFileAndShare(Context context, BillData billData) {
        try {
            // Any report type other than Constant.CSV writes a PDF.
            boolean isCsv = PreferenceUtils.getInstance().getReportFileType() == Constant.CSV;
            File file;
            if (isCsv) {
                // The CSV and PDF files live in separate sub folders, so the same bill can have
                // both files side by side.
                file = new File(getStorageDirectory(Constant.CSV_SUB_FOLDER), billData.getBillId() + ".csv");
                writeBillCsv(context, billData, file);
            } else {
                file = new File(getStorageDirectory(Constant.PDF_SUB_FOLDER), billData.getBillId() + ".pdf");
                writeBillPdf(context, billData, file);
            }

            // The authority is the package name plus ".provider". It has to equal the FileProvider
            // declared for the app, and that provider's paths have to cover this folder, or
            // getUriForFile throws and the catch shows the alert.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(isCsv ? "text/csv" : "application/pdf");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.bill_no) + " " + billData.getBillId());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The flag grants the receiving app read access to the content URI, which it could not
            // open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Wrapping the intent in a chooser asks the user for the target app each time, even if
            // a default app exists.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the folder, the writing, the URI or the start shows the same generic
            // alert, and a file already written stays on disk.
            DefaultAlertDialog(context, context.getString(R.string.alert), context.getString(R.string.something_went_wrong));
        }
    }

    /**
     * The bill's details as label/value pairs, in the order of the printed receipt.
     */
    private static ArrayList<String[]> getBillDetails(Context context, BillData billData) {
        ArrayList<String[]> details = new ArrayList<>();
        // Concatenating with "" turns a null getter result into the text "null" instead of
        // throwing, so both formats show "null" for missing values.
        details.add(new String[]{context.getString(R.string.date), "" + billData.getCreated()});
        details.add(new String[]{context.getString(R.string.bill_no), "" + billData.getBillId()});
        details.add(new String[]{context.getString(R.string.trader_name), "" + billData.getTraderName()});
        details.add(new String[]{context.getString(R.string.trader_code), "" + billData.getTraderCode()});
        details.add(new String[]{context.getString(R.string.lifting_supervisor), "" + billData.getLiftingSupervisor()});
        details.add(new String[]{context.getString(R.string.vehicle_supervisor), "" + billData.getVehicleSupervisor()});
        details.add(new String[]{context.getString(R.string.farmer), "" + billData.getFarmerName()});
        details.add(new String[]{context.getString(R.string.farmer_code), "" + billData.getFarmerCode()});
        details.add(new String[]{context.getString(R.string.village), "" + billData.getVillage()});
        details.add(new String[]{context.getString(R.string.area), "" + billData.getArea()});
        details.add(new String[]{context.getString(R.string.division), "" + billData.getDivision()});
        return details;
    }

    /**
     * The bill's totals as label/value pairs, in the order of the printed receipt.
     */
    private static ArrayList<String[]> getBillTotals(Context context, BillData billData) {
        ArrayList<String[]> totals = new ArrayList<>();
        // The jali count is the number of bill items, not a stored field. getBillItems() must not
        // be null here or in getBillItemRows, or the NullPointerException reaches the catch in
        // createFileAndShare.
        totals.add(new String[]{context.getString(R.string.no_of_jalies), "" + billData.getBillItems().size()});
        totals.add(new String[]{context.getString(R.string.no_of_birds), "" + billData.getTotalBirds()});
        // Weights always show three decimals, so a total of 12.5 becomes "12.500 kg".
        totals.add(new String[]{context.getString(R.string.total_weight), formatDecimal(3, 3, billData.getTotalWeight()) + " kg"});
        totals.add(new String[]{context.getString(R.string.av_weight), formatDecimal(3, 3, billData.getAvgWeight()) + " kg"});
        totals.add(new String[]{context.getString(R.string.wt_sl_time), "" + billData.getStartTransaction()});
        totals.add(new String[]{context.getString(R.string.wt_cl_time), "" + billData.getEndTransaction()});
        // Loading time is computed from the start and end texts read with
        // Constant.DB_DATE_TIME_FORMAT, so text that does not parse with it gives "0 minutes".
        totals.add(new String[]{context.getString(R.string.loading_time), getDifferenceInMinutes(billData.getStartTransaction(),
                billData.getEndTransaction(), Constant.DB_DATE_TIME_FORMAT) + " " + context.getString(R.string.minutes)});
        totals.add(new String[]{context.getString(R.string.vehicle_no), "" + billData.getVehicleNo()});
        totals.add(new String[]{context.getString(R.string.driver), "" + billData.getDriverName()});
        return totals;
    }

    /**
     * The item table's rows: heading, one row per item (sl no, birds, weight, average weight), then
     * the totals row.
     */
    private static ArrayList<String[]> getBillItemRows(Context context, BillData billData) {
        ArrayList<String[]> rows = new ArrayList<>();
        // Every row of this table has four cells, which matches the 4 columns that writeBillPdf
        // gives the item table.
        rows.add(new String[]{context.getString(R.string.s_no), context.getString(R.string.birds),
                context.getString(R.string.weight), context.getString(R.string.av_wt)});
        for (BillItemData item : billData.getBillItems()) {
            rows.add(new String[]{"" + item.getSlNo(), "" + item.getBirds(),
                    formatDecimal(3, 3, item.getWeight()), formatDecimal(3, 3, item.getAvgWeight())});
        }
        // The totals row puts "--" in the serial column and uses the bill's stored totals rather
        // than sums of the rows above.
        rows.add(new String[]{"--", "" + billData.getTotalBirds(),
                formatDecimal(3, 3, billData.getTotalWeight()), formatDecimal(3, 3, billData.getAvgWeight())});
        return rows;
    }

    /**
     * Details, a blank line, the item table, a blank line and the totals, one record a line.
     */
    private static void writeBillCsv(Context context, BillData billData, File file) throws Exception {
        StringBuilder csv = new StringBuilder();
        for (String[] row : getBillDetails(context, billData)) {
            appendCsvRow(csv, row);
        }
        // Blank lines separate the three sections, whose rows have 2, 4 and 2 fields, so the rows
        // differ in length.
        csv.append("\n");
        for (String[] row : getBillItemRows(context, billData)) {
            appendCsvRow(csv, row);
        }
        csv.append("\n");
        for (String[] row : getBillTotals(context, billData)) {
            appendCsvRow(csv, row);
        }
        // FileWriter overwrites any file with this name and encodes with the platform default
        // charset, UTF-8 on Android.
        FileWriter writer = new FileWriter(file);
        writer.write(csv.toString());
        writer.close();
    }

    /**
     * A field holding a comma, a quote or a line break is quoted, its quotes doubled.
     */
    private static void appendCsvRow(StringBuilder csv, String[] row) {
        for (int i = 0; i < row.length; i++) {
            String field = row[i];
            // For example, the field say "hi", ok becomes "say ""hi"", ok". Fields without a
            // comma, quote or newline, including ones with leading spaces or a lone carriage
            // return, are written as they are.
            if (field.contains(",") || field.contains("\"") || field.contains("\n")) {
                field = "\"" + field.replace("\"", "\"\"") + "\"";
            }
            csv.append(i > 0 ? "," : "").append(field);
        }
        // Each record ends with "\n" alone, not "\r\n".
        csv.append("\n");
    }

    /**
     * The company name as title, then the details, the item table and the totals as tables.
     */
    private static void writeBillPdf(Context context, BillData billData, File file) throws Exception {
        FileOutputStream output = new FileOutputStream(file);
        // A Document built with no arguments uses iText's default A4 page size and margins.
        Document document = new Document();
        // getInstance ties a writer on the output stream to the document, and it has to come
        // before open, which starts the PDF.
        PdfWriter.getInstance(document, output);
        document.open();

        Font titleFont = new Font(Font.FontFamily.HELVETICA, 16f, Font.BOLD);
        Font headingFont = new Font(Font.FontFamily.HELVETICA, 10f, Font.BOLD);
        Font itemFont = new Font(Font.FontFamily.HELVETICA, 10f, Font.NORMAL);

        // getCompanyData() must not return null, or this throws and the catch in
        // createFileAndShare shows the alert.
        Paragraph title = new Paragraph(PreferenceUtils.getInstance().getCompanyData().getCompanyName(), titleFont);
        title.setAlignment(Element.ALIGN_CENTER);
        document.add(title);
        // A one-space paragraph serves as a blank line between sections.
        document.add(new Paragraph(" "));

        // Passing null as headingFont keeps the first detail row in the normal font, since the
        // details and totals tables have no heading row.
        document.add(createPdfTable(getBillDetails(context, billData), 2, null, itemFont));
        document.add(new Paragraph(" "));
        document.add(createPdfTable(getBillItemRows(context, billData), 4, headingFont, itemFont));
        document.add(new Paragraph(" "));
        document.add(createPdfTable(getBillTotals(context, billData), 2, null, itemFont));

        // Closing the document writes the end of the PDF, and only after that does output.close
        // release the file.
        document.close();
        output.close();
    }

    /**
     * A full-width table of the rows; the first row is set in headingFont when one is given.
     */
    private static PdfPTable createPdfTable(ArrayList<String[]> rows, int columns, Font headingFont, Font font) {
        // PdfPTable fills cells left to right and starts a new row after columns cells, so each
        // row array needs exactly columns entries for the cells to line up.
        PdfPTable table = new PdfPTable(columns);
        table.setWidthPercentage(100);
        for (int i = 0; i < rows.size(); i++) {
            for (String cell : rows.get(i)) {
                // The heading font applies only to the first row (i == 0), and only when one was
                // given.
                table.addCell(new Phrase(cell, i == 0 && headingFont != null ? headingFont : font));
            }
        }
        return table;
    }
}
