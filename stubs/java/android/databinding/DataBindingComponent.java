/*
 * Stand-in for android.databinding.DataBindingComponent, which the data-binding 3.x build generates per app: the
 * getters of the app's instance binding adapters. The app's binding adapters are all static, so it has none.
 */
package android.databinding;

public interface DataBindingComponent {
}
