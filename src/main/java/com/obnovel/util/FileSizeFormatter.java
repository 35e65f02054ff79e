/*
 * Formats a byte count with binary units, using 1024 steps and two decimals above bytes.
 */
package com.obnovel.util;

public final class FileSizeFormatter {

    /**
     * Examples: 1023 gives "1023 B", and 1536 gives "1.50 KB". The decimal separator follows the
     * default locale.
     */
    public static String formatFileSize(float fileSize) {
        if (fileSize < 1024) {
            return String.format("%d B", (int) fileSize);
        } else if (fileSize < 1024 * 1024) {
            return String.format("%.2f KB", (float) fileSize / 1024);
        } else if (fileSize < 1024 * 1024 * 1024) {
            return String.format("%.2f MB", (float) fileSize / (1024 * 1024));
        } else {
            return String.format("%.2f GB", (float) fileSize / (1024 * 1024 * 1024));
        }
    }
}
