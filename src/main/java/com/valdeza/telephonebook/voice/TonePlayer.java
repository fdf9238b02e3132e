/*
 * Plays a short DTMF tone for a single dial-pad key. play maps the key text to a ToneGenerator
 * tone and creates the generator lazily on the DTMF stream. execute stops and releases the
 * generator, so the next play creates a new one.
 */
package com.valdeza.telephonebook.voice;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.text.TextUtils;

import com.valdeza.nzbaselibrary.g.NoOpAction;
import com.valdeza.nzbaselibrary.i.Logger;

public class TonePlayer extends NoOpAction implements DialPlayer {
    private ToneGenerator toneGenerator;

    @Override
    public void play(String text) {
        if (TextUtils.isEmpty(text)) return;
        //得到DTMF音的数组下标
        int toneType;
        // Only the exact strings "0" to "9", "*" and "#" map to a tone; null or empty text returns
        // early, and anything else, such as "10" or "A", becomes -1 and is skipped. Example: "5"
        // gives TONE_DTMF_5.
        switch (text) {//对应DTMF音
            case "0"://DTMF_0：号码 0
                toneType = ToneGenerator.TONE_DTMF_0;
                break;
            case "1"://以下对应“1”到“#”的DTMF音
                toneType = ToneGenerator.TONE_DTMF_1;
                break;
            case "2":
                toneType = ToneGenerator.TONE_DTMF_2;
                break;
            case "3":
                toneType = ToneGenerator.TONE_DTMF_3;
                break;
            case "4":
                toneType = ToneGenerator.TONE_DTMF_4;
                break;
            case "5":
                toneType = ToneGenerator.TONE_DTMF_5;
                break;
            case "6":
                toneType = ToneGenerator.TONE_DTMF_6;
                break;
            case "7":
                toneType = ToneGenerator.TONE_DTMF_7;
                break;
            case "8":
                toneType = ToneGenerator.TONE_DTMF_8;
                break;
            case "9":
                toneType = ToneGenerator.TONE_DTMF_9;
                break;
            case "*":
                toneType = ToneGenerator.TONE_DTMF_S;
                break;
            case "#"://DTMF_P #：值为 11， 其值排在 0~9 之后；
                toneType = ToneGenerator.TONE_DTMF_P;
                break;
            default:
                toneType = -1;
                break;
        }

        if (toneType != -1 && getToneGenerator() != null) {
            // Each tone lasts 100 ms. If the generator could not be created, getToneGenerator
            // returns null and the key plays nothing.
            getToneGenerator().startTone(toneType, 100);
        }
    }

    @Override
    public void stop() {
        // A failure while stopping is logged and not rethrown.
        try {
            if (getToneGenerator() != null) {
                getToneGenerator().stopTone();
            }
        } catch (Exception ex) {
            Logger.error("TonePlayer", "stop throw:" + ex);
        }
    }

    private ToneGenerator getToneGenerator() {
        // Volume is 80 on ToneGenerator's 0 to 100 scale. A failed construction is logged and
        // leaves the field null, so the next call tries again.
        if (toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
            } catch (Exception ex) {
                Logger.error("TonePlayer", "init failed..." + ex);
            }
        }
        return toneGenerator;
    }

    @Override
    public void execute() {
        // Frees the generator and clears the field; a later play recreates it through
        // getToneGenerator.
        if (toneGenerator != null) {
            toneGenerator.stopTone();//如果还有不中断的语音也停止
            toneGenerator.release();
            toneGenerator = null;
        }
    }

}
