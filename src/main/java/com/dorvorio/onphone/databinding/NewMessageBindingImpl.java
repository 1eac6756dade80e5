/*
 * Keeps the new-message screen in step with a NewMessageViewModel in both directions. Views are
 * found once through mapBindings, and the model's LiveData for the message list, the send-enabled
 * flag and the draft text are observed. Each change ORs a bit into dirtyFlags and requests a
 * rebind, and executeBindings later updates only the views those bits cover. Typing in
 * messageInput is copied back into the model's message text by textWatcher, and a click on
 * titleText calls the model's send.
 */
package com.dorvorio.onphone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.generated.callback.ViewClickCallback;
import com.dorvorio.onphone.generated.callback.ViewClickCallback.ClickHandler;
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters;
import com.dorvorio.onphone.viewmodel.NewMessageViewModel;

import java.util.List;

public final class NewMessageBindingImpl extends NewMessageBinding implements ClickHandler {

	// Views without expressions, mapped to their index in the bindings array
	@Nullable
	public static final SparseIntArray VIEW_IDS;
	static {
		// Indices 0 to 3 belong to the four tagged views cleared in the constructor, so these
		// three plain views take the remaining slots of the seven-entry array.
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.toolbar, 4);
		VIEW_IDS.put(R.id.tvTo, 5);
		VIEW_IDS.put(R.id.ivAddFromContacts, 6);
	}

	@Nullable
	public final ViewClickCallback clickListener;
	// Dirty bits: 1 messages, 2 send enabled, 4 message text, 8 view model, 16 full rebind
	public long dirtyFlags = -1L;
	/**
	 * The two-way half of the text binding: on each edit it copies the input's text into the
	 * model's messageText, and does nothing if the model or that LiveData is null. The resulting
	 * change sets bit 4. setText then leaves the view alone because its text already matches, so
	 * the edit does not loop.
	 */
	public final InverseBindingListener textWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			final String messageInputString = TextViewBindingAdapter.getTextString(messageInput);
			final NewMessageViewModel viewModel = NewMessageBindingImpl.this.viewModel;
			if (viewModel != null) {
				final MutableLiveData<String> messageText = viewModel.getMessageText();
				if (messageText != null) {
					messageText.setValue(messageInputString);
				}
			}
		}
	};

	public NewMessageBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, (ViewDataBinding.IncludedLayouts)null, NewMessageBindingImpl.VIEW_IDS));
	}

	private NewMessageBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] mapBindings) {
		super(bindingComponent, root, (EditText)mapBindings[2], (AppCompatImageView)mapBindings[6], (RecyclerView)mapBindings[3], (Toolbar)mapBindings[4], (TextView)mapBindings[1], (TextView)mapBindings[5]);
		// Tags serve only to locate views during mapBindings, so they are cleared once the views
		// are held.
		this.messageInput.setTag((Object)null);
		final ConstraintLayout constraintLayout = (ConstraintLayout)mapBindings[0];
		((View)constraintLayout).setTag((Object)null);
		this.messageList.setTag((Object)null);
		this.titleText.setTag((Object)null);
		this.setRootTag(root);
		// onClick2 receives source id 1 but ignores it, since this is the only click callback.
		this.clickListener = new ViewClickCallback((ClickHandler)this, 1);
		this.invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long flags;
		synchronized (this) {
			// Flags are read and reset under the lock, so a change that arrives during the work
			// below sets fresh bits for the next pass instead of being lost.
			flags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final NewMessageViewModel viewModel = this.viewModel;
		boolean sendEnabledValue = false;
		List messagesValue;
		String messageTextValue;
		// Each mask pairs one source bit with 8 and 16: 0x19 for messages, 0x1A for send enabled
		// and 0x1C for message text. A new model or a full rebind therefore refreshes all three,
		// while one LiveData change refreshes one. For example, flags 0x2 runs only the
		// send-enabled block.
		if ((0x1FL & flags) != 0x0L) {
			if ((flags & 0x19L) != 0x0L) {
				LiveData messages;
				if (viewModel != null) {
					messages = viewModel.getMessages();
				}
				else {
					messages = null;
				}
				// Registering under local id 0 replaces any earlier observed LiveData, and a null
				// source leaves nothing observed there.
				this.updateLiveDataRegistration(0, messages);
				if (messages != null) {
					messagesValue = (List)messages.getValue();
				}
				else {
					messagesValue = null;
				}
			}
			else {
				messagesValue = null;
			}
			if ((flags & 0x1AL) != 0x0L) {
				LiveData sendEnabled;
				if (viewModel != null) {
					sendEnabled = viewModel.getSendEnabled();
				}
				else {
					sendEnabled = null;
				}
				this.updateLiveDataRegistration(1, sendEnabled);
				// safeUnbox turns a missing value into false, so the title stays disabled until
				// the model holds a Boolean.
				sendEnabledValue = ViewDataBinding.safeUnbox(sendEnabled != null ? (Boolean)sendEnabled.getValue() : null);
			}
			if ((flags & 0x1CL) != 0x0L) {
				LiveData messageText;
				if (viewModel != null) {
					messageText = viewModel.getMessageText();
				}
				else {
					messageText = null;
				}
				this.updateLiveDataRegistration(2, messageText);
				if (messageText != null) {
					messageTextValue = (String)messageText.getValue();
				}
				else {
					messageTextValue = null;
				}
			}
			else {
				messageTextValue = null;
			}
		}
		else {
			messageTextValue = null;
			messagesValue = null;
		}
		if ((0x1CL & flags) != 0x0L) {
			TextViewBindingAdapter.setText(this.messageInput, messageTextValue);
		}
		// Only a full rebind attaches the listeners. They read the model through the binding when
		// an event fires, so a new view model needs no reattachment.
		if ((0x10L & flags) != 0x0L) {
			TextViewBindingAdapter.setTextWatcher(this.messageInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.textWatcher);
			this.titleText.setOnClickListener(this.clickListener);
		}
		if ((flags & 0x19L) != 0x0L) {
			RecyclerBindingAdapters.bindItems(this.messageList, messagesValue);
		}
		if ((flags & 0x1AL) != 0x0L) {
			this.titleText.setEnabled(sendEnabledValue);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 16L;
		}
		this.requestRebind();
	}

	/**
	 * fieldId 0 means the whole observed value changed. Each local id sets its own bit, and
	 * returning true tells the base class to schedule a rebind.
	 */
	@Override
	public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch (localFieldId) {
			case 0: {
				final LiveData messages = (LiveData) object;
				if (fieldId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 0x1L;
					}
					return true;
				}
				return false;
			}
			case 1: {
				final MediatorLiveData sendEnabled = (MediatorLiveData) object;
				if (fieldId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 0x2L;
					}
					return true;
				}
				return false;
			}
			case 2: {
				final MutableLiveData messageText = (MutableLiveData) object;
				if (fieldId == 0) {
					synchronized (this) {
						this.dirtyFlags |= 0x4L;
					}
					return true;
				}
				return false;
			}
			default:
				return false;
		}
	}

	@Override
	public final void onClick2(final int sourceId) {
		final NewMessageViewModel viewModel = this.viewModel;
		if (viewModel != null) {
			viewModel.send();
		}
	}

	@Override
	public final boolean setVariable(final int variableId, @Nullable final Object value) {
		// 3 is the variable id of the view model. Any other id is refused with false.
		if (3 == variableId) {
			this.setViewModel((NewMessageViewModel)value);
			return true;
		}
		return false;
	}

	@Override
	public final void setViewModel(@Nullable final NewMessageViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 8 makes the next pass fetch all three LiveData sources again from the new model
			// and move the observers to them.
			this.dirtyFlags |= 0x8L;
		}
		this.notifyPropertyChanged(3);
		super.requestRebind();
	}
}
