/*
 * Builds a themed dialog from a single layout, in two variants. Builder setters only store values.
 * build inflates the layout, fills the title and button texts, shows either the message text or
 * the input field, and wires the cancel button. create and createEditDialog then wire the confirm
 * button for their own variant. Both buttons only call their listeners; closing the dialog is left
 * to those listeners.
 */
package com.selratec.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selratec.app.R;

/**
 * 提示对话框: a title, a message (or an input field) and a cancel and a confirm button, built
 * with Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Confirm callback of the input dialog; content is the text typed in.
     */
    public interface OnConfirmListener {
        void onConfirm(DialogInterface dialog, String content);
    }

    /**
     * Nothing is created until create or createEditDialog runs. The stored values are read at that
     * moment, so a setter called afterwards does not change a dialog that is already built.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        /**
         * Starts as true, so the title line is shown unless setTileCancle(false) is called.
         */
        private boolean showTitle = true;
        /**
         * Set by both setPositiveButton and setConfirmButton; whichever is called last decides the
         * confirm button's text.
         */
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Only createEditDialog reads this. create reads positiveListener instead, so each
         * listener type works only with its own create method.
         */
        private OnConfirmListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * false hides the title line.
         */
        public Builder setTileCancle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The confirm button of the input dialog (createEditDialog).
         */
        public Builder setConfirmButton(String text, OnConfirmListener listener) {
            this.positiveText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * The message dialog: the positive button calls the positive listener.
         */
        public CustomDialog create() {
            // build(false) shows the message text and hides the input field. With no positive
            // listener set, the confirm button does nothing and the dialog stays open.
            final CustomDialog dialog = build(false);
            dialog.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            return dialog;
        }

        /**
         * The input dialog: the confirm button hands the typed text to the confirm listener.
         */
        public CustomDialog createEditDialog() {
            final CustomDialog dialog = build(true);
            // Found once here, but its text is read when the button is clicked. The listener
            // therefore gets what is typed at that moment, which is an empty string if nothing was
            // typed.
            final EditText contentView = dialog.findViewById(R.id.et_content);
            dialog.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm(dialog, contentView.getText().toString());
                    }
                }
            });
            return dialog;
        }

        /**
         * Shared by both variants. edit picks which content view is visible: the message TextView
         * or the EditText. Everything else in the layout is filled the same way for both.
         */
        private CustomDialog build(boolean edit) {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Inflated into the dialog's frame so the layout keeps its own width.
            dialog.setContentView(R.layout.dialog_custom_layout);
            TextView titleView = dialog.findViewById(R.id.tv_title);
            // A title that was never set is null, and TextView shows null as empty text.
            titleView.setText(title);
            titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            TextView messageView = dialog.findViewById(R.id.tv_content);
            messageView.setText(message);
            messageView.setVisibility(edit ? View.GONE : View.VISIBLE);
            dialog.findViewById(R.id.et_content).setVisibility(edit ? View.VISIBLE : View.GONE);
            ((TextView) dialog.findViewById(R.id.tv_submit)).setText(positiveText);
            TextView negativeView = dialog.findViewById(R.id.tv_cancel);
            negativeView.setText(negativeText);
            // The cancel listener is wired here, so both variants behave the same. BUTTON_NEGATIVE
            // tells a shared DialogInterface listener which button was pressed.
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            return dialog;
        }
    }
}
