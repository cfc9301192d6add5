/*
 * Handles taps on the floating menu that ActivityCallback builds. Every item, whatever its index,
 * shows a toast with its title and then calls SDKHelper.doSwitch; dismissal does nothing.
 */
package com.landeza.achive;

import android.app.Activity;
import android.widget.Toast;

import com.landeza.achive.floatbar.FloatMenuView;
import com.landeza.integrate.helper.SDKHelper;

final class MenuItemClickListener implements FloatMenuView.OnMenuClickListener {
    final ActivityCallback activityCallback;
    private final Activity activity;
    MenuItemClickListener(ActivityCallback activityCallback, Activity activity) {
        this.activityCallback=activityCallback;
        this.activity = activity;
    }
    @Override
    public void onItemClick(int index, String title) {
        Toast.makeText(activity, title + " is clicked.", Toast.LENGTH_SHORT).show();
        SDKHelper.doSwitch();
    }

    @Override
    public void dismiss() {

    }
}
