/*
 * Holds one project's name, during, price and projectId, all as Strings, and is Serializable. It
 * stands alone rather than extending BaseInfo.
 */
package com.brarania.dzzs.bean.user;

import java.io.Serializable;

public class ProjectEntity implements Serializable{

    private String name;

    private String during;

    private String price;

    private String projectId;


    /**
     * The id setter is named setId but writes projectId, which is read back through getProjectId.
     */
    public void setId(String id) {
        this.projectId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuring(String during) {
        this.during = during;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public String getDuring() {
        return during;
    }

    public String getPrice() {
        return price;
    }
}
