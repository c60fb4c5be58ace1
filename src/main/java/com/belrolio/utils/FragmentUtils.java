/*
 * Pops every entry off an activity's support fragment back stack in one call; the private
 * constructor keeps the class from being instantiated.
 */
package com.belrolio.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {

    private FragmentUtils(){

    }

    public static void removeAllStack(AppCompatActivity activity){
        activity.getSupportFragmentManager()
                .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
