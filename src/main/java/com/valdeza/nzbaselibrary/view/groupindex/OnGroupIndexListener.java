package com.valdeza.nzbaselibrary.view.groupindex;

/**
 * Told which group name the user touched on a GroupIndexView.
 */
public interface OnGroupIndexListener {

    void onGroupSelected(String groupName);
}
