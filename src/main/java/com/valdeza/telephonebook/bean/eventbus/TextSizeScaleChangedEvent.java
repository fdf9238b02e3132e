/*
 * Empty event type with no fields; only its type carries meaning.
 */
package com.valdeza.telephonebook.bean.eventbus;

public class TextSizeScaleChangedEvent {
}
