/* Stand-in for the Android data binding library's DataBindingComponent: the component handed to generated
   bindings (no binding adapters are used). */
package android.databinding;

public interface DataBindingComponent {
}
