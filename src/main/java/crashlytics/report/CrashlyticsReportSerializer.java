package crashlytics.report;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.nio.charset.Charset;

import m9.f_2;

/**
 * Transformer that turns a CrashlyticsReport into UTF-8 encoded bytes.
 */
public final class CrashlyticsReportSerializer implements f_2 {

    /**
     * Encodes the report to a string and returns it as a UTF-8 byte array.
     *
     * @param obj The CrashlyticsReport object to serialize
     * @return A byte array containing the UTF-8 encoded string representation of the report
     */
    @Override
    public final Object apply(Object obj) {
        // Any object other than a CrashlyticsReport fails this cast with ClassCastException. The
        // encoded text is always written as UTF-8, whatever the platform default charset is.
        CrashlyticsReport report = (CrashlyticsReport) obj;
        GenerationUiState.b.getClass();
        return tb.c_2.a.a(report).getBytes(Charset.forName("UTF-8"));
    }
}
