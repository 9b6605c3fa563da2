/*
 * Declares a callback that takes a ShareTarget. DocumentActionCallback extends it.
 */
package app.actionmenu;

import app.share.ShareTarget;

public interface ShareHandler
{
    void performShare(final ShareTarget shareTarget);
}
