/*
 * Listens to the host activity's lifecycle for SimulateSDK, which registers it in
 * createActivityListener. On resume it builds the floating logo menu if none exists, stores it in
 * the owner's shared floatMenu field and routes item taps to MenuItemClickListener. On destroy it
 * tears that menu down through the owner and dismisses the owner's floatDialog. Activity results
 * and back presses only show a toast before passing on to the adapter.
 */
package com.landeza.achive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.landeza.achive.floatbar.FloatLogoMenu;
import com.landeza.integrate.adapter.ActivityListenerAdapter;

final class ActivityCallback extends ActivityListenerAdapter {
    final SimulateSDK owner;
    private final Activity activity;
    ActivityCallback(SimulateSDK owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {}

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast only announces that the channel side saw the callback; the result data is not
        // read.
        Toast.makeText(activity, "渠道端检测到了onActivityResult执行！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // floatMenu lives on the owner, so the menu is built only when none exists, e.g. on the
        // first resume or after destroyFloat cleared it. Drawables are looked up by name in
        // owner.currentActivity's package, so initSDK must have set it first.
        if(owner.floatMenu==null){
            owner.floatMenu  = new FloatLogoMenu.Builder()
                    .withActivity(activity)
                    .logo(BitmapFactory.decodeResource(activity.getResources(), owner.currentActivity.getResources().getIdentifier("yw_game_logo", "drawable", owner.currentActivity.getPackageName())))
                    .drawCircleMenuBg(true)
                    .backMenuColor(0xffe4e3e1)
                    .setBgDrawable(activity.getResources().getDrawable(owner.currentActivity.getResources().getIdentifier("yw_game_float_menu_bg", "drawable", owner.currentActivity.getPackageName())))
                    .setFloatItems(owner.floatItems)
                    .defaultLocation(1)
                    .drawRedPointNum(false)
                    .showWithListener(new MenuItemClickListener(this, activity));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onBackPressed() {
        Toast.makeText(activity, "渠道端检测到了onBackPressed执行！", Toast.LENGTH_SHORT).show();
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // destroyFloat clears floatMenu and currentActivity before the adapter's own onDestroy
        // runs.
        owner.destroyFloat();
        super.onDestroy();
        if (owner.floatDialog != null) {
            owner.floatDialog.dismiss();
        }
    }
}
