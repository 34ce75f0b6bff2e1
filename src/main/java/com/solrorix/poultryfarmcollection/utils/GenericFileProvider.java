/*
 * Adds nothing to FileProvider; it gives the app a provider class of its own.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
