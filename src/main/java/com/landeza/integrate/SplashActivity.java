/*
 * Ends the splash sequence by starting whichever activity handles the targetAction intent action,
 * then finishing the splash screen so that back does not return to it.
 */
package com.landeza.integrate;

import android.content.Intent;

import com.landeza.integrate.util.LogUtil;

/**
 * 闪屏页，播放完闪屏图片后进入游戏
 */
public class SplashActivity extends SplashScreenActivity {

    String targetAction = "com.landeza.start.game";// 入口Activity 对应的action

    /**
     * 跳转到游戏主入口
     */
    @Override
    protected void jumpMainActivity() {
    	LogUtil.e("TAG" + "start action ===>" + targetAction);
        Intent intent = new Intent(targetAction);
        instance.startActivity(intent);
        instance.finish();
    }

}
