package org.zeroturnaround.exec.stream;

/**
 * Helps to resolve the logger name for anonymous listeners automatically.
 */
public abstract class CallerLoggerUtil {

    private static String getCallerClassName(int callStackDepth) {
        // Index 0 is getStackTrace and index 1 is this method, so the +2 makes depth 0 name the
        // class that called this method.
        return Thread.currentThread().getStackTrace()[callStackDepth + 2].getClassName();
    }

    /**
     * Resolves the logger name by using the immediate caller class.
     */
    public static String getName(String name) {
        // Depth 1 also skips this overload's frame, so the result names the class that called
        // getName(String).
        return getName(name, 1);
    }

    /**
     * Resolves the logger name for given call stack depth.
     */
    public static String getName(String name, int stackTraceDepth) {
        // Counts this method's own frame, so a depth of 0 names the class that called this
        // overload.
        stackTraceDepth += 1;

        // A null name yields the caller's class name. A name without a dot is prefixed with it,
        // e.g. "out" called from pkg.Foo gives "pkg.Foo.out". A dotted name is returned as is.
        if (name == null) {
            name = getCallerClassName(stackTraceDepth);
        }
        else if (!name.contains(".")) {
            name = getCallerClassName(stackTraceDepth) + "." + name;
        }
        return name;
    }
}
