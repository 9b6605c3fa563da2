package app.lifecycle;

import androidx.lifecycle.c0_2;

/**
 * Adds no members of its own.
 */
public final class ViewModelStub extends c0_2 {
}
