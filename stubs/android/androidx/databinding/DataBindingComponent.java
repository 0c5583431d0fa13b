// Stand-in for the unserved androidx.databinding runtime: only the members this app calls.
package androidx.databinding;

/**
 * The component handed to bindings at inflation. The app declares no instance binding adapters,
 * so it has no members; DataBindingUtil's default component is null.
 */
public interface DataBindingComponent {
}
