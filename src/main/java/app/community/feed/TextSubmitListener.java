/*
 * Callback receiving a g_2 row view and a text string via onTextSubmitted.
 */
package app.community.feed;

import com.pspdfkit.ui.inspector.views.g_2;

public interface TextSubmitListener {
    void onTextSubmitted(g_2 textRowView, String text);
}
