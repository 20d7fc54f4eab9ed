/*
 * A static logging front that fans each call out to every LogTree in the trees array through the
 * broadcast tree. e and logError send errors and debug sends plain lines; when trees holds no
 * entries, all three do nothing.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

public final class Logger {

    public static void e(Throwable t, String message, Object... args) {
        // Goes through broadcast, which calls logError on each tree in array order with the same
        // throwable, message and arguments.
        broadcast.logError(t, message, args);
    }

    private static final List<LogTree> forest = new ArrayList<>();
    /**
     * A shared zero-length array used as the starting value, so loops over trees need no null
     * check.
     */
    public static final LogTree[] EMPTY_TREES = new LogTree[0];

    /**
     * volatile makes a newly assigned array visible to all threads; readers copy the reference
     * once per call.
     */
    public static volatile LogTree[] trees = EMPTY_TREES;

    public static abstract class LogTree {

        private final ThreadLocal<LogTree> stThread = new ThreadLocal<>();

        public abstract void log(String log, Object... args);

        public abstract void logThrowable(Throwable t);

        public abstract void logError(Throwable t, String msg, Object... args);

        public abstract void logFatal(Throwable t);

        public abstract void logWarning(Throwable t, String msg, Object... args);
    }

    // Forwards every call to all currently planted trees.
    public static final LogTree broadcast = new LogTree() {

        @Override
        public void logThrowable(Throwable t) {
            // Reading the field once means that one call walks one array, even if trees is
            // replaced in the meantime.
            LogTree[] forest = Logger.trees;
            for (LogTree st : forest) {
                st.logThrowable(t);
            }
        }

        @Override
        public void logError(Throwable t, String msg, Object... args) {
            LogTree[] forest = Logger.trees;
            for (LogTree st : forest) {
                st.logError(t, msg, args);
            }
        }

        @Override
        public void logFatal(Throwable t) {
            LogTree[] forest = Logger.trees;
            for (LogTree st : forest) {
                st.logFatal(t);
            }
        }

        @Override
        public void logWarning(Throwable t, String msg, Object... args) {
            LogTree[] forest = Logger.trees;
            for (LogTree st : forest) {
                st.logWarning(t, msg, args);
            }
        }

        @Override
        public void log(String log, Object... args) {
            LogTree[] forest = Logger.trees;
            for (LogTree st : forest) {
                st.log(log, args);
            }
        }

    };

    /**
     * The same as {@link #e}, as RequestHelper names it.
     */
    public static void logError(Throwable t, String message, Object... args) {
        e(t, message, args);
    }

    /**
     * A debug line to every tree, as the DApp browser's listeners name it.
     */
    public static void debug(String message, Object... args) {
        // Goes to each tree's log method, and no throwable is passed.
        broadcast.log(message, args);
    }
}
