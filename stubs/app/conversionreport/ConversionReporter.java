// Stand-in for Matomo's TrackHelper (imported here as app.conversionreport.ConversionReporter): a = the base hit.
package app.conversionreport;

import app.conversion.ConversionSettings;

public class ConversionReporter {
    public final ConversionSettings a;

    public ConversionReporter(ConversionSettings base) {
        a = base == null ? new ConversionSettings() : base;
    }
}
