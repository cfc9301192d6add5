/*
 * Gives subclasses stack-based fragment navigation inside one activity. proceedFragment pushes an
 * index and shows its fragment. backFragment pops the top index and returns to the previous one,
 * or finishes the activity once the stack is empty. Both go through process, which hides the
 * fragment on screen. It then reuses an added fragment found by its index tag, or builds one
 * through createFragment into the fragmentLayout container. onCreate must run before any
 * navigation because it creates the stack.
 */
package com.zy.sdk.baseview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.landeza.integrate.util.ResourceUtil;

import java.util.ArrayList;

public abstract class BaseFragmentActivity extends BaseActivity {

    // 导航用任务栈
    private ArrayList<Integer> task;

    // 当前显示的fragment
    private Fragment currentFragment = null;

    public BaseFragmentActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        task = new ArrayList<Integer>();
    }

    protected abstract Fragment createFragment(int index);

    protected abstract int fragmentLayout();

    public void proceedFragment(int index) {
        task.add(index);
        process(index, false);
    }

    public void backFragment() {
        // Drops the current index. The index now on top is shown with the back animations.
        task.remove(task.size() - 1);
        if (task.size() == 0) {
            instance.finish();
        } else {
            process(task.get(task.size() - 1), true);
        }
    }

    private void process(int index, boolean isBack) {
        FragmentTransaction ft = instance.getSupportFragmentManager().beginTransaction();
        // Fragments are tagged with their index as a string, so each index maps to at most one
        // added fragment.
        Fragment fragmentNew = instance.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        // show和hide来控制，只能隐藏当前的
        if (currentFragment != null) {
            if (!isBack) {
                ft.setCustomAnimations(ResourceUtil.getAnimId(instance, "anim_enter"),
                        ResourceUtil.getAnimId(instance, "anim_exit"));
            } else {
                ft.setCustomAnimations(ResourceUtil.getAnimId(instance, "back_enter"),
                        ResourceUtil.getAnimId(instance, "back_exit"));

            }
            ft.hide(currentFragment);
        }
        // 在这儿才进行定义，避免同一个fragment被加载多次。
        if (fragmentNew != null && fragmentNew.isAdded()) {
            ft.show(fragmentNew).commit();
        } else {
            fragmentNew = createFragment(index);
            ft.add(fragmentLayout(), fragmentNew, String.valueOf(index)).commit();
        }
        currentFragment = fragmentNew;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
