/*
 * Declares a single callback signalling that a transition has ended.
 */
package com.zenmeren.wikiquiz.background;

public interface IBackgroundCallback {
    void endTransition();
}
