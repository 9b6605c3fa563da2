/*
 * One FilenameFilter class that stands in for six filters. The kind set at construction picks
 * which static check accept delegates to. Kinds 0 to 2 go to InstrumentUtility, 3 and 4 go to
 * CrashlyticsReportPersistence, and any other value, not only 5, goes to ErrorReportHandler.b.
 */
package app.facebook.callbacks;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class FilenameFilterAdapter implements FilenameFilter {
    public final int kind;

    public FilenameFilterAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch (this.kind) {
            case 0:
                return InstrumentUtility.b(file, name);
            case 1:
                return InstrumentUtility.a(file, name);
            case 2:
                return InstrumentUtility.c(file, name);
            case 3:
                return CrashlyticsReportPersistence.a(file, name);
            case 4:
                return CrashlyticsReportPersistence.b(file, name);
            default:
                return ErrorReportHandler.b(file, name);
        }
    }
}
