/*
 * Shows the shared list with searchType set to distance.
 */
package com.brarania.dzzs.fragment.user;

public class DistanceFragment extends BaseJSListFragment {

    @Override
    protected String sort() {
        return "distance";
    }
}
