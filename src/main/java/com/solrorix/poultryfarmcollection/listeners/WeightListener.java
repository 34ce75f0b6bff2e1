/*
 * Callback that receives a weight value as text rather than as a number.
 */
package com.solrorix.poultryfarmcollection.listeners;

public interface WeightListener {

    void onWeightReceived(String weight);
}
