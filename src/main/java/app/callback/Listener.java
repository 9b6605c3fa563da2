/*
 * Callback contract with one no-argument method that implementers run.
 */
package app.callback;

public interface Listener {
	
	void onEvent();
	
}
