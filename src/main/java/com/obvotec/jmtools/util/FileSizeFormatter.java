/*
 * Converts a byte count into a ScaleEntry that holds a unit name and a float scale, choosing the
 * largest 1024-based unit the size reaches.
 */
package com.obvotec.jmtools.util;

import com.obvotec.jmtools.model.ScaleEntry;

public abstract class FileSizeFormatter {

    public static ScaleEntry formatSize(long fileSize) {
        ScaleEntry result = new ScaleEntry();
        long byteConversion = 0;

        // Thresholds are 2^30, 2^20 and 2^10. For example, 1,572,864 bytes becomes MB with scale
        // 1.5. Negative sizes fall into the B branch.
        if (fileSize >= 1073741824) {
            byteConversion = 1024 * 1024;
            byteConversion *= 1024;
            result.name = "GB";
        }
        else if (fileSize >= 1048576) {
            byteConversion = 1024 * 1024;
            result.name = "MB";
        }
        else if (fileSize >= 1024) {
            byteConversion = 1024;
            result.name = "KB";
        }
        else if (fileSize < 1024) {
            byteConversion = 1;
            result.name = "B";
        }

        // In the byte branch the divisor is 1, so the raw count is stored unchanged.
        if (byteConversion > 1) {
            // Setting result to KB, MB, GB
            result.scale = ((float) fileSize / (float) byteConversion);
        }
        else {
            // Setting result to B
            result.scale = fileSize;
        }
        return result;
    }
}
