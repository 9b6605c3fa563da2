/*
 * Empty final ViewModel subclass adding no state or behavior of its own.
 */
package app.lifecycle;

import androidx.lifecycle.ViewModel;

public final class ViewModelStub extends ViewModel {
}
