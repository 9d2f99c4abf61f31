/*
 * Draws MapClusterItem markers and clusters on a Google map. Clusters get a round icon showing
 * their count bucket, built once for each bucket and cached; single items get their own pin
 * bitmap. When animateMarkers is on, a change in an item's selection animates the pin between its
 * normal and selected sizes, and each item also drops in with a bounce the first time it is drawn.
 * refreshMarker redraws an item's existing marker after its state changes, for example after
 * selected is toggled.
 */
package com.quanerex.android.maps.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.algo.d;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;
import com.tortadex.driver.R;
import com.quanerex.android.maps.animation.MarkerDropUpdateListener;
import com.quanerex.android.maps.animation.PinResizeUpdateListener;
import com.quanerex.android.maps.model.MapClusterItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class AnimatedClusterRenderer extends DefaultClusterRenderer<MapClusterItem> {
    /**
     * False by default, so pins change icon without any size animation until this is set.
     */
    public boolean animateMarkers;
    /**
     * Items that have already played the drop animation. Entries are only ever added here, so each
     * item drops in just once for the life of the renderer.
     */
    public final ArrayList animatedItems;
    public int animationDuration;
    /**
     * False by default, so shouldRenderAsCluster returns false and every item gets its own marker
     * until this is set.
     */
    public boolean clusteringEnabled;
    /**
     * Held weakly so the renderer does not keep the context alive; get() can return null once the
     * context has been collected.
     */
    public final WeakReference contextRef;
    /**
     * Maps a count bucket to its cluster icon, so clusters in the same bucket share one bitmap.
     */
    public final SparseArray<BitmapDescriptor> iconCache;
    public final IconGenerator iconGenerator;
    public int minClusterSize;
    /**
     * The four pin sizes stay 0 until updateMarker first sees a pin in each state.
     */
    public int normalHeight;
    public int normalWidth;
    public int selectedHeight;
    public int selectedWidth;
    public final LinkedList visibleItems;

    public AnimatedClusterRenderer(Context context, GoogleMap googleMap, ClusterManager<MapClusterItem> clusterManager, int i) {
        super(context, googleMap, clusterManager);
        this.animationDuration = 250;
        this.selectedHeight = 0;
        this.selectedWidth = 0;
        this.normalHeight = 0;
        this.normalWidth = 0;
        this.iconCache = new SparseArray<>();
        this.minClusterSize = 3;
        this.contextRef = new WeakReference(context);
        this.visibleItems = new LinkedList();
        // The initial capacity is 0, because visibleItems is still empty at this point.
        this.animatedItems = new ArrayList(this.visibleItems.size());
        this.iconGenerator = new IconGenerator(context);
        SquareTextView squareTextView = new SquareTextView(context);
        squareTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // IconGenerator.makeIcon writes the cluster text into the view that has this id.
        squareTextView.setId(R.id.amu_text);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.maps_font_size_xxsmall);
        squareTextView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        this.iconGenerator.setContentView(squareTextView);
        squareTextView.setTextAppearance(context, R.style.maps_cluster_text);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(context, R.color.ui_meli_white));
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(new OvalShape());
        shapeDrawable2.getPaint().setColor(ContextCompat.getColor(context, R.color.ui_meli_blue));
        // A blue oval sits underneath and a white oval sits on top, inset on every side by the
        // stroke size, which leaves a blue ring of that width around a white disk.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable2, shapeDrawable});
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.maps_cluster_stroke);
        layerDrawable.setLayerInset(1, dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2);
        this.iconGenerator.setBackground(layerDrawable);
        // Replaces the default of 3 set above with the value passed in.
        this.minClusterSize = i;
    }

    @Override
    public final void onClustersChanged(Set<? extends Cluster<MapClusterItem>> set) {
        super.onClustersChanged(set);
        // Items of clusters drawn as clusters are added, and the rest are removed. The list holds
        // an item only once, since earlier copies are removed before the items are added again.
        for (Cluster<MapClusterItem> cluster : set) {
            if (shouldRenderAsCluster(cluster)) {
                this.visibleItems.removeAll(cluster.getItems());
                this.visibleItems.addAll(cluster.getItems());
            } else {
                this.visibleItems.removeAll(cluster.getItems());
            }
        }
    }

    @Override
    public final void onBeforeClusterRendered(Cluster<MapClusterItem> cluster, MarkerOptions markerOptions) {
        // Clusters whose sizes fall into the same bucket share one cached icon and one text.
        int bucket = getBucket(cluster);
        BitmapDescriptor bitmapDescriptor = this.iconCache.get(bucket);
        if (bitmapDescriptor == null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(this.iconGenerator.makeIcon(getClusterText(bucket)));
            this.iconCache.put(bucket, bitmapDescriptor);
        }
        // Drawn above unselected pins, which use 2, and below selected pins, which use 4.
        markerOptions.zIndex(3.0f);
        markerOptions.icon(bitmapDescriptor);
    }

    @Override
    public final void onClusterItemRendered(MapClusterItem clusterItem, Marker marker) {
        updateMarker(clusterItem, marker);
    }

    @Override
    public final boolean shouldRenderAsCluster(Cluster<MapClusterItem> cluster) {
        // The comparison is strict, so with a minimum of 3 a group of 3 items is shown as single
        // pins and a group of 4 becomes a cluster.
        return this.clusteringEnabled && cluster.getSize() > this.minClusterSize;
    }

    /**
     * Does nothing when the item has no marker of its own, for example while it is drawn inside a
     * cluster.
     */
    public final void refreshMarker(MapClusterItem mapClusterItem) {
        Marker marker = getMarker(mapClusterItem);
        if (marker != null) {
            updateMarker(mapClusterItem, marker);
        }
    }

    public final void updateMarker(MapClusterItem mapClusterItem, Marker marker) {
        BitmapDescriptor defaultMarker;
        Bitmap pinIcon = mapClusterItem.getPinIcon((Context) this.contextRef.get());
        if (pinIcon == null) {
            defaultMarker = BitmapDescriptorFactory.defaultMarker();
        } else {
            defaultMarker = BitmapDescriptorFactory.fromBitmap(pinIcon);
        }
        marker.setZIndex(mapClusterItem.selected ? 4.0f : 2.0f);
        if (this.animateMarkers && pinIcon != null) {
            boolean selectionChanged = false;
            // The marker's tag holds the selection used in its last update. A missing tag counts
            // as unselected, so the first update of a selected pin counts as a change.
            boolean wasSelected = marker.getTag() == null ? false : ((Boolean) marker.getTag()).booleanValue();
            boolean selected = mapClusterItem.selected;
            if (selected != wasSelected) {
                selectionChanged = true;
            }
            marker.setTag(Boolean.valueOf(selected));
            // Remember the pin sizes of both states the first time they are seen
            if (mapClusterItem.selected) {
                // Each state's pin size is recorded only once, the first time a pin in that state
                // is seen; later pins keep the first sizes.
                if (this.selectedHeight == 0 && this.selectedWidth == 0) {
                    this.selectedHeight = pinIcon.getHeight();
                    this.selectedWidth = pinIcon.getWidth();
                }
            } else if (this.normalHeight == 0 && this.normalWidth == 0) {
                this.normalHeight = pinIcon.getHeight();
                this.normalWidth = pinIcon.getWidth();
            }
            int i = this.normalWidth;
            // The resize runs only when both sizes are known and the selection has changed; in
            // every other case the icon is simply replaced.
            if (i <= 0 || this.normalHeight <= 0 || this.selectedWidth <= 0 || this.selectedHeight <= 0 || !selectionChanged) {
                marker.setIcon(defaultMarker);
            } else {
                d resizer = new d(9, null);
                int duration = this.animationDuration;
                // The pin must grow in both width and height, and the duration must be positive.
                // With a normal size of 40x60 and a selected size of 48x72, widthDelta is 8 and
                // heightDelta is 12.
                if (this.normalHeight < this.selectedHeight && i < this.selectedWidth && duration > 0) {
                    int heightDelta = this.selectedHeight - this.normalHeight;
                    int widthDelta = this.selectedWidth - i;
                    if (resizer.b == null) {
                        // The bitmap is the size of the largest frame, so the canvas can hold the
                        // pin at any point in the animation.
                        resizer.b = Bitmap.createBitmap(this.selectedWidth, this.selectedHeight, Bitmap.Config.ARGB_8888);
                    }
                    Canvas canvas = new Canvas((Bitmap) resizer.b);
                    if (resizer.c_2 == null) {
                        // Grow when the pin is already at its selected size, shrink otherwise
                        if (pinIcon.getHeight() == this.selectedHeight && pinIcon.getWidth() == this.selectedWidth) {
                            resizer.c_2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                        } else {
                            resizer.c_2 = ValueAnimator.ofFloat(1.0f, 0.0f);
                        }
                    }
                    ((ValueAnimator) resizer.c_2).setDuration(duration);
                    // The update listener receives the size deltas, the target size, the canvas,
                    // the source pin and the marker to update.
                    RectF bounds = new RectF();
                    ((ValueAnimator) resizer.c_2).addUpdateListener(new PinResizeUpdateListener(resizer, widthDelta, bounds, heightDelta, this.selectedWidth, this.selectedHeight, canvas, pinIcon, marker));
                    ((ValueAnimator) resizer.c_2).start();
                } else if (resizer.d_2 == null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(pinIcon));
                }
            }
        } else {
            marker.setIcon(defaultMarker);
        }
        if (this.animatedItems.contains(mapClusterItem)) {
            // Items that have already dropped in are anchored at bottom center, so the pin's tip
            // sits on its point.
            marker.setAnchor(0.5f, 1.0f);
            return;
        }
        // First appearance of this item: drop the pin in with a bounce
        this.animatedItems.add(mapClusterItem);
        // An anchor height of 2.0 draws the pin one full pin height above its point. The animator
        // then runs from 1 to 0 over 1000 ms with a bounce, after a 100 ms delay.
        marker.setAnchor(0.5f, 2.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(1000L);
        animator.setStartDelay(100L);
        animator.addUpdateListener(new MarkerDropUpdateListener(marker));
        animator.start();
    }
}
