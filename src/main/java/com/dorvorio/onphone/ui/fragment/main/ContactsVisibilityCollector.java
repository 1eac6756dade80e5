/*
 * Shows or hides the left icon of the contacts empty-state view as boolean values arrive from a
 * flow.
 */
package com.dorvorio.onphone.ui.fragment.main;

import android.view.View;

import com.dorvorio.onphone.databinding.FrameImageBinding;
import com.dorvorio.onphone.databinding.ContactsBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ContactsVisibilityCollector<T> implements FlowCollector {
    public final ContactsFragment fragment;

    public ContactsVisibilityCollector(ContactsFragment contactsFragment) {
        this.fragment = contactsFragment;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // Unboxing assumes the flow never emits null.
        boolean isVisible = (Boolean) value;
        ContactsBinding contactsBinding = this.fragment.getBinding();
        // Any step of the binding chain may be null, for example after the view is destroyed; then
        // the value is ignored.
        FrameImageBinding frameImageBinding = contactsBinding != null ? contactsBinding.emptyStateBinding : null;
        View leftIcon = frameImageBinding != null ? frameImageBinding.leftIcon : null;
        if (leftIcon != null) {
            // GONE, not INVISIBLE, so a hidden icon takes no space.
            leftIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return Unit.INSTANCE;
    }
}
