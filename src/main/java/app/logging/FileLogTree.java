/*
 * Routes each Logger.LogTree call into write with a one-letter level: D for log, E for both error
 * forms, F for fatal and W for warning. write is synchronized, so lines from different threads of
 * one instance do not interleave. It opens, appends to and closes the file on every call.
 */
package app.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends every call as a line (time, level, message with its arguments, a throwable's stack
 * trace) to one file a day in dir, the folder that the log export screen lists.
 */
public final class FileLogTree extends Logger.LogTree {

    private final File dir;

    public FileLogTree(File dir) {
        this.dir = dir;
    }

    @Override
    public void log(String log, Object... args) {
        write("D", null, log, args);
    }

    @Override
    public void logThrowable(Throwable t) {
        write("E", t, null);
    }

    @Override
    public void logError(Throwable t, String msg, Object... args) {
        write("E", t, msg, args);
    }

    @Override
    public void logFatal(Throwable t) {
        write("F", t, null);
    }

    @Override
    public void logWarning(Throwable t, String msg, Object... args) {
        write("W", t, msg, args);
    }

    private synchronized void write(String level, Throwable t, String msg, Object... args) {
        Date now = new Date();
        // Recreates the folder if it was deleted. The result of mkdirs is ignored, and a failure
        // shows up as the IOException below.
        dir.mkdirs();
        // The file name and the line stamp use the same now, so they always agree.
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.print(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " " + level);
            if (msg != null) {
                // With no arguments, msg is printed verbatim, so a literal % needs no escaping.
                out.print(" " + (args.length == 0 ? msg : String.format(msg, args)));
            }
            out.println();
            if (t != null) {
                t.printStackTrace(out);
            }
        } catch (IOException ignored) {
            // A log line that can't be written is dropped; logging never fails its caller.
        }
    }
}
