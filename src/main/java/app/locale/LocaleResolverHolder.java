/*
 * Picks one LocaleResolver when the class loads and shares it through the static field. It uses
 * ItemBinding on API level 24 and above and AppUtils(20) below that.
 */
package app.locale;

import android.os.Build;

import app.download.db.ItemBinding;
import app.state.AppUtils;

public abstract class LocaleResolverHolder
{
    public static final LocaleResolver resolver;
    
    static {
        resolver = ((Build.VERSION.SDK_INT >= 24) ? new ItemBinding() : new AppUtils(20));
    }
}
