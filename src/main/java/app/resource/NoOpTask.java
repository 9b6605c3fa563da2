/*
 * A Task with an empty perform that only passes its blockingIo flag on.
 */
package app.resource;

import tasks.Task;

public final class NoOpTask extends Task {
    @Override
    public final void perform() {
    }

    public NoOpTask(final boolean blockingIo) {
        super(blockingIo);
    }
}
