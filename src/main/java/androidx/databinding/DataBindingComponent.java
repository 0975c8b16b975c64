package androidx.databinding;

/**
 * The binding component interface that the data binding compiler writes for this app. The app
 * declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
