/*
 * Fluent wrapper over AlertDialog.Builder that takes View.OnClickListener for its buttons. init
 * must be called first, because every setter uses the builder that init creates. Calling init
 * again starts a fresh dialog, so one instance can build several dialogs in turn.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 标题、自定义内容和两个按钮的对话框；点按钮调用按钮的 listener，对话框随即关闭。
 */
public class DialogBuilder {

    private final Context context;
    private AlertDialog.Builder builder;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder init() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogBuilder setView(View view) {
        builder.setView(view);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, forward(listener));
        return this;
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, forward(listener));
        return this;
    }

    public void show() {
        builder.show();
    }

    /** 对话框按钮交给 View.OnClickListener，参数是被点的按钮 */
    static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }
}
