/*
 * Callback that receives the selected text string to be searched for.
 */
package app.document;

public interface TextSearchListener
{
    void onSearchSelectedText(
            String text
    );
}
