/*
 * Callback for an item click, passing the view, position, item object and an action code.
 */
package com.solrorix.poultryfarmcollection.listeners;

import android.view.View;

public interface OnItemClickListener {

    void onItemClickListener(View view, int position, Object object, int action);
}
