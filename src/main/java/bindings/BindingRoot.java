package bindings;

/** Marks the hand-written view-binding holders of app.ui.binding. */
public interface BindingRoot {
}
