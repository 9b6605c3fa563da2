/*
 * Abstract FileEntry subclass that adds nothing beyond passing its file upward.
 */
package app.files;

import java.io.File;

public abstract class BaseFileEntry extends FileEntry
{
    public BaseFileEntry(
            File file
    )
    {
        super( file );
    }
}
