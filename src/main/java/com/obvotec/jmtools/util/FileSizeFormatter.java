package com.obvotec.jmtools.util;

import com.obvotec.jmtools.model.FileSize;

public abstract class FileSizeFormatter {

    /**
     * Units are powers of 1024. 1536 gives 1.5 KB, 3221225472 gives 3.0 GB, and anything below
     * 1024, negatives included, stays in B as the raw count.
     */
    public static FileSize formatSize(long fileSize) {
        FileSize result = new FileSize();
        long byteConversion = 0;

        if (fileSize >= 1073741824) {
            byteConversion = 1024 * 1024;
            byteConversion *= 1024;
            result.unit = "GB";
        }
        else if (fileSize >= 1048576) {
            byteConversion = 1024 * 1024;
            result.unit = "MB";
        }
        else if (fileSize >= 1024) {
            byteConversion = 1024;
            result.unit = "KB";
        }
        else if (fileSize < 1024) {
            byteConversion = 1;
            result.unit = "B";
        }

        // A float result can round for large sizes.
        if (byteConversion > 1) {
            // Setting result to KB, MB, GB
            result.size = ((float) fileSize / (float) byteConversion);
        }
        else {
            // Setting result to B
            result.size = fileSize;
        }
        return result;
    }
}
