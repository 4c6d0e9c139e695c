/*
 * Offers three groups of drawables, overlays, textures and gradients, as circular icons, and lists
 * the selected group's drawables in a horizontal list whose taps set the overlay on the hosting
 * EditorActivity. createGroups fixes the group order, populateGroupIcons builds one icon per
 * group, and setupFilterList builds the adapter on the group at selectedGroup. selectedGroup is
 * the shared state: an icon tap changes it and swaps the adapter's array, and a list tap reads it
 * to turn a position into a drawable id.
 */
package com.video.slideshow.videomaker.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.slideshow.videomaker.R;
import com.video.slideshow.videomaker.ui.d.FilterAdapter;
import com.video.slideshow.videomaker.i.VideoLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FilterFragment extends Fragment implements View.OnClickListener {

    /**
     * Tag for the debug line written on every list tap.
     */
    private static final String TAG = FilterFragment.class.getSimpleName();

    private Context context;
    private EditorActivity editorActivity;
    private boolean shown;

    private LinearLayout iconLayout;
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;
    private ArrayList<FilterGroup> filterGroups;
    /**
     * Index into filterGroups; it must match the array the adapter shows, because list taps look
     * positions up in this group's filterIds.
     */
    private int selectedGroup = 0;

    /**
     * Position 0 in each of these arrays is icon_none, which the list listener never passes to the
     * editor; this array has 22 entries, textureResIds 24 and gradientResIds 21.
     */
    int overlayResIds[] = {R.drawable.icon_none, R.drawable.overlay_1, R.drawable.overlay_2, R.drawable.overlay_3, R.drawable.overlay_4, R.drawable.overlay_5, R.drawable.overlay_6,
            R.drawable.overlay_7, R.drawable.overlay_8, R.drawable.overlay_9, R.drawable.overlay_10, R.drawable.overlay_11, R.drawable.overlay_12, R.drawable.overlay_13,
            R.drawable.overlay_14, R.drawable.overlay_15, R.drawable.overlay_16, R.drawable.overlay_17, R.drawable.overlay_18, R.drawable.overlay_19,
            R.drawable.overlay_20, R.drawable.overlay_21};

    int textureResIds[] = {R.drawable.icon_none, R.drawable.texture_01, R.drawable.texture_02, R.drawable.texture_03, R.drawable.texture_04, R.drawable.texture_05,
            R.drawable.texture_06, R.drawable.texture_07, R.drawable.texture_08, R.drawable.texture_09, R.drawable.texture_10, R.drawable.texture_11,
            R.drawable.texture_12, R.drawable.texture_13, R.drawable.texture_14, R.drawable.texture_15, R.drawable.texture_16, R.drawable.texture_17,
            R.drawable.texture_18, R.drawable.texture_19, R.drawable.texture_20, R.drawable.texture_21, R.drawable.texture_22, R.drawable.texture_23};

    /**
     * Entries are in display order, not numeric order, so list position 6 maps to grad16 rather
     * than grad6.
     */
    int gradientResIds[] = {R.drawable.icon_none, R.drawable.grad1, R.drawable.grad2, R.drawable.grad3, R.drawable.grad4, R.drawable.grad5, R.drawable.grad16,
            R.drawable.grad17, R.drawable.grad6, R.drawable.grad7, R.drawable.grad8, R.drawable.grad9, R.drawable.grad14, R.drawable.grad15,
            R.drawable.grad10, R.drawable.grad11, R.drawable.grad12, R.drawable.grad13, R.drawable.grad18, R.drawable.grad19, R.drawable.grad20};


    private void initViews(View view) {
        iconLayout = view.findViewById(R.id.llIcon);
        filterList = view.findViewById(R.id.recyclerView_filter);

        // Groups must exist before the icons and the adapter are built, since both read
        // filterGroups and selectedGroup.
        createGroups();
        populateGroupIcons();
        setupFilterList();
    }

    private void setupFilterList(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        filterAdapter = new FilterAdapter(context, filterGroups.get(selectedGroup).filterIds, new FilterAdapter.FilterSelectionListener() {
            @Override
            public void onItemSelected(int index) {
                VideoLog.logDebugTagged(TAG, "---- index: " + index);
                // Index 0 is the "none" entry, which clears the overlay
                if(index>0) {
                    // selectedGroup is read at tap time, not when the listener was made. Example:
                    // after the texture icon is tapped, selectedGroup is 1, so tapping position 3
                    // sets texture_03.
                    int resId = filterGroups.get(selectedGroup).filterIds[index];
                    editorActivity.setOverlay(resId);
                } else {
                    editorActivity.setOverlay(R.drawable.blank_bg);
                }
            }
        });

        filterList.setLayoutManager(layoutManager);
        filterList.setAdapter(filterAdapter);
        filterList.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Add order fixes each group's index, 0 overlays, 1 textures, 2 gradients, which the icon id,
     * selectedGroup and setEffectType all use.
     */
    private void createGroups(){
        filterGroups = new ArrayList<>();
        filterGroups.add(new FilterGroup(R.drawable.overlay_thumb, overlayResIds));
        filterGroups.add(new FilterGroup(R.drawable.texture_thumb, textureResIds));
        filterGroups.add(new FilterGroup(R.drawable.grap_thumb, gradientResIds));
    }

    /**
     * Pairs a thumbnail drawable for the group icon with the drawable ids listed while the group
     * is selected; the constructor stores the caller's array itself.
     */
    public static class FilterGroup {
        int thumbResId;
        int filterIds[];

        FilterGroup(int resId, int filters[]) {
            this.thumbResId = resId;
            this.filterIds = filters;
        }
    }


    private void populateGroupIcons() {
                // Icon edge length in pixels, taken from the _60sdp dimension resource.
                int size = (int) context.getResources().getDimension(R.dimen._60sdp);

                iconLayout.removeAllViews();
                for (int i=0; i<filterGroups.size(); i++) {
                    final CircleImageView iconView = new CircleImageView(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
                    layoutParams.gravity = Gravity.CENTER;
                    iconView.setLayoutParams(layoutParams);
                    iconView.setPadding(5,5,5,5);
                    // The id equals the group index; the click handler finds each icon again with
                    // findViewById(i) to clear its border.
                    iconView.setId(i);
                    iconView.setBorderWidth(5);
                    iconView.setImageResource(filterGroups.get(i).thumbResId);
                    if(i==selectedGroup)
                        iconView.setBorderColor(getResources().getColor(R.color.colorPrimaryDark));
                    else
                        iconView.setBorderColor(getResources().getColor(R.color.primary_transparent));
                    final int j = i;
                    iconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clear the highlight of every group icon, then load the tapped group
                            CircleImageView icon;
                            for (int i=0; i<filterGroups.size(); i++) {
                                icon = iconLayout.findViewById(i);
                                icon.setBorderColor(getResources().getColor(R.color.primary_transparent));
                            }
                            // Set before the adapter refresh so later list taps resolve positions
                            // against the new group; otherwise a texture position such as 22 would
                            // be looked up in the 21-entry gradient array.
                            selectedGroup = j;
                            if(j<3) {
                                iconView.setBorderColor(getResources().getColor(R.color.colorPrimaryDark));
                                int[] effs = filterGroups.get(j).filterIds;
                                if (effs != null) {
                                    // setEffectType receives the group index, and
                                    // notifyDataSetChanged redraws every row because the whole
                                    // array changed.
                                    filterAdapter.setEffects(effs);
                                    filterAdapter.setEffectType(j);
                                    filterAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    iconLayout.addView(iconView);

                }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        if (view != null) {
            initViews(view);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so initViews can use context; the cast throws
        // ClassCastException unless the host is an EditorActivity.
        context = getActivity();
        editorActivity = (EditorActivity) getActivity();
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        shown = true;
        // Needs the activity stored in onCreate; commit schedules the transaction instead of
        // running it immediately.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.show(this);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {

    }



}
