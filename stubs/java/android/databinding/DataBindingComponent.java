// Stand-in for the class that Gradle's data binding compiler generates (no Gradle here):
// android.databinding.DataBindingComponent. The app has no binding adapters of its own, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
