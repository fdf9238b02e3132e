/*
 * No-op DialPlayer, chosen when the key sound setting is neither speech nor tones; execute has
 * nothing to release.
 */
package com.valdeza.telephonebook.voice;

import com.valdeza.nzbaselibrary.g.NoOpAction;

public class SilentPlayer extends NoOpAction implements DialPlayer {

    @Override
    public void play(String text) {
        //do nothing
    }

    @Override
    public void stop() {
        //do nothing
    }

    @Override
    public void execute() {
        //do nothing
    }
}
