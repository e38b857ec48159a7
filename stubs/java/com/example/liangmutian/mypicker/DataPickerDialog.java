// Stand-in for the liangmutian mypicker library: a dialog to pick one string of a list, handing back the string and its index.
package com.example.liangmutian.mypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DataPickerDialog {
    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private List<String> data = new ArrayList<>();
        private int selection;
        private String cancelText = "取消";
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        /** Index of the item chosen when the dialog opens. */
        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        /** Text of the cancel button. */
        public Builder setTitle(String title) {
            cancelText = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** A list with one choice; OK hands the chosen item and its index to the listener, cancel calls onCancel. */
        public Dialog create() {
            final String[] items = data.toArray(new String[0]);
            final int[] chosen = {selection >= 0 && selection < items.length ? selection : -1};
            return new AlertDialog.Builder(context)
                    .setSingleChoiceItems(items, chosen[0], (dialog, which) -> chosen[0] = which)
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (listener != null && chosen[0] >= 0) {
                            listener.onDataSelected(items[chosen[0]], chosen[0]);
                        }
                    })
                    .setNegativeButton(cancelText, (dialog, which) -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    })
                    .setOnCancelListener(dialog -> {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    })
                    .create();
        }
    }
}
