/*
 * Shows the shared list with searchType set to hot.
 */
package com.brarania.dzzs.fragment.user;

public class ActiveFragment extends BaseJSListFragment{

    @Override
    protected String sort() {
        return "hot";
    }
}
