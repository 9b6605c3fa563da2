/*
 * Callback for a line end type chosen in a LineEndPickerView, which passes itself first.
 */
package app.community.feed;

import com.pspdfkit.annotations.LineEndType;

public interface LineEndPickListener {
    void onLineEndPicked(LineEndPickerView lineEndPickerView, LineEndType lineEndType);
}
