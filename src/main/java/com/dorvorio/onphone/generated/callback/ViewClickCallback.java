/*
 * Turns a View click into a call that carries a fixed integer, so one handler can tell apart
 * several listeners by the number each got at construction. onClick does not pass on the clicked
 * view; it forwards only that number.
 */
package com.dorvorio.onphone.generated.callback;

public final class ViewClickCallback implements android.view.View.OnClickListener {
    public final ClickHandler listener;
    public final int position;

    public ViewClickCallback(ClickHandler l, int p) {
        listener = l;
        position = p;
    }

    @Override
    public final void onClick(android.view.View vview) {
        // A null listener passed at construction only fails here, on the first click.
        listener.onClick2(position);
    }

    public interface ClickHandler {
        void onClick2(int position);
    }
}
