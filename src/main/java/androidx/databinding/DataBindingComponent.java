package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler makes in the app module. The app's
 * bindings use only static binding adapters, so it hands out no adapter instances.
 */
public interface DataBindingComponent {
}
