/*
 * Callback reporting either that the dialog was dismissed or the page it built.
 */
package editor.page.dialog;

import page.NewPage;

public interface NewPageCallback {
    void onDismissed();

    void onPageCreated(NewPage pageBuilder);
}
