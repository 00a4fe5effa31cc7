/*
 * Renders a throwable and its chain of causes into one string, using a caller-chosen line break
 * and indent, in the layout of printStackTrace. Each cause is printed as "Caused by:" followed
 * only by the frames it does not share with the enclosing trace, then a "... n more" line.
 */
package com.galmezo.frameset.ssi.util;

/**
 * Exception helper
 * 
 */
public class ExceptionHelper {

    /**
     * get exception stack trace string
     * 
     * @param throwable
     * @return
     */
    public static String getStackTraceStr(Throwable throwable) {
        return getStackTraceStr(throwable, "\n",
                "\t");
    }

    /**
     * get exception stack trace string
     * 
     * @param throwable
     * @param lineBreak
     * @param tabStop
     * @return
     */
    public static String getStackTraceStr(Throwable throwable, String lineBreak,
            String tabStop) {
        StringBuffer sf = new StringBuffer();
    
        // The header is the throwable's toString, which is its class name and message, followed by
        // a blank line.
        sf.append(throwable);
        sf.append(lineBreak);
        sf.append(lineBreak);
    
        StackTraceElement[] trace = throwable.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            sf.append(tabStop);
            sf.append("at ");
            sf.append(trace[i]);
            sf.append(lineBreak);
        }
    
        sf.append(lineBreak);
        if (throwable.getCause() != null) {
            // The top-level trace is passed along so the cause can leave out the frames it shares
            // with it.
            addStackTraceAsCause(sf, lineBreak, tabStop, throwable.getCause(), trace);
        }
        return sf.toString();
    }

    // Print our throwable (which is a cause), possibly followed by our
    // stack trace, followed by the stack trace of our cause, and so on
    // The tricky thing here is deciding how many elements of our caused
    // trace to print. This is determined by how many of our caused trace
    // elements are also found in our trace
    private static void addStackTraceAsCause(StringBuffer sf, String lineBreak,
            String tabStop, Throwable throwable, StackTraceElement[] causedTrace) {
        StackTraceElement[] trace = throwable.getStackTrace();
    
        // Walks both traces backward from their last frames while they match. For example, a cause
        // with 5 frames whose last 3 equal the enclosing trace's last 3 leaves m at 1, gives
        // framesInCommon 3, prints frames 0 and 1, then "... 3 more".
        int m = trace.length - 1, n = causedTrace.length - 1;
        while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
            m--;
            n--;
        }
        int framesInCommon = trace.length - 1 - m;
    
        sf.append("Caused by: ");
        sf.append(throwable);
        sf.append(lineBreak);
    
        for (int i = 0; i <= m; i++) {
            sf.append(tabStop);
            sf.append("at ");
            sf.append(trace[i]);
            sf.append(lineBreak);
        }
    
        if (framesInCommon != 0) {
            sf.append(tabStop);
            sf.append("... ");
            sf.append(framesInCommon);
            sf.append(" more");
            sf.append(lineBreak);
        }
    
        sf.append(lineBreak);
        
        Throwable ourCause = throwable.getCause();
        if (ourCause != null) {
            // Each cause is compared against the trace of its immediate enclosing throwable, not
            // against the top-level trace.
            addStackTraceAsCause(sf, lineBreak, tabStop, ourCause, trace);
        }
    }

}
