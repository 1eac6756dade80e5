/*
 * Groups three UI callbacks: show a text, hide a view, and reset state.
 */
package com.dorvorio.onphone.ui.activity;

public interface UiCallbacks {
    void showText(String text);
    void hideView();
    void resetState();
}
