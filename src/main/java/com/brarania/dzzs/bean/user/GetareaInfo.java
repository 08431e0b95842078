/*
 * Backend answer listing cities, each one tied to a province id.
 */
package com.brarania.dzzs.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表
 */
public class GetareaInfo extends BaseInfo {

    private List<Area> areaList;

    public List<Area> getAreaList() {
        return areaList;
    }

    /**
     * Serializable, so an Area can go into an intent extra or a Bundle. Its ids are boxed Integers
     * that are null when absent, and unboxing a null one throws.
     */
    public static class Area implements Serializable {
        private Integer provinceId;
        private Integer cityId;
        private String cityName;

        public Integer getProvinceId() {
            return provinceId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
