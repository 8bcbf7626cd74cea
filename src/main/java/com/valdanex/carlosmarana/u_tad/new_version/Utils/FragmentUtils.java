/*
 * Tells whether a FragmentManager's back stack holds an entry with a given name.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Utils;

import android.app.FragmentManager;
import android.text.TextUtils;

public class FragmentUtils {


    public static Boolean isInBackStack(FragmentManager fragmentManager, String tag){
        Boolean isInBackStack = false;

        // Scans entries from the bottom and stops at the first match. An empty stack returns
        // false, and TextUtils.equals lets a null tag match an unnamed entry.
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            isInBackStack = TextUtils.equals(fragmentManager.getBackStackEntryAt(i).getName(), tag);
            if(isInBackStack){
                break;
            }
        }

        return isInBackStack;
    }
}
