/*
 * Shows the detail entries in a ListView built in code, with a text view registered as its empty
 * view. Each resetView asks AccountApiImpl.getActiveDetails for the entries and swaps in a new
 * ArrayAdapter of formatted lines.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.LdBitDetailsResult;
import com.ld.sdk.account.listener.LdBitDetailsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * LD-bit details: one line per entry (time, amount, title), fetched again on every reset. A failed
 * or empty answer shows the empty text.
 */
public class LdbitDetailsView extends BaseAccountView {
    private final ListView listView;

    public LdbitDetailsView(Activity context, OnClickListener listener) {
        super(context);
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无明细");
        addView(emptyView);
        listView = new ListView(context);
        // ListView shows this text and hides itself while its adapter is absent or empty, which
        // also covers the time before the first answer arrives.
        listView.setEmptyView(emptyView);
        addView(listView);
    }

    @Override
    public String getTitle() {
        return "雷币明细";
    }

    @Override
    public void resetView() {
        AccountApiImpl.getInstance().getActiveDetails(new LdBitDetailsListener() {
            @Override
            public void detailsInfo(List details) {
                List<String> lines = new ArrayList<>();
                // A null list leaves lines empty, so the empty text is shown rather than an error.
                if (details != null) {
                    for (Object item : details) {
                        // Every element must be a LdBitDetailsResult.Detail, or this cast throws
                        // ClassCastException.
                        LdBitDetailsResult.Detail detail = (LdBitDetailsResult.Detail) item;
                        // Each line is time, two spaces, amount, two spaces, title, in that order.
                        lines.add(detail.time + "  " + detail.amount + "  " + detail.title);
                    }
                }
                // A new adapter replaces the old lines on every answer instead of adding to them.
                listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
            }
        }, "0");
    }
}
