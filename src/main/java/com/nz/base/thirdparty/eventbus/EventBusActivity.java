/*
 * A BaseFragment that registers itself on the default EventBus when created and unregisters when
 * destroyed, so its subscription follows the fragment lifecycle.
 */
package com.nz.base.thirdparty.eventbus;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valdeza.nzbaselibrary.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class EventBusActivity  extends BaseFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration throws for a subscriber class with no @Subscribe methods, so every
        // subclass needs at least one.
        register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister(this);
    }

    /**
     * register eventbus event.
     */
    public void register(Object subscriber) {
        if (subscriber != null) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * unregister eventbus event.
     */
    public void unregister(Object subscriber) {
        if (subscriber != null) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
