package com.zhihu.matisse.listener;

/**
 * Stand-in for Matisse's OnCheckedListener (com.zhihu.matisse, not served by any registry): told
 * when the user switches the "original size" choice. The stand-in picker has no such switch (the
 * chosen images always go back as they are), so it never calls it.
 */
public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}
