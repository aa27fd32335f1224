/*
 * Maps the app's layout resources to their generated data-binding classes, as the data binding
 * library's DataBinderMapper contract requires. Two static tables are filled once in the static
 * block. One links each root-view tag to a layout id, and the other links each layout id to a
 * small index from 1 to 5. getDataBinder turns that index into a binding after checking the view's
 * tag, and getLayoutId reads the tag table. Layouts not listed here yield null or 0, and
 * collectDependencies supplies the library's base adapters mapper as a further mapper.
 */
package com.pellezo.freevpn.unlimitedvpn;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ActivityBrowserBinding;
import app.ui.binding.ActivityChooseServerBinding;
import app.ui.binding.ContentMainBindingImpl;
import app.ui.binding.VpnStatusBindingImpl;
import app.ui.binding.NativeAdBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout id to an index from 1 to 5. SparseIntArray.get returns 0 for a missing key, so
     * 0 also means "not one of these layouts".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    private static final java.util.HashMap<String, Integer> layoutIdsByTag = new java.util.HashMap<>(5);

    static {
        // Each key is the tag expected on that layout's root view. getDataBinder compares against
        // these same strings, so renaming a layout means changing both places.
        layoutIdsByTag.put("layout/activity_browser_0", R.layout.activity_browser);
        layoutIdsByTag.put("layout/activity_choose_server_0", R.layout.activity_choose_server);
        layoutIdsByTag.put("layout/content_main_0", R.layout.content_main);
        layoutIdsByTag.put("layout/fragment_main_0", R.layout.fragment_main);
        layoutIdsByTag.put("layout/shimmer_native_banner_0", R.layout.shimmer_native_banner);
        layoutIds.put(R.layout.activity_browser, 1);
        layoutIds.put(R.layout.activity_choose_server, 2);
        layoutIds.put(R.layout.content_main, 3);
        layoutIds.put(R.layout.fragment_main, 4);
        layoutIds.put(R.layout.shimmer_native_banner, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        // Returning the base adapters mapper lets the framework also resolve bindings that the
        // library itself defines.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.content_main gives index 3, the tag must equal
        // "layout/content_main_0", and a ContentMainBindingImpl is built. The right layout with
        // any other tag throws IllegalArgumentException instead of returning null.
        int i = layoutIds.get(layoutId);
        if (i > 0) {
            // For a known layout, a view with no tag at all is an error rather than a miss.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                return null;
                            }
                            if ("layout/shimmer_native_banner_0".equals(tag)) {
                                return new NativeAdBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for shimmer_native_banner is invalid. Received: " + tag);
                        }
                        if ("layout/fragment_main_0".equals(tag)) {
                            return new VpnStatusBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                    }
                    if ("layout/content_main_0".equals(tag)) {
                        return new ContentMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
                }
                if ("layout/activity_choose_server_0".equals(tag)) {
                    return new ActivityChooseServerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_choose_server is invalid. Received: " + tag);
            }
            if ("layout/activity_browser_0".equals(tag)) {
                return new ActivityBrowserBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
        }
        // Index 0 means the layout is not in the table, and null reports that this mapper has no
        // binding for it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Multi-root views get only the same check that the first view has a tag. After that
        // check, the method returns null for every layout.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The app's layouts bind no variables, so no BR id has a name here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A root tag reads "layout/<name>_0"; 0 means the tag names none of this app's layouts.
        Integer layoutId = tag == null ? null : layoutIdsByTag.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
