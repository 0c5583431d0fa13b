// Stand-in for androidx.paging.PagingRequestHelper, sample code that ships in no artifact.
// The app's PagingRequestHelperExt.kt listens to it (addListener, StatusReport.hasRunning/
// hasError/getErrorFor, RequestType.values()). It runs at most one request per type at a time and
// reports to its listeners each time a request starts, succeeds or fails.
package androidx.paging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PagingRequestHelper {
    /** The loads of a paged list: the first page, pages before and pages after it. */
    public enum RequestType { INITIAL, BEFORE, AFTER }

    /** A load; it must end with exactly one call on its callback. */
    public interface Request {
        void run(Callback callback);

        final class Callback {
            private final PagingRequestHelper mHelper;
            private final RequestType mType;

            Callback(PagingRequestHelper helper, RequestType type) {
                mHelper = helper;
                mType = type;
            }

            public void recordSuccess() {
                mHelper.finish(mType, null);
            }

            public void recordFailure(@NonNull Throwable error) {
                mHelper.finish(mType, error);
            }
        }
    }

    public interface Listener {
        void onStatusChange(@NonNull StatusReport report);
    }

    private final Object mLock = new Object();
    private final Map<RequestType, Boolean> mRunning = new EnumMap<>(RequestType.class);
    private final Map<RequestType, Throwable> mErrors = new EnumMap<>(RequestType.class);
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();

    public boolean addListener(@NonNull Listener listener) {
        return mListeners.add(listener);
    }

    /** Runs the request unless one of the same type is running; true when it was started. */
    public boolean runIfNotRunning(@NonNull RequestType type, @NonNull Request request) {
        StatusReport report;
        synchronized (mLock) {
            if (Boolean.TRUE.equals(mRunning.get(type))) return false;
            mRunning.put(type, true);
            mErrors.remove(type);
            report = snapshot();
        }
        dispatch(report);
        request.run(new Request.Callback(this, type));
        return true;
    }

    private void finish(RequestType type, @Nullable Throwable error) {
        StatusReport report;
        synchronized (mLock) {
            mRunning.put(type, false);
            if (error == null) mErrors.remove(type); else mErrors.put(type, error);
            report = snapshot();
        }
        dispatch(report);
    }

    private StatusReport snapshot() {
        return new StatusReport(new EnumMap<>(mRunning), new EnumMap<>(mErrors));
    }

    private void dispatch(StatusReport report) {
        for (Listener listener : mListeners) listener.onStatusChange(report);
    }

    /** The state of every request type at one moment. */
    public static final class StatusReport {
        private final Map<RequestType, Boolean> mRunning;
        private final Map<RequestType, Throwable> mErrors;

        StatusReport(Map<RequestType, Boolean> running, Map<RequestType, Throwable> errors) {
            mRunning = running;
            mErrors = errors;
        }

        public boolean hasRunning() {
            return mRunning.containsValue(true);
        }

        public boolean hasError() {
            return !mErrors.isEmpty();
        }

        @Nullable
        public Throwable getErrorFor(@NonNull RequestType type) {
            return mErrors.get(type);
        }
    }
}
