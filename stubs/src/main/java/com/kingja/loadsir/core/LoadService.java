// Stand-in for LoadSir: a frame put in place of the target's content that shows either the content or one state page.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final FrameLayout loadLayout;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(Object target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks) {
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        if (target instanceof Activity) {
            ViewGroup contentParent = ((Activity) target).findViewById(android.R.id.content);
            content = contentParent.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("target must be an Activity or a View");
        }
        Context context = content.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(loadLayout, index, params);
        } else if (content.getLayoutParams() != null) {
            loadLayout.setLayoutParams(content.getLayoutParams());
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The frame that now holds the content; a fragment returns it from onCreateView. */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /** Shows the original content. */
    public void showSuccess() {
        content.setVisibility(View.VISIBLE);
        for (View page : pages.values()) {
            page.setVisibility(View.GONE);
        }
    }

    /** Shows the page of the given callback (it must have been added to LoadSir). */
    public void showCallback(Class<? extends Callback> callback) {
        // Switches views on the calling thread. LoadSir's own showCallback posts the switch to the
        // main thread when it is called from another thread, so only main-thread calls are valid
        // with this stub.
        View shown = pages.get(callback);
        if (shown == null) {
            shown = inflate(callback);
            pages.put(callback, shown);
            loadLayout.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        content.setVisibility(View.GONE);
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
    }

    private View inflate(Class<? extends Callback> type) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == type) {
                View page = LayoutInflater.from(loadLayout.getContext()).inflate(callback.getLayoutId(), loadLayout, false);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onReloadListener != null) {
                            onReloadListener.onReload(v);
                        }
                    }
                });
                return page;
            }
        }
        throw new IllegalArgumentException(type.getName() + " was not added to LoadSir");
    }
}
