/*
 * Shows the shared list with searchType set to score.
 */
package com.brarania.dzzs.fragment.user;

public class ScoreFragment extends BaseJSListFragment{


    @Override
    protected String sort() {
        return "score";
    }
}
