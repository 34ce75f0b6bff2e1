package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.solrorix.poultryfarmcollection.R;

import java.util.ArrayList;

/**
 * Spinner rows of plain strings. Each row and each drop-down row is a row_autocomplete view, and
 * ArrayAdapter writes the string into its text view with the given id (tv_item).
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> list) {
        super(context, R.layout.row_autocomplete, textViewResourceId, list);
    }
}
