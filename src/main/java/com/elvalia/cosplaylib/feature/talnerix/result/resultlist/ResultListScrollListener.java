/*
 * An empty RecyclerView.OnScrollListener subclass that keeps the default no-op callbacks.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist;

import androidx.recyclerview.widget.RecyclerView;

public final class ResultListScrollListener extends RecyclerView.OnScrollListener {
}
