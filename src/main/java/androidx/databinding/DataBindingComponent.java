package androidx.databinding;

/**
 * The data binding compiler writes this interface into each app, with one getter per class of
 * instance binding adapters. The app's bindings use only static adapters, so it has no members.
 */
public interface DataBindingComponent {
}
