package androidx.databinding;

/**
 * The data-binding component that the data-binding compiler writes for each app; this app binds
 * no adapters, so it is empty.
 */
public interface DataBindingComponent {
}
