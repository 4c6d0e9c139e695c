/*
 * Plain holder that pairs an index with a list of selected indices. The constructor stores the
 * caller's list reference, so later changes to that list show through getSelectedIndices.
 */
package com.video.slideshow.videomaker.i;

import java.util.ArrayList;
import java.util.List;

public class IndexSelection {

    public int index=0;
    public List<Integer> selectedIndices = new ArrayList<>();

    public IndexSelection(int index, String selection, List<Integer> selectedIndices){
        this.index = index;
        this.selectedIndices = selectedIndices;
    }

    public int getIndex() {
        return index;
    }


    public List<Integer> getSelectedIndices() {
        return selectedIndices;
    }


}
