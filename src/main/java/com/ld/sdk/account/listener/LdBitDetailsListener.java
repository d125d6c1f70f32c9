/*
 * A callback receiving detail entries as a raw List; LdbitDetailsView casts each element to
 * LdBitDetailsResult.Detail.
 */
package com.ld.sdk.account.listener;

import java.util.List;

public interface LdBitDetailsListener {
    void detailsInfo(List details);
}
