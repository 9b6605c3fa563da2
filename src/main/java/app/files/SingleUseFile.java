/*
 * FileEntry whose takeFile returns the wrapped file only once and null on every later call.
 */
package app.files;

import java.io.File;

public final class SingleUseFile extends FileEntry
{
    public boolean consumed;

    public SingleUseFile(
            File file
    )
    {
        super( file );
    }

    @Override
    public final File takeFile()
    {
        if ( consumed )
        {
            return null;
        }
        // The flag is set before returning, so the next call gets null; consumed is public and can
        // be reset.
        consumed = true;
        return file;
    }
}
