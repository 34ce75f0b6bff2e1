package android.databinding;

/**
 * The component that bindings take. The layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
