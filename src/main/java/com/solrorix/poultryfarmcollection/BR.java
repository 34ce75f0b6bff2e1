/*
 * Declares the only data-binding id, _all as 0, which DataBinderMapper maps back to its name.
 */
package com.solrorix.poultryfarmcollection;

public class BR {
  public static final int _all = 0;
}
