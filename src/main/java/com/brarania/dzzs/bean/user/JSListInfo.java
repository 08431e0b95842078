/*
 * Wraps a Massagist list; with no setter, the private list is filled only by reflection or stays
 * null.
 */
package com.brarania.dzzs.bean.user;

import java.util.List;

/**
 * 按摩师列表
 *
 */
public class JSListInfo extends BaseInfo{
    private List<Massagist> massagistList;

    public List<Massagist> getMassagistList() {
        return massagistList;
    }
}
