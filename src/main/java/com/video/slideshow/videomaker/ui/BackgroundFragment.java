/*
 * Shows a row of circular icons, one per background item, above a horizontal list of that item's
 * overlay drawables, and sends a tapped overlay to the hosting EditorActivity through setOverlay.
 * initViews runs from onCreateView and fills backgroundItems before building the icons and the
 * adapter, because both read it and selectedIndex. Tapping an icon moves selectedIndex and swaps
 * the adapter's array in place, and show() reveals the fragment with a fragment transaction.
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
import com.video.slideshow.videomaker.ui.d.BackgroundAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BackgroundFragment extends Fragment implements View.OnClickListener {


    private Context context;
    private EditorActivity editorActivity;
    /**
     * Set by show() and read by isShown(); nothing in this class resets it.
     */
    private boolean shown;

    private LinearLayout iconLayout;
    private RecyclerView backgroundList;
    private BackgroundAdapter backgroundAdapter;
    private ArrayList<BackgroundItem> backgroundItems;
    /**
     * Index in backgroundItems of the highlighted icon, which picks whose overlays fill the list.
     */
    private int selectedIndex = 0;

    private void initViews(View view) {
        iconLayout = view.findViewById(R.id.llIcon);
        backgroundList = view.findViewById(R.id.recyclerView_background);

        // Order matters: populateIcons and setupRecyclerView both read backgroundItems, so the
        // list must exist first.
        createItemList();
        populateIcons();
        setupRecyclerView();
    }

    private void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The list starts with the highlighted item's overlays; with no items it is empty. A tapped
        // overlay goes to the editor.
        int[] overlayIds = backgroundItems.isEmpty() ? new int[0] : backgroundItems.get(selectedIndex).overlayIds;
        backgroundAdapter = new BackgroundAdapter(context, overlayIds, new BackgroundAdapter.BackgroundSelectionListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads from the adapter's current array rather than a captured copy, so after an
                // icon tap swaps the array the position maps into the new item's overlays.
                editorActivity.setOverlay(backgroundAdapter.backgrounds[index]);
            }
        });
        backgroundList.setLayoutManager(layoutManager);
        backgroundList.setAdapter(backgroundAdapter);
        backgroundList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The list is built empty, so populateIcons adds no icons and the overlay list starts with no
     * entries.
     */
    private void createItemList(){

        backgroundItems = new ArrayList<>();

    }

    /**
     * One selectable background: imageResId is the drawable in its circular icon and overlayIds
     * are the drawables listed while it is selected.
     */
    public static class BackgroundItem {
        int imageResId;
        int overlayIds[];
    }

    private void populateIcons() {

        int size = (int) context.getResources().getDimension(R.dimen._60sdp);

        iconLayout.removeAllViews();
        for (int i=0; i<backgroundItems.size(); i++) {
            final CircleImageView iconView = new CircleImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER;
            iconView.setLayoutParams(layoutParams);
            iconView.setPadding(5,5,5,5);
            // The view id equals the item's index, which the click handler relies on to find every
            // icon again with findViewById.
            iconView.setId(i);
            iconView.setBorderWidth(5);
            iconView.setImageResource(backgroundItems.get(i).imageResId);
            if(i==selectedIndex)
                iconView.setBorderColor(getResources().getColor(R.color.colorPrimaryDark));
            else
                iconView.setBorderColor(getResources().getColor(R.color.primary_transparent));
            // Effectively final copy of the loop index for the listener.
            final int j = i;
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear the highlight of every icon, then highlight the tapped one
                    CircleImageView icon;
                    for (int i=0; i<backgroundItems.size(); i++) {
                        icon = iconLayout.findViewById(i);
                        icon.setBorderColor(getResources().getColor(R.color.primary_transparent));
                    }
                    selectedIndex = j;
                    iconView.setBorderColor(getResources().getColor(R.color.colorPrimaryDark));
                    int[] overlayIds = backgroundItems.get(j).overlayIds;
                    // Swaps the data in place and redraws all rows, so positions tapped afterwards
                    // index into this item's array.
                    backgroundAdapter.setBackgrounds(overlayIds);
                    backgroundAdapter.notifyDataSetChanged();
                }
            });
            iconLayout.addView(iconView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        if (view != null) {
            initViews(view);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so these are set when initViews reads them; the cast
        // throws ClassCastException unless the host is an EditorActivity.
        context = getActivity();
        editorActivity = (EditorActivity) getActivity();
    }

    public boolean isShown() {
        return shown;
    }

    public void show() {
        shown = true;
        // context is the activity stored in onCreate; commit schedules the transaction instead of
        // running it at once.
        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.show(this);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {

    }

}
