/*
 * Listener told either that page creation was cancelled or which page is ready.
 */
package editor.page.dialog;

import page.NewPage;

public interface NewPageResultListener {
    void onCancelled();

    void onNewPageReady(NewPage pageBuilder);
}
