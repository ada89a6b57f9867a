// Stand-in for androidx.databinding.DataBindingComponent (the data binding runtime is not served).
// The generated code only passes it along; no binding adapter instances are needed here.
package androidx.databinding;

public interface DataBindingComponent {
}
