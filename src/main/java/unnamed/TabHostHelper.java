/*
 * Registers tab labels with fragment classes, then setCurrentTab switches the container in one
 * transaction. Fragments are found by their label used as tag, so each fragment is created once
 * and reused on later switches.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 底部标签对应的 Fragment：每个标签的 Fragment 只建一次，切换时隐藏旧的、显示新的（保留各自的状态）。
 */
public class TabHostHelper {

    private final FragmentActivity activity;
    private final int containerId;
    private final Map<String, Class<? extends Fragment>> tabs = new LinkedHashMap<String, Class<? extends Fragment>>();
    private String currentTab;

    public TabHostHelper(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void addTab(String label, Class<? extends Fragment> fragmentClass) {
        tabs.put(label, fragmentClass);
    }

    /** label 必须是 addTab 时用的名字 */
    public void setCurrentTab(String label) {
        // Selecting the tab that is already current does nothing.
        if (label.equals(currentTab)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old fragment is hidden, not removed, which keeps its view and state.
        if (currentTab != null && fm.findFragmentByTag(currentTab) != null) {
            ft.hide(fm.findFragmentByTag(currentTab));
        }
        Fragment fragment = fm.findFragmentByTag(label);
        if (fragment == null) {
            ft.add(containerId, Fragment.instantiate(activity, tabs.get(label).getName()), label);
        } else {
            ft.show(fragment);
        }
        // commit() runs the transaction later on the main thread, but currentTab is updated at
        // once. A quick repeat call with the same label is therefore still ignored.
        ft.commit();
        currentTab = label;
    }
}
