/*
 * Callback with two outcomes: one hands over a File, the other takes no argument.
 */
package com.solrorix.poultryfarmcollection.listeners;

import java.io.File;

public interface OnSaveClickListener {

    void onSaveClickListener(File file);

    void onNoClickListener();
}
