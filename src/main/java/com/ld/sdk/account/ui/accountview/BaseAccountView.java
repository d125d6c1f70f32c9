package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One page of the user center. Pages inflate their layout into this view, which fills the
 * window's center area.
 */
public abstract class BaseAccountView extends FrameLayout {

    public BaseAccountView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The window's title bar text, or the user name in the header of the account page.
     */
    public abstract String getTitle();

    /**
     * Called each time the page comes to the front.
     */
    public abstract void resetView();

    /**
     * Hands the window's listener a view tagged with an OPERATE_JUMP_* code, as a tap would.
     */
    final void jump(OnClickListener listener, int operate) {
        View view = new View(getContext());
        view.setTag(operate);
        listener.onClick(view);
    }
}
