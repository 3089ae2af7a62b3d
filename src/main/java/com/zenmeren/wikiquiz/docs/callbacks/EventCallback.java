/*
 * A single hook that starts an event with nothing passed to it.
 */
package com.zenmeren.wikiquiz.docs.callbacks;

public interface EventCallback {
    void startEvent();
}
