/*
 * Holds an area's id and name as strings. Both are null until set, and no value is validated.
 */
package com.renlatia.eezyplus.model;

public class Areas {

    private String AreaId, Name;

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
