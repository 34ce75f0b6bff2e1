/*
 * Puts support-library fragments into a container view, either after clearing the back stack or by
 * pushing onto it, and reads the top of that stack. Fragments are created by reflection from their
 * class, so each needs a public no-argument constructor. The class name serves as both the
 * fragment tag and the back-stack entry name.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    public static boolean loadFragmentInRoot(FragmentActivity activity, int containerViewId, Class<? extends Fragment> cls, Bundle bundle)
    {
        boolean result = false;

        try
        {
            FragmentManager fm = activity.getSupportFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the new fragment
            // becomes the root and is not itself added to the stack.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = null;
            try
            {
                fragment = cls.newInstance();
                fragment.setArguments(bundle);

                ft.replace(containerViewId, fragment, cls.getName()).commit();
                result = true;
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            // Also catches runtime failures, such as an IllegalStateException from commit, and
            // returns false; loadFragmentInBackstack lets those propagate.
            e.printStackTrace();
        }

        return result;
    }

    public static boolean loadFragmentInBackstack(FragmentActivity activity, int containerViewId, Class<? extends Fragment> cls, Bundle bundle)
    {
        boolean result = false;

        FragmentManager fm = activity.getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = null;
        try
        {
            fragment = cls.newInstance();
            fragment.setArguments(bundle);

            // The entry is named after the class, which is the name
            // getVisibleFragmentFromBackStack later returns.
            ft.replace(containerViewId, fragment, cls.getName()).addToBackStack(cls.getName()).commit();
            result = true;
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static int getNumberOfFragmentsInBackStack(FragmentActivity activity)
    {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Commit is asynchronous, so pending transactions run first; otherwise the count would
        // miss fragments that were just committed.
        fm.executePendingTransactions();
        return fm.getBackStackEntryCount();
    }

    public static String getVisibleFragmentFromBackStack(FragmentActivity activity)
    {
        String className = null;

        int lastIndex = getNumberOfFragmentsInBackStack(activity);
        // Returns null when the stack is empty, which includes the case where only a fragment
        // loaded by loadFragmentInRoot is showing.
        if(lastIndex != 0)
            className = activity.getSupportFragmentManager().getBackStackEntryAt(lastIndex-1).getName();

        return className;
    }

    public static String removeFragmentFromBackStack(FragmentActivity activity, String fragTag)
    {
        return null;
    }

}
