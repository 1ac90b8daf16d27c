// Stand-in for the data-binding compiler's per-app DataBindingComponent: the app declares no
// @BindingAdapter instance methods, so the component has no getters.
package android.databinding;

public interface DataBindingComponent {
}
