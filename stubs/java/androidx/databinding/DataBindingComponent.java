// Stand-in for the data-binding runtime's androidx.databinding.DataBindingComponent (the runtime
// library is served by no registry reachable here). The app has no instance binding adapters, so
// the component declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
