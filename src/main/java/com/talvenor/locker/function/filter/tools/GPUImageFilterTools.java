/*
 * Offers a filter choice dialog and a helper that tunes the chosen filter. showDialog builds a
 * fresh filter for the tapped row and passes it to the listener. A FilterAdjuster made from that
 * filter maps a 0 to 100 value onto it only when it is an emboss filter.
 */
package com.talvenor.locker.function.filter.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvenor.locker.function.filter.GPUImageEmbossFilter;
import com.talvenor.locker.function.filter.GPUImageFilter;

/**
 * 滤镜选择对话框和滤镜强度调节
 */
public class GPUImageFilterTools {
    private static final String[] FILTER_NAMES = {"原图", "浮雕"};

    /**
     * Lists the filters by name; the chosen one is handed on as a new instance.
     */
    public static void showDialog(final Context context, final OnGpuImageFilterChosenListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("选择滤镜")
                .setItems(FILTER_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 1 is the emboss entry and any other row gives the plain filter, so
                        // FILTER_NAMES order must match this check; listener is called without a
                        // null check.
                        listener.onGpuImageFilterChosenListener(which == 1 ? new GPUImageEmbossFilter() : new GPUImageFilter());
                    }
                })
                .create().show();
    }

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /**
     * Maps a 0..100 degree onto the filter's own parameter; only the emboss intensity (0..4) can be tuned.
     */
    public static class FilterAdjuster {
        private final GPUImageEmbossFilter mEmbossFilter;

        public FilterAdjuster(GPUImageFilter filter) {
            // Any filter other than an emboss filter leaves this null, so canAdjust returns false
            // and adjust does nothing.
            mEmbossFilter = filter instanceof GPUImageEmbossFilter ? (GPUImageEmbossFilter) filter : null;
        }

        public boolean canAdjust() {
            return mEmbossFilter != null;
        }

        public void adjust(int percentage) {
            if (mEmbossFilter != null) {
                // Linear and unclamped: 25 gives 1.0, 100 gives 4.0, and 150 would give 6.0.
                mEmbossFilter.setIntensity(percentage * 4.0f / 100);
            }
        }
    }
}
