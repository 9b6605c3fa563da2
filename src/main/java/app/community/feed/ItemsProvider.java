/*
 * A contract with one method, setSource, that hands an implementer a Font.
 */
package app.community.feed;

import app.fonts.Font;

public interface ItemsProvider {
    void setSource(Font font);
}
